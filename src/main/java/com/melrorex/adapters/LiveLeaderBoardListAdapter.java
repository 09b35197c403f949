/*
 * Binds referral leaderboard entries to list rows, each showing a serial number, user name,
 * referral count and profile photo. getView inflates a row only when no recycled view is given,
 * keeping its child views in a ViewHolder tag, and rebinds every field on each call. setData
 * replaces the list and asks the list to redraw.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.ReferralLeaderBoard;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveLeaderBoardListAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView, so it must be non-null.
     */
    public List<ReferralLeaderBoard.Data> data;
    int count = 4;
    private LayoutInflater inflater;
    private RequestOptions requestOptions;
    private Context mContext;

    public LiveLeaderBoardListAdapter(Context context, List<ReferralLeaderBoard.Data> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        mContext = context;

        // Both the loading placeholder and the failure image are the default user drawable.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);
    }

    public void setData(List<ReferralLeaderBoard.Data> data) {
        this.data = data;
        // Makes the list call getCount and getView again against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses the recycled row's holder when there is one. Because all three texts and the photo
     * are set on every call, no earlier entry's data remains on screen.
     */
    public View getView(final int position, View view, ViewGroup parent) {
        View rowView;
        ViewHolder holder = new ViewHolder();
        if (view == null) {
            rowView = inflater.inflate(R.layout.live_leaderbaord_listrow, parent, false);
            holder.tvPlayerName = rowView.findViewById(R.id.tvPlayerName);
            holder.tvWinningAmount = rowView.findViewById(R.id.tvWinningAmount);
            holder.tvRanking = rowView.findViewById(R.id.tvRanking);
            holder.ivProfilePicture = rowView.findViewById(R.id.ivProfilePicture);

            holder.tvPlayerName.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvWinningAmount.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvRanking.setTypeface(CriczarApplication.fontTypeFace);

            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) view.getTag();
        }
        ReferralLeaderBoard.Data data = this.data.get(position);
        // Concatenating with an empty string makes the serial number text, whatever its type.
        holder.tvRanking.setText("" + data.getSn());
        holder.tvPlayerName.setText(data.getUser_name());
        // The view named for a winning amount shows the referral count in this row.
        holder.tvWinningAmount.setText(data.getReferral_count());
        // Loads the photo fitted to the view, falling back to the default user drawable.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getPhoto()).apply(RequestOptions.fitCenterTransform()).into(holder.ivProfilePicture);
        return rowView;
    }

    private static class ViewHolder {
        TextView tvPlayerName, tvWinningAmount, tvRanking;
        CircleImageView ivProfilePicture;
    }
}
