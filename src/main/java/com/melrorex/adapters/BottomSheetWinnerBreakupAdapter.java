/*
 * Binds contest prize-pool winner-breakup entries to bottom-sheet rows, each showing a rank label
 * and the prize amount. getView inflates a row only when no recycled view is offered and otherwise
 * reads the cached ViewHolder from the tag. The rank text comes from getRank, which collapses the
 * start and end ranks into one number or a range.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.GetContestModel;

import java.util.List;

public class BottomSheetWinnerBreakupAdapter extends BaseAdapter {
    /**
     * Read by position only; the list passed to the constructor is kept as given.
     */
    private List<GetContestModel.GetContestResponse.Data.ContestList.PrizePool.WinnerBreakup> data;
    private LayoutInflater inflater;
    private Context mContext;

    public BottomSheetWinnerBreakupAdapter(Context context, List<GetContestModel.GetContestResponse.Data.ContestList.PrizePool.WinnerBreakup> objects) {
        super();
        inflater = LayoutInflater.from(context);
        mContext = context;
        data = objects;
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

        // New rows get their view lookups and the shared typeface once; recycled rows skip
        // straight to binding.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bottom_sheet_winners_listrow, parent, false);
            holder.tvRank = convertView.findViewById(R.id.tvRank);
            holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrize = convertView.findViewById(R.id.tvPrize);
            holder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetContestModel.GetContestResponse.Data.ContestList.PrizePool.WinnerBreakup mData = data.get(position);

        // The localized rank word is followed by a single rank or a range, for example "<Rank
        // text> 3-5".
        holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(mData.getStart_rank(), mData.getEnd_rank()));

        // Concatenating with "" makes the amount a String before setText, whatever its numeric
        // type.
        holder.tvPrize.setText(mData.getAmount() + "");

        return convertView;
    }

    /**
     * Missing ranks count as 0, and equal or reversed bounds show only the start. For example
     * "1","1" gives "1", "6","10" gives "6-10" and "","" gives "0". A non-numeric value makes
     * Integer.parseInt throw.
     */
    private String getRank(String start_rank, String end_rank) {
        int startRank = TextUtils.isEmpty(start_rank) ? 0 : Integer.parseInt(start_rank);
        int endRank = TextUtils.isEmpty(end_rank) ? 0 : Integer.parseInt(end_rank);
        int diff = endRank - startRank;
        return diff > 0 ? startRank + "-" + endRank : "" + startRank;
    }

    private static class ViewHolder {
        TextView tvRank, tvPrize;
    }
}
