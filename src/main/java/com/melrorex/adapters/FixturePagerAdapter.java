/*
 * Pages through matches in a ViewPager, building a fresh fixture_list_row page for each position
 * with teams, flags, tournament and a status line. Pages of matches that have not started register
 * their status TextView, with the start time, in textViews. startTimerForUpdateTime refreshes
 * those views, and destroyItem drops a page's entry when the pager discards the page. A tap opens
 * ContestAndReverseActivity while a countdown is still running, and MyContestListActivity
 * otherwise.
 */
package com.melrorex.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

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

public class FixturePagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<MatchModel> myMatchList;
    Fragment fragment;
    RequestOptions requestOptions;
    /**
     * Countdown views of instantiated pages mapped to start times; entries are added in
     * instantiateItem and removed only in destroyItem.
     */
    HashMap<TextView,String> textViews = new HashMap<>();

    public FixturePagerAdapter(Fragment fragment, Context context, List<MatchModel> myMatchList) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.myMatchList = myMatchList;
        this.fragment = fragment;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
    }

    /**
     * Each call rewrites every registered countdown. An empty difference is written as Live
     * straight into the view, and notifyDataSetChanged is then called.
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
        return myMatchList.size();
    }

    /**
     * The pager passes back the object instantiateItem returned, so the root of fixture_list_row
     * must be a RelativeLayout or this cast and those in destroyItem throw.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page, so the holder here only groups the lookups and is
        // not stored on the view.
        View itemView = mLayoutInflater.inflate(R.layout.fixture_list_row, container, false);

        final ViewHolder holder = new ViewHolder();
        holder.tvTeam1 = (TextView) itemView.findViewById(R.id.tvTeam1);
        holder.tvTeam2 = (TextView) itemView.findViewById(R.id.tvTeam2);
        holder.ivTeam1 = (ImageView) itemView.findViewById(R.id.ivTeam1);
        holder.ivTeam2 = (ImageView) itemView.findViewById(R.id.ivTeam2);
        holder.tvStartTime = (TextView) itemView.findViewById(R.id.tvStartTime);
        holder.tvMatchTitle = (TextView) itemView.findViewById(R.id.tvMatchTitle);
        holder.tvStartIn = (TextView) itemView.findViewById(R.id.tvStartIn);
        holder.mainLayout = (LinearLayout) itemView.findViewById(R.id.mainLayout);
        holder.llPlayingOut = (LinearLayout) itemView.findViewById(R.id.llPlayingOut);

        holder.tvTeam1.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvTeam2.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvStartTime.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvMatchTitle.setTypeface(CriczarApplication.fontTypeFace);
        holder.tvStartIn.setTypeface(CriczarApplication.fontTypeFace);

        final MatchModel myListFantasy = myMatchList.get(position);
        // Empty team names leave the text as the layout inflated it, since each page is a new
        // view.
        if(!TextUtils.isEmpty(myListFantasy.getTeam_1_short_name()))
            holder.tvTeam1.setText(myListFantasy.getTeam_1_short_name());
        if(!TextUtils.isEmpty(myListFantasy.getTeam_2_short_name()))
            holder.tvTeam2.setText(myListFantasy.getTeam_2_short_name());
        holder.tvMatchTitle.setText(myListFantasy.getTournament_name());

        // Status codes are "1" Live, "0" countdown, "2" Completed and "3" Abandoned;
        // getMatch_started must not be null.
        if(myListFantasy.getMatch_started().equalsIgnoreCase("1")){
            holder.tvStartTime.setText(mContext.getString(R.string.Live));
        }else if(myListFantasy.getMatch_started().equalsIgnoreCase("0")){
            String date_ = Utils.getDifferenceInTime(myListFantasy.getStart_time());
            if (TextUtils.isEmpty(date_)) {
                date_ = mContext.getString(R.string.Live);
            }
            String text = date_;
            holder.tvStartTime.setText(date_);
            // A view showing Live is not registered, so only running countdowns are refreshed.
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

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(myListFantasy.getTeam_1_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam1);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(myListFantasy.getTeam_2_flag()).apply(RequestOptions.noTransformation()).into(holder.ivTeam2);

        // llPlayingOut is visible only for a positive numeric toss_decision on a match with status
        // "0"; e.g. "2" with status "0" shows it. A non-numeric value makes parseInt throw.
        if(!TextUtils.isEmpty(myListFantasy.getToss_decision())) {
            if (Integer.parseInt(myListFantasy.getToss_decision()) > 0 && myListFantasy.getMatch_started().equalsIgnoreCase("0")) {
                holder.llPlayingOut.setVisibility(View.VISIBLE);
            } else {
                holder.llPlayingOut.setVisibility(View.GONE);
            }
        }else {
                holder.llPlayingOut.setVisibility(View.GONE);
        }

        holder.mainLayout.setTag(myListFantasy);
        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchModel tag = (MatchModel) v.getTag();
                // Routing is decided at tap time. Status "0" with a non-empty countdown goes to
                // ContestAndReverseActivity. Everything else goes to MyContestListActivity:
                // started, completed and abandoned matches, and status "0" whose difference has
                // become empty. Both launches use request code 1 through the fragment.
                if(tag.getMatch_started().equalsIgnoreCase("0") && !TextUtils.isEmpty(Utils.getDifferenceInTime(tag.getStart_time()))) {
                    Intent intent = new Intent(mContext, ContestAndReverseActivity.class);
                    intent.putExtra("MatchModel", tag);
                    fragment.startActivityForResult(intent,1);
                }else{
                    Intent intent = new Intent(mContext, MyContestListActivity.class);
                    intent.putExtra("MatchModel", tag);
                    fragment.startActivityForResult(intent,1);
                }
            }
        });

        // The page has to be in the container before it is returned, because PagerAdapter leaves
        // adding it to instantiateItem.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the page's countdown entry stops startTimerForUpdateTime from writing into a
        // view the pager no longer shows.
        container.removeView((RelativeLayout) object);
        textViews.remove(((RelativeLayout) object).findViewById(R.id.tvStartTime));
    }

    private static class ViewHolder {
        TextView tvTeam1, tvTeam2, tvStartTime, tvStartIn, tvMatchTitle;
        ImageView ivTeam1, ivTeam2;
        LinearLayout llPlayingOut, mainLayout;
    }
}
