/*
 * Binds a list of matches to fixture rows, showing team short names, flags loaded with Glide, the
 * tournament title and a status label chosen from the match's started code. Each upcoming match
 * whose countdown is not yet live has its start-time label recorded in textViews.
 * startTimerForUpdateTime recomputes those labels whenever a caller invokes it, and asks for a
 * full rebind once one turns live. getView removes a label from that map before rebinding it, so a
 * recycled row only counts down for its current match. Tapping a row opens one of two activities,
 * chosen by whether the match has started.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.ContestAndReverseActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllMatchListAdapter extends BaseAdapter {
    /**
     * Read by position in getCount and getView; setData swaps the whole reference.
     */
    private List<MatchModel> data;
    private LayoutInflater inflater;
    /**
     * Values returned by getItemViewType to mark the first row of each match type.
     */
    private final int SECTION = 0, ROW = 1;
    /**
     * Keyed by label view, so each recycled label holds at most one entry, pointing at the start
     * time of the match it currently shows.
     */
    HashMap<TextView, String> textViews = new HashMap<>();
    private Context mContext;
    /**
     * Shared by both flag loads, so a missing or failed flag shows the default team image.
     */
    RequestOptions requestOptions;

    public AllMatchListAdapter(Context context, List<MatchModel> objects) {
        super();
        inflater = LayoutInflater.from(context);
        data = objects;
        mContext = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
    }

    /**
     * Replaces the list reference and notifies, so the list calls getCount and getView again
     * against the new data.
     */
    public void setData(List<MatchModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * For each tracked label the time difference is recomputed, and an empty result counts as
     * live. A live label triggers notifyDataSetChanged, and the rebind takes that label out of the
     * map because getView only re-adds labels that are still counting down.
     */
    public void startTimerForUpdateTime() {
        for (Map.Entry<TextView, String> entry : textViews.entrySet()) {
            String timeInHours = Utils.getDifferenceInTime(entry.getValue());
            if (TextUtils.isEmpty(timeInHours)) {
                timeInHours = mContext.getString(R.string.Live);
            }
            entry.getKey().setText(timeInHours);
            if (timeInHours.equalsIgnoreCase(mContext.getString(R.string.Live)))
                notifyDataSetChanged();
        }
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

    /**
     * Position 0 is always a SECTION, and any later row is a SECTION only when its match type
     * differs, ignoring case, from the row above. For types [T20, t20, ODI] the result is SECTION,
     * ROW, SECTION.
     */
    @Override
    public int getItemViewType(int position) {
        MatchModel mData = data.get(position);
        MatchModel mDataOld = null;

        if (position == 0)
            mDataOld = mData;
        else
            mDataOld = data.get(position - 1);

        if (position == 0) {
            return SECTION;
        } else {
            // Sections
            if (data.size() > 1) {
                if (!mData.getMatch_type().equalsIgnoreCase(mDataOld.getMatch_type()))
                    return SECTION;

                return ROW;
            } else
                return SECTION;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This fresh holder is only used when a view is inflated; a recycled view brings its own
        // holder through the tag.
        ViewHolder holder = new ViewHolder();
        getItemViewType(position);

        // View lookups and typeface setup run once per inflated row, not on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fixture_list_row, parent, false);
            holder.tvTeam1 = (TextView) convertView
                    .findViewById(R.id.tvTeam1);
            holder.tvTeam2 = (TextView) convertView
                    .findViewById(R.id.tvTeam2);
            holder.ivTeam1 = (ImageView) convertView
                    .findViewById(R.id.ivTeam1);
            holder.ivTeam2 = (ImageView) convertView
                    .findViewById(R.id.ivTeam2);
            holder.tvStartTime = (TextView) convertView
                    .findViewById(R.id.tvStartTime);
            holder.tvMatchTitle = (TextView) convertView
                    .findViewById(R.id.tvMatchTitle);
            holder.tvStartIn = (TextView) convertView
                    .findViewById(R.id.tvStartIn);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            holder.llPlayingOut = (LinearLayout) convertView.findViewById(R.id.llPlayingOut);

            holder.tvTeam1.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam2.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvStartTime.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvMatchTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvStartIn.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MatchModel mData = data.get(position);

        // An empty short name clears the label, so a recycled view does not keep its old text.
        if (!TextUtils.isEmpty(mData.getTeam_1_short_name()))
            holder.tvTeam1.setText(mData.getTeam_1_short_name());
        else
            holder.tvTeam1.setText("");

        if (!TextUtils.isEmpty(mData.getTeam_2_short_name()))
            holder.tvTeam2.setText(mData.getTeam_2_short_name());
        else
            holder.tvTeam2.setText("");

        holder.tvMatchTitle.setText(mData.getTournament_name());
        // The label is dropped before rebinding so a recycled row never keeps counting down to the
        // previous match's start time.
        textViews.remove(holder.tvStartTime);

        // Codes "1" live, "0" upcoming, "2" completed and "3" abandoned each set the label. Any
        // other value sets no text, so the label keeps whatever it showed before.
        if (mData.getMatch_started().equalsIgnoreCase("1")) {
            holder.tvStartTime.setText(mContext.getString(R.string.Live));
        } else if (mData.getMatch_started().equalsIgnoreCase("0")) {
            // An empty difference is shown as live. Only labels that are still counting down are
            // put back into textViews for the refresh.
            String timeInHours = Utils.getDifferenceInTime(mData.getStart_time());
            if (TextUtils.isEmpty(timeInHours)) {
                timeInHours = mContext.getString(R.string.Live);
            }
            holder.tvStartTime.setText(timeInHours);
            if (timeInHours.equalsIgnoreCase(mContext.getString(R.string.Live))) {
                holder.tvStartTime.setText(mContext.getString(R.string.Live));
            } else {
                textViews.put(holder.tvStartTime, mData.getStart_time());
            }
        } else if (mData.getMatch_started().equalsIgnoreCase("2")) {
            holder.tvStartTime.setText(mContext.getString(R.string.Completed));
        } else if (mData.getMatch_started().equalsIgnoreCase("3")) {
            holder.tvStartTime.setText(mContext.getString(R.string.Abandoned));
        }

        // noTransformation loads the flag without cropping or scaling transforms, on top of the
        // shared placeholder and error image.
        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions).load(mData.getTeam_1_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam1);

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions).load(mData.getTeam_2_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam2);

        // The playing-out strip shows only when the toss decision parses to a positive number and
        // the match has not started. An empty value hides it, and a non-numeric value makes
        // Integer.parseInt throw.
        if (!TextUtils.isEmpty(mData.getToss_decision())) {
            if (Integer.parseInt(mData.getToss_decision()) > 0 && mData.getMatch_started().equalsIgnoreCase("0"))
                holder.llPlayingOut.setVisibility(View.VISIBLE);
            else
                holder.llPlayingOut.setVisibility(View.GONE);
        } else {
            holder.llPlayingOut.setVisibility(View.GONE);
        }

        // The listener reads the model from the clicked view's tag, so after recycling it always
        // acts on the row's current match.
        holder.mainLayout.setTag(mData);

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchModel matchModel = (MatchModel) view.getTag();
                // A not-started match opens ContestAndReverseActivity, and any other code opens
                // MyContestListActivity. Both receive the model under the "MatchModel" extra.
                if (matchModel.getMatch_started().equalsIgnoreCase("0")) {
                    Intent intent = new Intent(mContext, ContestAndReverseActivity.class);
                    intent.putExtra("MatchModel", matchModel);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MyContestListActivity.class);
                    intent.putExtra("MatchModel", matchModel);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView tvTeam1, tvTeam2, tvStartTime, tvMatchTitle, tvStartIn;
        ImageView ivTeam1, ivTeam2;
        LinearLayout mainLayout, llPlayingOut;
    }
}
