/*
 * Shows a live match screen: a header with two teams, their logos, scores, venue and start date,
 * above a three-tab pager. onCreate reads the match id and model from the launching intent, builds
 * the tabs, and starts the shared SocketConnection on a worker thread, with this activity as its
 * callback. The header is filled by setData from a list of Data entries. socketCallBack swaps
 * pushed entries for this match into that list on the main thread and rebroadcasts any commentary.
 * The static mContextNew lets NetworkChangeReceiver reconnect the socket ten seconds after
 * connectivity returns, and while the loading image is shown all touches and key presses are
 * swallowed.
 */
package com.melrorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.CustomViewPager;
import com.melrorex.adapters.LiveScoreTabsAdapter;
import com.melrorex.fragments.LiveScorecardFragment;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.model.MatchCommentaries.Data;
import com.melrorex.model.MatchShortModel;
import com.melrorex.nodejs.SocketCallback;
import com.melrorex.nodejs.SocketConnection;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.material.tabs.TabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Implementing SocketCallback lets the shared SocketConnection hand pushes to socketCallBack once
 * setCallback registers this instance in onCreate.
 */
public class LiveScoreActivity extends AppCompatActivity implements SocketCallback {

    /**
     * While this image is shown, dispatchTouchEvent and onKeyDown consume every event, so the
     * screen ignores input during loading.
     */
    public ImageView loading;
    TextView tvTeam1, tvTeam2, tvLeadingValue, tvWeeklyPrizeValue, tvPredicationTitle;
    public MatchShortModel matchModel;

    /**
     * matchId filters socket pushes in socketCallBack. If the intent has no "matchId" extra it is
     * null, so equalsIgnoreCase returns false for every push and none is applied.
     */
    public String matchId, startsIn;
    public TextView txtMatchStatus;
    private TabLayout tabLayout;
    private CustomViewPager customViewPager;
    public ImageView ivTeam1, ivTeam2;

