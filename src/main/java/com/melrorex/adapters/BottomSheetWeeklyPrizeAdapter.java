/*
 * Binds weekly winner-breakup entries to bottom-sheet rows that show only a rank label and a prize
 * text. Rows are recycled through a ViewHolder stored in the view tag. Each rank comes from
 * getRank, which joins the start and end ranks into a single number or a range, after the
 * localized rank word.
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
import com.melrorex.model.GetPredicationDetail;

import java.util.List;

public class BottomSheetWeeklyPrizeAdapter extends BaseAdapter {
    private List<GetPredicationDetail.WinnerBreakup> data;
    private LayoutInflater inflater;
    private Context mContext;

    public BottomSheetWeeklyPrizeAdapter(Context context, List<GetPredicationDetail.WinnerBreakup> objects) {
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

        // Inflation, lookups and typeface setup happen once per new row; later binds only set
        // text.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bottom_sheet_weekly_prize_listrow, parent, false);
            holder.tvRank = convertView.findViewById(R.id.tvRank);
            holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPrize = convertView.findViewById(R.id.tvPrize);
            holder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GetPredicationDetail.WinnerBreakup mData = data.get(position);

        // The result has the form "<Rank text> 4-10", or "<Rank text> 1" when the range covers one
        // rank.
        holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(mData.getStart_rank(), mData.getEnd_rank()));

        // Appending "" turns the prize into a String, so setText shows it as text even when it is
        // numeric.
        holder.tvPrize.setText(mData.getPrize() + "");

        return convertView;
    }

    /**
     * Empty strings become 0; a range is shown only when end is greater than start. For example
     * "4","10" gives "4-10", while "5","2" gives "5". A non-numeric string makes Integer.parseInt
     * throw.
     */
    private String getRank(String start_rank, String end_rank) {
        int startRank = TextUtils.isEmpty(start_rank) ? 0 : Integer.parseInt(start_rank);
        int endRank = TextUtils.isEmpty(end_rank) ? 0 : Integer.parseInt(end_rank);
        int diff = endRank - startRank;
        return diff>0 ? startRank+"-"+endRank : ""+startRank;
    }

    private static class ViewHolder {
        TextView tvRank, tvPrize;
    }
}
