/*
 * Shows the matches a user joined, one row each, with team names, flags, the tournament, and a
 * start-time label. That label reads as a countdown, Live, Completed or Abandoned. getView binds
 * each row and records every label still counting down in textViews. When called,
 * startTimerForUpdateTime rewrites those labels and triggers a redraw once one turns Live. Tapping
 * a row posts the match to the handler given to the constructor, and the team button opens
 * MyTeamActivity.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.MyTeamActivity;
import com.melrorex.R;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoinedMatchesAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context mContext;
    private List<MatchModel> matchModelList;
    /**
     * Receives row taps as messages with arg1 set to 1 and the tapped MatchModel as obj.
     */
    private Handler handler;
    RequestOptions requestOptions;
    /**
     * Maps each row's start-time label to the start time it counts down to. The keys are the label
     * views themselves, so each recycled row has at most one entry.
     */
    HashMap<TextView, String> textViews = new HashMap<>();

    public JoinedMatchesAdapter(Context context, List<MatchModel> matchModels, Handler handler) {
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        mContext = context;
        matchModelList = matchModels;
        requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(false);
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
    }

    /**
     * Refreshes every tracked label from its start time, showing an empty difference from
     * Utils.getDifferenceInTime as Live. A Live label triggers notifyDataSetChanged so getView
     * rebinds the row, drops it from the map and applies the Live layout.
     */
    public void startTimerForUpdateTime() {
        for (Map.Entry<TextView, String> entry : textViews.entrySet()) {
            String diff = Utils.getDifferenceInTime(entry.getValue());
            if (TextUtils.isEmpty(diff))
                diff = mContext.getString(R.string.Live);

            entry.getKey().setText(diff);

            if (diff.equalsIgnoreCase(mContext.getString(R.string.Live)))
                notifyDataSetChanged();
        }
    }

    public int getCount() {
        return matchModelList.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.join_match_list_row, parent, false);

            holder.tvTeam1 = (TextView) view.findViewById(R.id.tvTeam1);
            holder.tvTeam2 = (TextView) view.findViewById(R.id.tvTeam2);
            holder.ivTeam1 = (ImageView) view.findViewById(R.id.ivTeam1);
            holder.ivTeam2 = (ImageView) view.findViewById(R.id.ivTeam2);
            holder.tvStartTime = (TextView) view.findViewById(R.id.tvStartTime);
            holder.tvMatchTitle = (TextView) view.findViewById(R.id.tvMatchTitle);
            holder.tvStartIn = (TextView) view.findViewById(R.id.tvStartIn);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);

            holder.txtCreateTeam = (TextView) view.findViewById(R.id.txtCreateTeam);
            holder.txtCreateTeamCount = (TextView) view.findViewById(R.id.txtCreateTeamCount);
            holder.llCreateTeam = (LinearLayout) view.findViewById(R.id.llCreateTeam);
            holder.llPlayingOut = (LinearLayout) view.findViewById(R.id.llPlayingOut);
            holder.bottomView = view.findViewById(R.id.bottomView);

            holder.txtCreateTeam.setTypeface(CriczarApplication.fontTypeFace);
            holder.txtCreateTeamCount.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam1.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam2.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvStartTime.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvMatchTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvStartIn.setTypeface(CriczarApplication.fontTypeFace);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MatchModel model = matchModelList.get(position);

        // Missing short names clear the text explicitly, so a recycled row never shows the
        // previous match's teams.
        if (!TextUtils.isEmpty(model.getTeam_1_short_name()))
            holder.tvTeam1.setText(model.getTeam_1_short_name());
        else
            holder.tvTeam1.setText("");

        if (!TextUtils.isEmpty(model.getTeam_2_short_name()))
            holder.tvTeam2.setText(model.getTeam_2_short_name());
        else
            holder.tvTeam2.setText("");

        holder.tvMatchTitle.setText(model.getTournament_name());

        // a recycled row must not keep the countdown of its previous match
        textViews.remove(holder.tvStartTime);

        // match_started "0" gives a counting label that stays tracked. "1", "2" and "3" set fixed
        // Live, Completed and Abandoned labels, which are never tracked.
        if (model.getMatch_started().equalsIgnoreCase("0")) {
            String diff = Utils.getDifferenceInTime(model.getStart_time());
            if (TextUtils.isEmpty(diff))
                diff = mContext.getString(R.string.Live);

            holder.tvStartTime.setText(diff);

            // A countdown that already ran out is shown as Live and left out of the map, so the
            // timer never revisits it.
            if (!diff.equalsIgnoreCase(mContext.getString(R.string.Live)))
                textViews.put(holder.tvStartTime, model.getStart_time());
        } else if (model.getMatch_started().equalsIgnoreCase("1")) {
            holder.tvStartTime.setText(mContext.getString(R.string.Live));
        } else if (model.getMatch_started().equalsIgnoreCase("2")) {
            holder.tvStartTime.setText(mContext.getString(R.string.Completed));
        } else if (model.getMatch_started().equalsIgnoreCase("3")) {
            holder.tvStartTime.setText(mContext.getString(R.string.Abandoned));
        }

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(model.getTeam_1_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam1);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(model.getTeam_2_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam2);


        // Tagging the layout with the bound model lets the listener report whichever match this
        // recycled row shows now.
        holder.mainLayout.setTag(model);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (view.getTag() != null) {
                    MatchModel model1 = (MatchModel) view.getTag();
                    Message msg = new Message();
                    msg.obj = model1;
                    msg.arg1 = 1;
                    handler.sendMessage(msg);
                }

            }
        });

        // The team button appears only before the match starts and when the user has at least one
        // team. For example, total_team "3" shows the count 3 with the MyTeam label, while "0" or
        // an empty value hides it. A non-numeric value makes parseInt throw NumberFormatException.
        if (!model.getMatch_started().equalsIgnoreCase("0")) {
            holder.llCreateTeam.setVisibility(View.GONE);
        } else {
            int total_team = 0;
            if (!TextUtils.isEmpty(model.getTotal_team())) {
                total_team = Integer.parseInt(model.getTotal_team());
            }
            if (total_team > 0) {
                holder.llCreateTeam.setVisibility(View.VISIBLE);
                holder.txtCreateTeamCount.setVisibility(View.VISIBLE);
                holder.txtCreateTeamCount.setText("" + total_team);
                holder.txtCreateTeam.setText(mContext.getString(R.string.MyTeam));
            } else {
                holder.llCreateTeam.setVisibility(View.GONE);
            }
        }

        holder.llCreateTeam.setTag(model);
        holder.llCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MatchModel model1 = (MatchModel) view.getTag();
                Intent intent = new Intent(mContext, MyTeamActivity.class);
                intent.putExtra("MatchModel", model1);
                mContext.startActivity(intent);
            }
        });

        // The playing-out strip shows only when the toss decision is above 0 and the match has not
        // started; a non-numeric decision makes parseInt throw.
        if (!TextUtils.isEmpty(model.getToss_decision())) {
            if (Integer.parseInt(model.getToss_decision()) > 0 && model.getMatch_started().equalsIgnoreCase("0")) {
                holder.llPlayingOut.setVisibility(View.VISIBLE);
            } else {
                holder.llPlayingOut.setVisibility(View.GONE);
            }
        } else {
            holder.llPlayingOut.setVisibility(View.GONE);
        }

        // This check runs last so it overrides both choices above. Any row labelled Live,
        // including a countdown that just ran out, hides the team button and the playing-out
        // strip.
        if (holder.tvStartTime.getText().toString().equalsIgnoreCase(mContext.getString(R.string.Live))) {
            holder.llCreateTeam.setVisibility(View.GONE);
            holder.llPlayingOut.setVisibility(View.GONE);
        }

        // Only the last row shows the bottom view. Every bind sets it explicitly because rows are
        // recycled.
        if (position == matchModelList.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        return view;
    }

    private static class ViewHolder {
        TextView tvTeam1, tvTeam2, tvStartTime, tvMatchTitle, tvStartIn, txtCreateTeamCount, txtCreateTeam;
        ImageView ivTeam1, ivTeam2;
        RelativeLayout mainLayout;
        LinearLayout  llCreateTeam, llPlayingOut;
        View bottomView;
    }
}
