/*
 * Shows a match's joined contests on three pages (classic fantasy, reverse fantasy, live score)
 * below a header with team names, flags and a countdown that refreshes every second. onCreate
 * reads the MatchModel extra and links the tab layout and the pager so each follows the other,
 * storing the fantasy type in shared preferences as tabs change. It then connects the shared
 * socket on a background thread with this activity as the callback. Updates for this match reach
 * socketCallBack, which stores them in the commentary list exposed through getData and
 * rebroadcasts them as a SocketData intent. A static receiver reconnects the socket after
 * connectivity returns, using the static reference that onDestroy clears.
 */
package com.melrorex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.JoinedContestPagerAdapter;
import com.melrorex.fragments.LiveScorecardFragment;
import com.melrorex.model.MatchCommentaries;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MatchShortModel;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.nodejs.SocketCallback;
import com.melrorex.nodejs.SocketConnection;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class MyContestListActivity extends AppCompatActivity implements View.OnClickListener, SocketCallback {

    /**
     * Last created instance of this activity, shared with NetworkChangeReceiver. It is set in
     * onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed.
     */
    public static Context mContextNew;
    public String matchId;
    public TabLayout mainTabLayout;
    public ViewPager viewPager;
    public PagerAdapter adapter;
    public ImageView ivBack;
    public TextView tvTeamBatPlaceHolder, tvPlaceHolder;
    public MatchModel matchModel;
    public RelativeLayout rlScoreInnerLeft, rlScoreInnerRight;
    public TextView tvTeamFirst;
    public TextView tvTeamSecond;
    public TextView tvTeamFirstScore1;
    public TextView tvTeamFirstScore2;
    public TextView tvTeamSecondScore1;
    public TextView tvTeamSecondScore2;
    public TextView tvMatchStatusNote;
    public TextView tvScoreCardTitle, tvScoreCardTitle2;
    public RelativeLayout rlViewPlayerStat;
    public TextView tvTeamFirstScore3;
    public TextView tvTeamFirstScore4;
    public TextView tvTeamSecondScore3;
    public TextView tvTeamSecondScore4;
    public ImageView ivTeamFirst;
    public ImageView ivTeamSecond;
    public String startsIn;
    public LinearLayout llAnnouncement;
    public TextView tvAnnouncement, tvClose, tvViewPlayerStats, tvPrizePool, tvPrizePoolValue;
    public View vVerticalDivider;
    public BottomSheetBehavior mBottomSheetBehavior;
    public ImageView loading;
    /**
     * Tab position most recently handled by the tab and page listeners. It starts at -1 so the
     * first real selection never matches it and is always handled.
     */
    int previousSelectedSubTab = -1;
    public HashMap<String, Double> previousRanks = new HashMap<String, Double>();
    /**
     * While true, dispatchTouchEvent and onKeyDown swallow all input.
     */
    public boolean isPullToRefresh = false;
    /**
     * Footer row of the winner breakup list, inflated on the first showBottomSheet call and reused
     * on later calls.
     */
    TextView footer;
    private Context mContext;
    /**
     * Commentary entries for this match. It is null until setData stores a list or the first
     * socket update arrives, and setData never stores an empty list, so index 0 exists whenever
     * this is non-null.
     */
    private List<MatchCommentaries.Data> matchCommentariesResponse;
    private RequestOptions requestOptions;
    private ListView winnerBreakupListView;
    public MatchShortModel matchShortModel = new MatchShortModel();
    /**
     * Countdown task scheduled in onCreate and cancelled in onDestroy.
     */
    private MyTimer myTimer;


    /**
     * Returns the stored commentary list as is, or null when nothing has been stored yet.
     */
    public List<MatchCommentaries.Data> getData() {
        return matchCommentariesResponse;
    }

    /**
     * Stores a non-empty list and replaces any earlier one. An empty list leaves the stored value
     * unchanged and shows a dialog instead.
     */
    public void setData(List<MatchCommentaries.Data> matchCommentariesResponse) {
        if (matchCommentariesResponse.size() > 0) {
            this.matchCommentariesResponse = matchCommentariesResponse;
        } else {
            // The dialog gets an empty title and the localized no-data text as its body, passed
            // through Utils.actionBarTitle.
            String TITTLE = "";
            String BODYMSG = Utils.actionBarTitle(getResources().getString(R.string.nodatafound)).toString();
            Utils.alertDialogFinish(this, TITTLE, BODYMSG, this);
        }
    }

    /**
     * Tears down in an order that stops background work before the activity goes away: the shared
     * socket disconnects, the timer stops posting countdown updates to this activity's views, and
     * the static reference is released.
     */
    @Override
    public void onDestroy() {
        SocketConnection.getInstance().disconnectFromSocket();
        if (myTimer != null) {
            myTimer.cancel();
        }
        // A newer instance may already have replaced the static reference, so it is cleared only
        // if it still refers to this one.
        if (mContextNew == this) {
            mContextNew = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_contest);

        // The language is applied right after the layout is set, before any strings are read
        // below.
        Utils.setSelectedLanguage(this);
        mContext = this;
        previousRanks = new HashMap<>();
        mContextNew = this;
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        // Builds the three custom tabs from one inflated reward_tab layout: classic fantasy,
        // reverse fantasy and live score, in that order, each with white text in the app font.
        mainTabLayout = findViewById(R.id.tab_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.reward_tab, null, false);

        RelativeLayout tabOne = (RelativeLayout) view.findViewById(R.id.rlTabOne);
        RelativeLayout tabTwo = (RelativeLayout) view.findViewById(R.id.rlTabTwo);
        RelativeLayout tabThree = (RelativeLayout) view.findViewById(R.id.rlTabThree);

        // Creation always starts on the classic page, so the stored fantasy type is reset to 1
        // here.
        AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "1");
        TextView tvTabOne = (TextView) view.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = (TextView) view.findViewById(R.id.tvTabTwo);
        TextView tvTabThree = (TextView) view.findViewById(R.id.tvTabThree);

        tvTabOne.setText(getString(R.string.ClassicFantasy));
        tvTabTwo.setText(getString(R.string.ReverseFantasy));
        tvTabThree.setText(getString(R.string.livescore));

        tvTabOne.setTextColor(mContext.getResources().getColor(R.color.white));
        tvTabTwo.setTextColor(mContext.getResources().getColor(R.color.white));
        tvTabThree.setTextColor(mContext.getResources().getColor(R.color.white));

        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        tvTabThree.setTypeface(CriczarApplication.fontTypeFace);

        mainTabLayout.addTab(mainTabLayout.newTab().setCustomView(tabOne));
        mainTabLayout.addTab(mainTabLayout.newTab().setCustomView(tabTwo));
        mainTabLayout.addTab(mainTabLayout.newTab().setCustomView(tabThree));

        viewPager = findViewById(R.id.pager);
        // The adapter serves three pages. An offscreen limit of 3 exceeds the two neighbours any
        // page can have, so all three fragments stay alive while the user switches pages.
        adapter = new JoinedContestPagerAdapter(getSupportFragmentManager(), 3);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(3);

        AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "1");

        // The TabLayout listener moves the tab indicator when the user swipes. The listener set on
        // the next line handles the side effects of the selection.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mainTabLayout));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Tab 0 stores fantasy type 1 and tab 1 stores type 2. Tab 2, live score, leaves the
            // type at whatever the last fantasy tab stored.
            public void onPageSelected(int position) {
                // The page listener and the tab listener trigger each other through select() and
                // setCurrentItem. Comparing the current tab selection with the last handled one
                // stops a selection that was already recorded from being processed again.
                if (previousSelectedSubTab != mainTabLayout.getSelectedTabPosition()) {
                    switch (position) {
                        case 0:
                            AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "1");
                            mainTabLayout.getTabAt(0).select();
                            break;
                        case 1:
                            AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "2");
                            mainTabLayout.getTabAt(1).select();
                            break;
                        case 2:
                            mainTabLayout.getTabAt(2).select();
                            break;
                    }
                    viewPager.setCurrentItem(position);
                    // Gets the fragment for the position from the adapter and, if it implements
                    // IShowedFragment, tells it that it is now on screen.
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                    if (fragment instanceof IShowedFragment) {
                        ((IShowedFragment) fragment).onShowedFragment();
                    }
                    previousSelectedSubTab = mainTabLayout.getSelectedTabPosition();
                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });


        // Mirror of onPageSelected for taps on a tab. It stores the same fantasy type, notifies
        // the fragment, and then moves the pager to the tapped position.
        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (previousSelectedSubTab != mainTabLayout.getSelectedTabPosition()) {
                    int position = tab.getPosition();
                    switch (position) {
                        case 0:
                            AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "1");
                            mainTabLayout.getTabAt(0).select();
                            break;
                        case 1:
                            AppSharePrefs.setStringPreferences(mContext, "fantasy_type", "2");
                            mainTabLayout.getTabAt(1).select();
                            break;
                        case 2:
                            mainTabLayout.getTabAt(2).select();
                            break;
                    }
                    Fragment fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, position);
                    if (fragment instanceof IShowedFragment) {
                        ((IShowedFragment) fragment).onShowedFragment();
                    }
                    viewPager.setCurrentItem(tab.getPosition());
                    previousSelectedSubTab = mainTabLayout.getSelectedTabPosition();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The intent must carry a MatchModel extra. Its match key becomes matchId, which
        // socketCallBack compares against incoming updates.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        matchId = matchModel.getMatch_key();
        // Copies only non-empty fields into the short model, so empty ones keep the short model's
        // defaults. The match result goes in as the status note.
        if (!TextUtils.isEmpty(matchModel.getVenue()))
            matchShortModel.setVenue(matchModel.getVenue());
        if (!TextUtils.isEmpty(matchModel.getUmpires()))
            matchShortModel.setUmpires(matchModel.getUmpires());
        if (!TextUtils.isEmpty(matchModel.getTournament_name()))
            matchShortModel.setTournament_name(matchModel.getTournament_name());
        if (!TextUtils.isEmpty(matchModel.getTitle()))
            matchShortModel.setTitle(matchModel.getTitle());
        if (!TextUtils.isEmpty(matchModel.getResult()))
            matchShortModel.setStatus_note(matchModel.getResult());
        if (!TextUtils.isEmpty(matchModel.getStart_time()))
            matchShortModel.setStart_time(matchModel.getStart_time());
        if (!TextUtils.isEmpty(matchModel.getReferee()))
            matchShortModel.setReferee(matchModel.getReferee());
        if (!TextUtils.isEmpty(matchModel.getStart_time()))
            startsIn = matchModel.getStart_time();

        // Team flags that are missing or fail to load show the default team image.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        rlScoreInnerLeft = (RelativeLayout) findViewById(R.id.rlScoreInnerLeft);
        rlScoreInnerRight = (RelativeLayout) findViewById(R.id.rlScoreInnerRight);
        vVerticalDivider = findViewById(R.id.vVerticalDivider);

        winnerBreakupListView = findViewById(R.id.winnerBreakupListView);
        tvPrizePool = findViewById(R.id.tvPrizePool);
        tvPrizePoolValue = findViewById(R.id.tvPrizePoolValue);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);

        rlViewPlayerStat = (RelativeLayout) findViewById(R.id.rlViewPlayerStat);
        llAnnouncement = findViewById(R.id.llAnnouncement);
        rlViewPlayerStat.setOnClickListener(this);
        tvViewPlayerStats = (TextView) findViewById(R.id.tvViewPlayerStats);
        tvViewPlayerStats.setTypeface(CriczarApplication.fontTypeFace);

        tvAnnouncement = findViewById(R.id.tvAnnouncement);
        tvAnnouncement.setTypeface(CriczarApplication.fontTypeFace);

        tvClose = findViewById(R.id.tvClose);
        tvClose.setTypeface(CriczarApplication.fontTypeFace);
        tvClose.setOnClickListener(this);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTeamBatPlaceHolder = (TextView) findViewById(R.id.tvTeamBatPlaceHolder);
        tvTeamBatPlaceHolder.setTypeface(CriczarApplication.fontTypeFace);

        tvPlaceHolder = (TextView) findViewById(R.id.tvMatchPlaceHolder);
        tvPlaceHolder.setTypeface(CriczarApplication.fontTypeFace);

        ivTeamFirst = (ImageView) findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) findViewById(R.id.ivTeamSecond);
        tvScoreCardTitle = (TextView) findViewById(R.id.tvScoreCardTitle);
        tvScoreCardTitle2 = (TextView) findViewById(R.id.tvScoreCardTitle2);

        tvMatchStatusNote = (TextView) findViewById(R.id.tvMatchStatusNote);
        tvTeamFirst = (TextView) findViewById(R.id.tvTeamFirst);
        tvTeamSecond = (TextView) findViewById(R.id.tvTeamSecond);
        tvTeamFirstScore1 = (TextView) findViewById(R.id.tvTeamFirstScore1);
        tvTeamFirstScore2 = (TextView) findViewById(R.id.tvTeamFirstScore2);
        tvTeamSecondScore1 = (TextView) findViewById(R.id.tvTeamSecondScore1);
        tvTeamSecondScore2 = (TextView) findViewById(R.id.tvTeamSecondScore2);
        tvTeamFirstScore3 = (TextView) findViewById(R.id.tvTeamFirstScore3);
        tvTeamFirstScore4 = (TextView) findViewById(R.id.tvTeamFirstScore4);
        tvTeamSecondScore3 = (TextView) findViewById(R.id.tvTeamSecondScore3);
        tvTeamSecondScore4 = (TextView) findViewById(R.id.tvTeamSecondScore4);

        tvTeamFirstScore3.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore4.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore3.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore4.setTypeface(CriczarApplication.fontTypeFace);
        tvScoreCardTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvScoreCardTitle2.setTypeface(CriczarApplication.fontTypeFace);
        tvMatchStatusNote.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore1.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore2.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore1.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore2.setTypeface(CriczarApplication.fontTypeFace);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());


        // The first countdown tick fires after one second and then repeats every second. The text
        // is also set once below so the header is not blank during that first second.
        myTimer = new MyTimer();
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeamSecond);

        tvScoreCardTitle2.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));


        // The bottom sheet starts hidden with a peek height of 0, so it takes no space until
        // showBottomSheet fills it and its state is changed.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // Socket setup runs on a background thread. The callback below is registered right away,
        // possibly before the connection is up. The "ready for data" sent on connecting asks for
        // this match, so its key is set before the live score page exists.
        LiveScorecardFragment.myMatchId = matchId;
        new Thread(new Runnable() {
            public void run() {
                SocketConnection.getInstance().setContext(MyContestListActivity.this);
                SocketConnection.getInstance().getSocket();
                SocketConnection.getInstance().registerNodeJSMethods();
                SocketConnection.getInstance().connectToSocket();
            }
        }).start();

        // Runs on the main thread right after the background thread starts, independent of how far
        // the connection has got.
        SocketConnection.getInstance().setCallback(MyContestListActivity.this);
    }


    /**
     * While the bottom sheet is expanded or collapsed, Back hides the sheet instead of leaving the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else
            super.onBackPressed();
    }

    /**
     * Back finishes the activity. The stats row opens PlayerStatActivity with the model's id
     * rather than the match key. Close steps the sheet from expanded to collapsed and from
     * collapsed to hidden.
     */
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.rlViewPlayerStat: {
                // Player stats open only when the match-started flag is anything other than "0",
                // including an empty or missing value.
                if (!"0".equalsIgnoreCase(matchModel.getMatch_started())) {
                    Intent i = new Intent(this, PlayerStatActivity.class);
                    i.putExtra("matchId", matchModel.getId());
                    startActivity(i);
                }
                break;
            }
            // Each tap on close moves the sheet down one step, so an expanded sheet needs two taps
            // to hide.
            case R.id.tvClose: {
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Countdown task that runs on the timer's thread every second. Views may only be changed on
     * the main thread, so it posts the text update there through the activity.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Recomputes the time left from the match start time on every tick rather than
                    // counting down a stored value.
                    tvScoreCardTitle2.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }

    /**
     * All touches are consumed without being delivered while the loading view is visible or a pull
     * to refresh is in progress.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != loading && loading.isShown()) {
            return true;
        }
        if (isPullToRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses are blocked under the same two conditions as touches, Back included, since it
     * reaches onBackPressed through this method.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null != loading && loading.isShown()) {
            return true;
        }
        if (isPullToRefresh) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reconnects the shared socket ten seconds after a connectivity change, using the last created
     * activity as context. It does nothing while no activity exists or when no connection is
     * reported.
     */
    public static class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Nothing is reconnected when no activity instance is alive or when CheckNet reports
            // no connection.
            if (mContextNew != null) {
                if (CheckNet.IsInternet(mContextNew)) {
                    // A Handler created without a looper posts to the thread running onReceive.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // Checked again after the delay because the activity may have been
                            // destroyed during those ten seconds.
                            if (mContextNew == null) {
                                return;
                            }
                            Log.i("TAG", "NetworkChangeReceiver Internet Connected!");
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

    /**
     * List adapter for the winner breakup rows in the bottom sheet. Each row shows a rank or rank
     * range and the prize amount.
     */
    public class BottomSheetWinnerBreakupAdapter extends BaseAdapter {


        /**
         * Backing list given to the constructor. getCount reads its size, so it must not be null.
         */
        private List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data;
        private LayoutInflater inflater;
        private Context mContext;

        public BottomSheetWinnerBreakupAdapter(Context context, List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data) {
            inflater = LayoutInflater.from(context);
            mContext = context;
            this.data = data;

        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Rows are bound straight from the list in getView, so getItem and getItemId return
         * placeholders.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row's holder from its tag. Only a newly inflated row looks up its
         * views and sets the font.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = new ViewHolder();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bottom_sheet_winners_listrow, parent, false);
                holder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
                holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);

                holder.tvPrize = (TextView) convertView.findViewById(R.id.tvPrize);
                holder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup data1 = data.get(position);
            // Example: start "1" and end "10" show the Rank string followed by "1-10", while start
            // "3" and end "3" show the Rank string followed by "3".
            holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(data1.getStart_rank(), data1.getEnd_rank()));
            // The amount is shown as its plain string form, with no currency or number formatting.
            holder.tvPrize.setText("" + data1.getAmount());

            return convertView;
        }

        // Formats a rank range as "start-end", or just "start" when the range is a single rank.
        private String getRank(String start, String end) {
            // An empty or null start or end counts as 0, and text that is not a whole number makes
            // Integer.parseInt throw NumberFormatException.
            int firstRank = 0;
            if (!TextUtils.isEmpty(start)) firstRank = Integer.parseInt(start);
            int secondRank = 0;
            if (!TextUtils.isEmpty(end)) secondRank = Integer.parseInt(end);

            // Only an end strictly greater than the start gives a range. Example: start "5" with
            // an empty end gives 0 - 5 < 0, so the result is "5".
            if (secondRank - firstRank > 0)
                return firstRank + "-" + secondRank;
            else return firstRank + "";
        }

        private class ViewHolder {
            TextView tvRank, tvPrize;
        }
    }

    /**
     * Fills the bottom sheet with the contest's total winning amount and its winner breakup rows.
     * It does not change the sheet's state.
     */
    public void showBottomSheet(MyJoinedContest.MyJoinedContestResponse.Data.ContestData data) {

        MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool prizePool = data.getPrize_pool();

        tvPrizePoolValue.setText(data.getTotal_winning_amount() + "");

        // Only one footer view exists. Later calls remove it before adding it again, so the list
        // never shows two footers.
        if (footer != null) {
            winnerBreakupListView.removeFooterView(footer);
        } else {
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.footer_winners_listrow, null);
            footer = (TextView) view.findViewById(R.id.tvFooter);
            footer.setTypeface(CriczarApplication.fontTypeFace);
        }

        // The footer is added before setAdapter runs, and a fresh adapter is built from the
        // contest's winner breakup on every call.
        winnerBreakupListView.addFooterView(footer);
        BottomSheetWinnerBreakupAdapter adapter = new BottomSheetWinnerBreakupAdapter(mContext, prizePool.getWinner_breakup());
        winnerBreakupListView.setAdapter(adapter);

    }

    @Override
    public void socketCallBack(int id, MatchCommentaries.Data response) {
        // Socket updates for other matches and connection events, which carry no data, are
        // ignored. The comparison ignores case, and matchId
        // is the match key taken from the intent.
        if (response != null && response.getMatch_id().equalsIgnoreCase(matchId)) {
            // Logs the event id and the response under the DashboardFragment tag.
            Log.i("DashboardFragment", "socketCallBack id=" + id);
            Log.i("DashboardFragment", "socketCallBack response=" + response);
            // Replaces only the first entry of the stored list. An update that comes before
            // setData has stored a list becomes the data itself.
            // Decided on the main thread, where the page's own answer calls setData, so a list that
            // it stores meanwhile is not replaced by this one entry.
            runOnUiThread(() -> {
                // With nothing stored yet, the update is wrapped in a one-item list. That list
                // allows set(0), which the next update uses.
                if (matchCommentariesResponse == null) {
                    setData(Arrays.asList(response));
                } else {
                    // Overwrites index 0, which exists because a stored list is never empty.
                    matchCommentariesResponse.set(0, response);
                }
            });
            // Every update for this match is also broadcast with the action SocketData and the
            // response under the extra "data". It is sent from the socket's thread right after the
            // store is queued on the main thread.
            Intent intent = new Intent("SocketData");
            intent.putExtra("data", response);
            sendBroadcast(intent);
        }
    }
}
