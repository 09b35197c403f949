/*
 * Binds a list of winner-breakup entries to bottom-sheet rows, each showing a rank label, a prize
 * text and a prize image loaded with Glide. getView reuses recycled rows through a ViewHolder tag
 * and fills them from the entry at the given position. getRank turns each entry's start and end
 * rank strings into one rank or a range.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.ReferralLeaderBoard;

import java.util.List;

public class BottomSheetMonthlyPrizeAdapter extends BaseAdapter {

    private List<ReferralLeaderBoard.WinnerBreakup> data;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Supplies the default user image as both placeholder and error image for every prize image
     * load.
     */
    private RequestOptions requestOptions;

    public BottomSheetMonthlyPrizeAdapter(Context mContext, List<ReferralLeaderBoard.WinnerBreakup> data) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.data = data;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // Lookups and typefaces are set only when a row is inflated; recycled rows reuse the
        // holder stored in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bottom_sheet_monthly_prize_listrow, parent, false);
            holder.tvRank = convertView.findViewById(R.id.tvRank);
            holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrize = convertView.findViewById(R.id.tvPrize);
            holder.imgPrize = convertView.findViewById(R.id.imgPrize);
            holder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ReferralLeaderBoard.WinnerBreakup mData = data.get(position);

        // fitCenterTransform scales the prize image to fit inside its view without cropping.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(mData.getImage())
                .apply(RequestOptions.fitCenterTransform()).into(holder.imgPrize);

        holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(mData.getStart_rank(), mData.getEnd_rank()));

        // Concatenating with an empty string forces the text overload of setText, so a numeric
        // prize is shown as a number rather than used as a resource id.
        holder.tvPrize.setText(mData.getPrize() + "");

        return convertView;
    }

    /**
     * An empty string counts as 0, and a range is shown only when end exceeds start. For example
     * "2","5" gives "2-5", "3","3" gives "3", "7","4" gives "7" and "","" gives "0". A non-numeric
     * value makes Integer.parseInt throw.
     */
    private String getRank(String start_rank, String end_rank) {
        int startRank = TextUtils.isEmpty(start_rank) ? 0 : Integer.parseInt(start_rank);
        int endRank = TextUtils.isEmpty(end_rank) ? 0 : Integer.parseInt(end_rank);
        int diff = endRank - startRank;

        return diff > 0 ? startRank + "-" + endRank : "" + startRank;
    }

    private static class ViewHolder {
        TextView tvRank, tvPrize;
        ImageView imgPrize;
    }
}
