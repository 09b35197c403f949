/*
 * Lists prize-breakup rows. Each row shows a rank label, a winner percentage and a prize amount
 * taken from one WinnerBreakup entry. getView binds the entry at the given position, and getRank
 * turns its start and end rank strings into a single rank or a range.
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
import com.melrorex.model.GetBreakupPrize;

import java.util.List;

public class WinnersAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup> data;
    private Context mContext;

    public WinnersAdapter(Context context, List<GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup> list) {
        inflater = LayoutInflater.from(context);
        data = list;
        mContext = context;
    }

    /**
     * Replaces the list reference and asks the ListView to redraw.
     */
    public void setData(List<GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup> l) {
        data = l;
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.winners_listrow, parent, false);

            holder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
            holder.tvPercentage = (TextView) convertView.findViewById(R.id.tvPercentage);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);

            holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvPercentage.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvAmount.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount and getView both read this list, so data must be non-null before the list is
        // shown.
        GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup winnerBreakup = data.get(position);

        // For example, start "4" and end "10" give the Rank string followed by " 4-10".
        holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(winnerBreakup.getStart_rank(), winnerBreakup.getEnd_rank()));
        holder.tvPercentage.setText(winnerBreakup.getWinner_percent() + "%");
        holder.tvAmount.setText(winnerBreakup.getAmount() + "");

        return convertView;
    }

    /**
     * An empty or null rank counts as 0. A range is shown only when end is strictly greater than
     * start, so "1" and "1" give "1", and a start of "3" with an empty end gives "3". Non-numeric
     * text makes Integer.parseInt throw NumberFormatException.
     */
    private String getRank(String fromRank, String toRank) {
        int start = 0, end = 0;
        if (!TextUtils.isEmpty(fromRank)) {
            start = Integer.parseInt(fromRank);
        }

        if (!TextUtils.isEmpty(toRank)) {
            end = Integer.parseInt(toRank);
        }

        if (end - start > 0) {
            return start + "-" + end;
        }
        return start + "";
    }


    private static class ViewHolder {
        TextView tvRank, tvPercentage, tvAmount;
    }
}
