/*
 * Binds a list of matches to rows showing both teams' short names and flags, the tournament name
 * and a status line, and opens ContestAndReverseActivity for a tapped row. Rows for matches that
 * have not started register their status TextView, with the start time, in textViews.
 * startTimerForUpdateTime walks that map, rewrites each countdown and rebinds the list once a
 * countdown reads Live. Because rows are recycled, getView drops the row's TextView from the map
 * before it may register it again, so each view counts down for at most one match.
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

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.ContestAndReverseActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixtureAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MatchModel> data;
    private Context mContext;
    private final int SECTION  = 0;
    private final int ROW  = 1;
    private Fragment fragment;
    private RequestOptions requestOptions;
    private long mLastClickTime = 0;
    /**
     * Maps each countdown TextView to the start time it shows. The key is the view, so a recycled
     * view replaces its entry rather than adding a second one.
     */
    private HashMap<TextView,String> textViews = new HashMap<>();

    /**
     * Team flags fall back to the default team drawable while loading and on error.
     */
    public FixtureAdapter(Fragment fragment, Context context, List<MatchModel> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.fragment = fragment;
        this.mContext = context;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
    }

    public void setData(List<MatchModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * An empty result from Utils.getDifferenceInTime is shown as Live. Reaching Live triggers a
     * rebind, and because getView removes the view first and does not register a Live row again,
     * that view then leaves the map.
     */
    public void startTimerForUpdateTime() {
        for(Map.Entry m:textViews.entrySet()) {
            String date_ = Utils.getDifferenceInTime((String)m.getValue());
            if (TextUtils.isEmpty(date_)) {
                date_ = mContext.getString(R.string.Live);
            }
            String text = date_;
            ((TextView) m.getKey()).setText(date_);
            if (text.equalsIgnoreCase(mContext.getString(R.string.Live))) {
                notifyDataSetChanged();
            }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fixture_header_list_row,parent,false);
            holder.tvTeam1 = (TextView) convertView.findViewById(R.id.tvTeam1);
            holder.tvTeam2 = (TextView) convertView.findViewById(R.id.tvTeam2);
            holder.ivTeam1 = (ImageView) convertView.findViewById(R.id.ivTeam1);
            holder.ivTeam2 = (ImageView) convertView.findViewById(R.id.ivTeam2);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTime);
            holder.tvMatchTitle = (TextView) convertView.findViewById(R.id.tvMatchTitle);
            holder.tvStartIn = (TextView) convertView.findViewById(R.id.tvStartIn);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
            holder.llPlayingOut = (LinearLayout) convertView.findViewById(R.id.llPlayingOut);
            holder.upComingMatches = convertView.findViewById(R.id.upComingMatches);

            holder.upComingMatches.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam1.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvTeam2.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvStartTime.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvMatchTitle.setTypeface(CriczarApplication.fontTypeFace);
            holder.tvStartIn.setTypeface(CriczarApplication.fontTypeFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MatchModel myListFantasy = data.get(position);
        if(!TextUtils.isEmpty(myListFantasy.getTeam_1_short_name()))
            holder.tvTeam1.setText(myListFantasy.getTeam_1_short_name());
        else
            holder.tvTeam1.setText("");
        if(!TextUtils.isEmpty(myListFantasy.getTeam_2_short_name()))
            holder.tvTeam2.setText(myListFantasy.getTeam_2_short_name());
        else
            holder.tvTeam2.setText("");
        // Team names are cleared when empty so a recycled row never keeps the previous match's
        // names.
        holder.tvMatchTitle.setText(myListFantasy.getTournament_name());
        // a recycled row must stop counting down for the match it showed before
        textViews.remove(holder.tvStartTime);
        // Status codes are "1" Live, "0" not started (countdown), "2" Completed and "3" Abandoned.
        // getMatch_started must be non-null, since equalsIgnoreCase is called on it.
        if(myListFantasy.getMatch_started().equalsIgnoreCase("1")){
            holder.tvStartTime.setText(mContext.getString(R.string.Live));
        }else if(myListFantasy.getMatch_started().equalsIgnoreCase("0")){
            // An empty difference is shown as Live and the view stays unregistered; otherwise the
            // view joins textViews so startTimerForUpdateTime keeps refreshing it.
            String date_ = Utils.getDifferenceInTime(myListFantasy.getStart_time());
            if (TextUtils.isEmpty(date_)) {
                date_ = mContext.getString(R.string.Live);
            }
            String text = date_;
            holder.tvStartTime.setText(date_);
            if(text.equalsIgnoreCase(mContext.getString(R.string.Live))){
                holder.tvStartTime.setText(mContext.getString(R.string.Live));
            }else{
                textViews.put(holder.tvStartTime,myListFantasy.getStart_time());                              // here set the time
            }

        }else if(myListFantasy.getMatch_started().equalsIgnoreCase("2")){
            holder.tvStartTime.setText(mContext.getString(R.string.Completed));
        }else if(myListFantasy.getMatch_started().equalsIgnoreCase("3")){
            holder.tvStartTime.setText(mContext.getString(R.string.Abandoned));
        }

        // Only the first row shows the upComingMatches header, and every other row hides it so
        // recycling cannot carry it down the list.
        if(position==0){holder.upComingMatches.setVisibility(View.VISIBLE);}else {holder.upComingMatches.setVisibility(View.GONE);};
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(myListFantasy.getTeam_1_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam1);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(myListFantasy.getTeam_2_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam2);

        // llPlayingOut shows only when toss_decision is a positive integer and the status is "0".
        // For example, "1" with status "0" shows it, while "0", or any status other than "0",
        // hides it. A non-empty value that is not a number makes parseInt throw.
        if(!TextUtils.isEmpty(myListFantasy.getToss_decision())) {
            if(Integer.parseInt(myListFantasy.getToss_decision())>0 && myListFantasy.getMatch_started().equalsIgnoreCase("0")){
                holder.llPlayingOut.setVisibility(View.VISIBLE);
            }else{
                holder.llPlayingOut.setVisibility(View.GONE);
            }
        }else {
            holder.llPlayingOut.setVisibility(View.GONE);
        }


        // Each bind refreshes the tag and listener, so a tap on a recycled row opens the match it
        // currently shows.
        holder.mainLayout.setTag(myListFantasy);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchModel tag = (MatchModel) v.getTag();
                Intent intent = new Intent(mContext, ContestAndReverseActivity.class);
                intent.putExtra("MatchModel", tag);
                // Started through the fragment with request code 1 so the result comes back to
                // that fragment.
                fragment.startActivityForResult(intent,1);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        TextView tvTeam1, tvTeam2, tvStartTime, tvStartIn, tvMatchTitle,upComingMatches;
        ImageView ivTeam1, ivTeam2;
        LinearLayout llPlayingOut, mainLayout;
    }
}