    private RequestOptions requestOptions;
    public TextView tvTeam1Score, tvTeam2Score, tvTeam1ScoreOver, tvTeam2ScoreOver;
    /**
     * These extra views hold a team's earlier innings. They start hidden in the layout and are
     * made visible only when that team's score text contains "&".
     */
    public TextView tvTeam11Score, tvTeam21Score, tvTeam11ScoreOver, tvTeam21ScoreOver;
    /**
     * teamId1 is the team shown on the left: team 0 of entry 0 when its batting flag is "1",
     * otherwise team 1; teamId2 is the other one.
     */
    public String teamId1, teamId2;
    /**
     * Entry 0 drives the header. Entry 1, when present, supplies the score of the team that is not
     * batting. Null until setData or the first matching push stores a list.
     */
    private List<Data> matchCommentariesResponse;
    /**
     * Static so NetworkChangeReceiver can reach the screen to reconnect. Set in onCreate and
     * cleared in onDestroy.
     */
    public static Context mContextNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_livscore);
        loading = (ImageView) findViewById(R.id.loading);
        txtMatchStatus = (TextView) findViewById(R.id.txtMatchStatus);
        txtMatchStatus.setTypeface(CriczarApplication.fontTypeFace);
        Utils.initLoading(this, loading);

        matchId = getIntent().getStringExtra("matchId");
        startsIn = getIntent().getStringExtra("startsIn");
        matchModel = (MatchShortModel) getIntent().getSerializableExtra("matchModel");
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        customViewPager = (CustomViewPager) findViewById(R.id.customViewPager);
        customViewPager.disableScroll(true);
        tvTeam1 = (TextView) findViewById(R.id.tvTeam1);
        tvTeam1Score = (TextView) findViewById(R.id.tvTeam1Score);
        tvTeam2Score = (TextView) findViewById(R.id.tvTeam2Score);
        tvTeam1ScoreOver = (TextView) findViewById(R.id.tvTeam1ScoreOver);
        tvTeam2ScoreOver = (TextView) findViewById(R.id.tvTeam2ScoreOver);

        tvTeam11Score = (TextView) findViewById(R.id.tvTeam11Score);
        tvTeam21Score = (TextView) findViewById(R.id.tvTeam21Score);

        tvTeam11ScoreOver = (TextView) findViewById(R.id.tvTeam11ScoreOver);
        tvTeam21ScoreOver = (TextView) findViewById(R.id.tvTeam21ScoreOver);

        tvTeam2 = (TextView) findViewById(R.id.tvTeam2);
        tvLeadingValue = (TextView) findViewById(R.id.tvLeadingValue);
        tvWeeklyPrizeValue = (TextView) findViewById(R.id.tvWeeklyPrizeValue);
        tvPredicationTitle = (TextView) findViewById(R.id.tvPredicationTitle);

        // Set before the socket thread starts, so a connectivity broadcast arriving during setup
        // can already reach this screen.
        mContextNew = this;
        tvTeam1.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam1Score.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam2Score.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam1ScoreOver.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam2ScoreOver.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam11Score.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam21Score.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam11ScoreOver.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam21ScoreOver.setTypeface(CriczarApplication.fontTypeFace);
        tvTeam2.setTypeface(CriczarApplication.fontTypeFace);
        tvLeadingValue.setTypeface(CriczarApplication.fontTypeFace);
        tvPredicationTitle.setTypeface(CriczarApplication.fontTypeFace);

        ivTeam1 = (ImageView) findViewById(R.id.ivTeam1);
        ivTeam2 = (ImageView) findViewById(R.id.ivTeam2);

        customViewPager.setClipToPadding(false);
        customViewPager.setPageMargin(20);
        // Tab order fixes page positions: 0 Live, 1 ScoreCard, 2 PlayingXI. The tabs must exist
        // before the adapter is built, because it is sized from getTabCount.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.Live)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.ScoreCard)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.PlayingXI)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Tab 0 is selected before the listener below is attached, so onTabSelected does not fire
        // for the first page.
        tabLayout.getTabAt(0).select();
        // Must follow the addTab calls, since setCustomFont styles only the tab views that already
        // exist.
        setCustomFont();
        final LiveScoreTabsAdapter adapter = new LiveScoreTabsAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        customViewPager.setAdapter(adapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not destroy and rebuild
        // any page.
        customViewPager.setOffscreenPageLimit(3);
        // Pager swipes update the selected tab; the listener added next does the reverse, moving
        // the pager when a tab is tapped.
        customViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override

            public void onTabSelected(TabLayout.Tab tab) {
                customViewPager.setCurrentItem(tab.getPosition());
                // Each time a tab is selected, its page is fetched from the adapter and told it is
                // now showing, if it implements IShowedFragment.
                Fragment fragment = (Fragment) customViewPager.getAdapter().instantiateItem(customViewPager, tab.getPosition());
                if (fragment instanceof IShowedFragment) {
                    ((IShowedFragment) fragment).onShowedFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Socket setup runs off the main thread. The callback below is set straight away, maybe
        // before the connection is up. The "ready for data" sent on connecting asks for this match,
        // so its id is set before the Live page exists.
        LiveScorecardFragment.myMatchId = matchId;
        new Thread(new Runnable() {
            public void run() {
                SocketConnection.getInstance().setContext(LiveScoreActivity.this);
                SocketConnection.getInstance().getSocket();
                SocketConnection.getInstance().registerNodeJSMethods();
                SocketConnection.getInstance().connectToSocket();
            }
        }).start();
        SocketConnection.getInstance().setCallback(this);

    }

    @Override
    public void onDestroy() {
        // Closes the connection held by the shared SocketConnection instance, the same one the
        // receiver below reconnects.
        SocketConnection.getInstance().disconnectFromSocket();
        // Cleared only when it still points at this instance, so a newer LiveScoreActivity that
        // already set it is not cut off from NetworkChangeReceiver.
        if (mContextNew == this) {
            mContextNew = null;
        }
        super.onDestroy();
    }

    /**
     * The list must not be null. An empty list shows the "no data found" dialog and leaves the
     * stored list untouched. A non-empty one replaces the stored list and redraws the header from
     * entry 0.
     */
    public void setData(List<Data> matchCommentariesResponse) {
        if (matchCommentariesResponse.size() > 0) {
            this.matchCommentariesResponse = matchCommentariesResponse;
            MatchCommentaries.Data matchCommentariesResponse1 = this.matchCommentariesResponse.get(0);

            if (matchCommentariesResponse1.getInning() != null) {
                tvPredicationTitle.setText(matchCommentariesResponse1.getInning().getVenue());
            }

            // The team list is read at indexes 0 and 1, so it must hold at least two teams.
            if (matchCommentariesResponse1.getTeam() != null) {
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_team_default);
                requestOptions.error(R.drawable.ic_team_default);
                // Puts the team flagged as batting on the left. Example: team 0 with batting "1"
                // goes left and team 1 right; any other value swaps them.
                if (matchCommentariesResponse1.getTeam().get(0).getBatting().equalsIgnoreCase("1")) {
                    teamId1 = matchCommentariesResponse1.getTeam().get(0).getTid();
                    teamId2 = matchCommentariesResponse1.getTeam().get(1).getTid();
                    tvTeam1.setText(matchCommentariesResponse1.getTeam().get(0).getTitle());
                    tvTeam2.setText(matchCommentariesResponse1.getTeam().get(1).getTitle());
                    // Both logos use the default team icon as placeholder and on load error,
                    // scaled with fitCenter.
                    Glide.with(this).setDefaultRequestOptions(requestOptions).load(matchCommentariesResponse1.getTeam().get(0).getThumb_url()).apply(RequestOptions.fitCenterTransform()).into(ivTeam1);
                    Glide.with(this).setDefaultRequestOptions(requestOptions).load(matchCommentariesResponse1.getTeam().get(1).getThumb_url()).apply(RequestOptions.fitCenterTransform()).into(ivTeam2);

                } else {
                    teamId1 = matchCommentariesResponse1.getTeam().get(1).getTid();
                    teamId2 = matchCommentariesResponse1.getTeam().get(0).getTid();
                    tvTeam1.setText(matchCommentariesResponse1.getTeam().get(1).getTitle());
                    tvTeam2.setText(matchCommentariesResponse1.getTeam().get(0).getTitle());
                    Glide.with(this).setDefaultRequestOptions(requestOptions).load(matchCommentariesResponse1.getTeam().get(1).getThumb_url()).apply(RequestOptions.fitCenterTransform()).into(ivTeam1);
                    Glide.with(this).setDefaultRequestOptions(requestOptions).load(matchCommentariesResponse1.getTeam().get(0).getThumb_url()).apply(RequestOptions.fitCenterTransform()).into(ivTeam2);
                }
                // Scores and the date are written only when the inning names a batting team;
                // otherwise those views keep their previous text.
                if (matchCommentariesResponse1.getInning() != null && !TextUtils.isEmpty(matchCommentariesResponse1.getInning().getBatting_team_id())) {
                    // Left team batting: its score comes from entry 0's team_1_score, and the
                    // right team's from entry 1's team_2_score.
                    if (teamId1.equalsIgnoreCase(matchCommentariesResponse1.getInning().getBatting_team_id())) {
                        String team_1_score = matchCommentariesResponse1.getInning().getTeam_1_score();
                        // Splits at the first space, and the score part keeps that space. Example:
                        // "150/3 (20.0)" gives "150/3 " and "(20.0)". With no space, indexOf is
                        // -1, so the score is "" and the whole text goes to the over view.
                        tvTeam1Score.setText(team_1_score.substring(0, team_1_score.indexOf(" ") + 1));
                        tvTeam1ScoreOver.setText(team_1_score.substring(team_1_score.indexOf(" ") + 1));
                        // Two innings ("first & second"): first goes to the extra views, second to the main ones
                        if(team_1_score.contains("&")){

                            // Splits two innings on "& ". Example: "120/10 (40.2) & 80/2 (15.0)"
                            // gives "120/10 (40.2) " and "80/2 (15.0)". Index 0 fills the extra
                            // views with "120/10" and " (40.2)", keeping the leading space. Index
                            // 1 overwrites the main views with "80/2" and "(15.0) &&".
                            String[] teamScore=team_1_score.split("\\& ");
                            for(int i=0;i<teamScore.length;i++){
                                if(i==0){
                                    tvTeam11Score.setVisibility(View.VISIBLE);
                                    tvTeam11ScoreOver.setVisibility(View.VISIBLE);
                                    tvTeam11Score.setText(teamScore[i].trim().substring(0, teamScore[i].indexOf(" ")));
                                    tvTeam11ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].indexOf(" ")));
                                }else{
                                    tvTeam1Score.setText(teamScore[i].trim().substring(0, teamScore[i].trim().indexOf(" ")));
                                    tvTeam1ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].trim().indexOf(" ")+1)+" &&");
                                    // Once a second innings is shown, the left logo gets a
                                    // CENTER_VERTICAL rule in its RelativeLayout parameters.
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTeam1.getLayoutParams();
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                }
                            }

                        }

                        // Entry 1 is read only if the list has it, and its inning must be
                        // non-null. The same single-space and "& " splitting as above is applied
                        // to the right team's score.
                        if (this.matchCommentariesResponse.size()>1){
                            team_1_score = this.matchCommentariesResponse.get(1).getInning().getTeam_2_score();
                            tvTeam2Score.setText(team_1_score.substring(0, team_1_score.indexOf(" ") + 1));
                            tvTeam2ScoreOver.setText(team_1_score.substring(team_1_score.indexOf(" ") + 1));
                            if(team_1_score.contains("&")){

                                String[] teamScore=team_1_score.split("\\& ");
                                for(int i=0;i<teamScore.length;i++){
                                    if(i==0){
                                        tvTeam21Score.setVisibility(View.VISIBLE);
                                        tvTeam21ScoreOver.setVisibility(View.VISIBLE);
                                        tvTeam21Score.setText(teamScore[i].trim().substring(0, teamScore[i].indexOf(" ")));
                                        tvTeam21ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].indexOf(" ")));
                                    }else{
                                        tvTeam2Score.setText(teamScore[i].trim().substring(0, teamScore[i].indexOf(" ")));
                                        tvTeam2ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].indexOf(" ")+1)+" &&");
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTeam2.getLayoutParams();
                                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    }
                                }

                            }
                        }

                    } else {
                        // Right team batting: mirror of the branch above. Its score comes from
                        // entry 0's team_2_score, and the left team's from entry 1's team_1_score.
                        String team_2_score = matchCommentariesResponse1.getInning().getTeam_2_score();
                        tvTeam2Score.setText(team_2_score.substring(0, team_2_score.indexOf(" ") + 1));
                        tvTeam2ScoreOver.setText(team_2_score.substring(team_2_score.indexOf(" ") + 1));
                        if(team_2_score.contains("&")){
                            String[] teamScore=team_2_score.split("\\& ");
                            for(int i=0;i<teamScore.length;i++){
                                if(i==0){
                                    tvTeam21Score.setVisibility(View.VISIBLE);
                                    tvTeam21ScoreOver.setVisibility(View.VISIBLE);
                                    tvTeam21Score.setText(teamScore[i].trim().substring(0, teamScore[i].indexOf(" ")));
                                    tvTeam21ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].indexOf(" ")));
                                }else{
                                    tvTeam2Score.setText(teamScore[i].trim().substring(0, teamScore[i].trim().indexOf(" ")));
                                    tvTeam2ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].trim().indexOf(" ")+1)+" &&");
                                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTeam2.getLayoutParams();
                                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                }
                            }

                        }

                        if (this.matchCommentariesResponse.size()>1){
                            String team_1_score = this.matchCommentariesResponse.get(1).getInning().getTeam_1_score();
                            tvTeam1Score.setText(team_1_score.substring(0, team_1_score.indexOf(" ") + 1));
                            tvTeam1ScoreOver.setText(team_1_score.substring(team_1_score.indexOf(" ") + 1));

                            if(team_1_score.contains("&")){
                                String[] teamScore=team_1_score.split("\\& ");
                                for(int i=0;i<teamScore.length;i++){
                                    if(i==0){
                                        tvTeam11Score.setVisibility(View.VISIBLE);
                                        tvTeam11ScoreOver.setVisibility(View.VISIBLE);
                                        tvTeam11Score.setText(teamScore[i].trim().substring(0, teamScore[i].indexOf(" ")));
                                        tvTeam11ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].indexOf(" ")));
                                    }else{
                                        tvTeam1Score.setText(teamScore[i].trim().substring(0, teamScore[i].trim().indexOf(" ")));
                                        tvTeam1ScoreOver.setText(teamScore[i].trim().substring(teamScore[i].trim().indexOf(" ")+1)+" &&");
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivTeam1.getLayoutParams();
                                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                                    }
                                }
                            }
                        }

                    }
                    // Reads start_time as "yyyy-MM-dd hh:mm:ss" (hh is the 12-hour field) and
                    // shows it as day, full month name and year. If parsing fails, the stack trace
                    // is printed and the old date text stays.
                    try {
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                        Date date = sdf1.parse(matchCommentariesResponse1.getInning().getStart_time());
                        SimpleDateFormat sdf2 = new SimpleDateFormat("dd MMMM, yyyy");
                        String s = sdf2.format(date);
                        tvLeadingValue.setText(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            // Reached only for an empty list. The message is the "nodatafound" string passed
            // through Utils.actionBarTitle.
            Utils.alertDialogFinish(this, "", Utils.actionBarTitle(getResources().getString(R.string.nodatafound)).toString(), this);
        }
    }

    /**
     * Returns the stored list itself, not a copy. Entry 0 may since have been replaced by
     * socketCallBack without the header being redrawn.
     */
    public List<Data> getData() {
        return matchCommentariesResponse;
    }

    /**
     * Walks the TabLayout's first child, expecting a ViewGroup whose children are the tab views,
     * and applies the app font to every TextView directly inside each tab. Tabs added after this
     * call are not restyled.
     */
    public void setCustomFont() {

        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(CriczarApplication.fontTypeFace);
                }
            }
        }
    }

    /**
     * Pushes for other matches and connection events, which carry no data, are dropped. A
     * matching push replaces entry 0; one that comes before setData has stored a list becomes the
     * data itself. The "SocketData" broadcast goes out only when the push carries at least one
     * commentary, but entry 0 is replaced either way.
     */
    @Override
    public void socketCallBack(int id, Data response) {
        // Only non-null pushes whose match id equals this screen's matchId, ignoring case, go
        // further.
        if (response != null && response.getMatch_id().equalsIgnoreCase(this.matchId)) {
            Log.i("DashboardFragment", "socketCallBack id=" + id);
            Log.i("DashboardFragment", "socketCallBack response=" + response);
            // Decided on the main thread, where the page's own answer calls setData, so a list that
            // it stores meanwhile is not replaced by this one entry.
            runOnUiThread(() -> {
                if (matchCommentariesResponse == null) {
                    setData(Arrays.asList(response));
                } else {
                    // Only entry 0 is swapped; the header views are not redrawn here. The
                    // single-entry list from Arrays.asList is fixed-size but supports set, so
                    // later pushes can replace its entry.
                    matchCommentariesResponse.set(0,response);
                }
            });
            // The intent is always built, but it is sent only when the push has commentaries. Its
            // "data" extra carries the whole pushed entry.
            Intent intentBroadCastSocket = new Intent("SocketData");
            intentBroadCastSocket.putExtra("data", response);
            if(response.getCommentaries() != null && response.getCommentaries().size() > 0){
                sendBroadcast(intentBroadCastSocket);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the touch as handled, so nothing under the loading image receives
        // it.
        if (loading != null && loading.isShown())
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule for keys: while loading is shown, key presses, the back key included, are
        // consumed.
        if (loading != null && loading.isShown())
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }


    /**
     * A static nested receiver needs no activity instance; it reaches the live screen only through
     * mContextNew and does nothing while that is null.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if(mContextNew != null && CheckNet.IsInternet(mContextNew)){
                // A Handler built without a Looper uses the calling thread's Looper, here the one
                // onReceive runs on. The reconnect therefore runs on that thread after 10000 ms.
                // Each qualifying broadcast within the delay schedules its own reconnect.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        // Checked again because the screen may have been destroyed during the
                        // ten-second wait, which clears mContextNew.
                        if (mContextNew == null) {
                            return;
                        }
                        Log.i("TAG", "NetworkChangeReceiver Internet Connected!");
                        // The same setup sequence as onCreate's worker thread: context, socket,
                        // method registration, then connect, here run on the Handler's thread.
                        SocketConnection.getInstance().setContext(mContextNew);
                        SocketConnection.getInstance().getSocket();
                        SocketConnection.getInstance().registerNodeJSMethods();
                        SocketConnection.getInstance().connectToSocket();
                    }
                }, 10000);

            }
        }
    }
}
