/*
 * Shows one contest's leaderboard for a match, with a score card, the user's rank and points, a
 * paged list of teams and a winner-breakup bottom sheet. onCreate reads the MatchModel,
 * ContestModel and DataModel extras, fills the score card and rank panel from them at once, and
 * then calls getRanking, whose server response replaces both panels and the team list. Scrolling
 * to the end appends the next page, while pull-to-refresh and a result from the substitute editor
 * rebuild the list from page 1. Row taps reach clickHandler as messages and open either a team
 * preview (via getTeamByTeamId) or the substitute editor. The view-teams path runs permission
 * request, then getDownloadTeamUrl, then DownloadFileAsyncTask, which saves the file to Downloads
 * and opens it; a TimerTask refreshes the start-time label every second until onDestroy cancels
 * it.
 */
package com.melrorex;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.LeaderBoardListAdapter;
import com.melrorex.model.CreateDreamTeamModel;
import com.melrorex.model.DownloadTeam;
import com.melrorex.model.GetRanking;
import com.melrorex.model.GetTeamByIdModel;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyJoinedContest;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that ties the storage permission request in onClick to the check in
     * onRequestPermissionsResult; the two must stay equal or the download never starts.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * Team id to the rank that row had just before a successful getRanking response replaced the
     * list; onCreate replaces it with an empty map, so ranks never carry over from an earlier
     * screen.
     */
    public static HashMap<String, Double> previousRanks;
    /**
     * Behaviour of the winner-breakup sheet; it is static, so onResume fetches it again and
     * onDestroy clears it only while it still belongs to this activity's own sheet view.
     */
    public static BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Static, but reset in onCreate, so no rank carries over to the next instance.
     */
    private static int oldRank;
    /**
     * Analytics tracker, set and used once in googleAnalytic.
     */
    Tracker mTracker;
    public MatchModel matchModel;
    public MyJoinedContest.MyJoinedContestResponse.Data.ContestData contestModel;
    public MyJoinedContest.MyJoinedContestResponse.Data dataModel;
    /**
     * Parsed winning amount from the latest setRatePointData call; a later call with a null amount
     * keeps the earlier value, which then still decides whether the total-winning row shows.
     */
    double myWinningAmount;
    private Context mContext;
    private ImageView ivBack, ivShare;
    private TextView tvReviewLabel, tvPrizePool;
    private RequestOptions requestOptions;
    private ImageView loading;
    private RelativeLayout rlScoreInnerLeft, rlScoreInnerRight;
    private View vVerticalDivider;
    private ListView listView;
    private TextView tvPlaceHolder, tvTeamFirst,
            tvTeamSecond, tvTeamFirstScore1,
            tvTeamFirstScore2, tvTeamSecondScore1,
            tvTeamSecondScore2, tvNoRecordFound,
            tvViewPlayerStats, tvNoTeamsLabel, tvRankLabel,
            tvTeamFirstScore3, tvTeamFirstScore4, tvTeamSecondScore3,
            tvTeamSecondScore4, tvMatchStatusNote;
    private TextView tvTotalWinning, tvTotalWinningValue;
    private RelativeLayout rlLeft, rlTotalWinning;
    private TextView tvRank, tvRankValue, tvPoints, tvPointsValue;
    private TextView tvPrizePoolValue, tvPrizePoolValue1;
    private LinearLayout llScore, llParent, llInnerScore2;
    private TextView tvDescription;
    private TextView tvWinnersValue;
    private TextView tvTeams;
    private TextView tvTeamsValue;
    private TextView tvEntry;
    private TextView tvEntryValue;
    private TextView tvViewTeams;
    private ImageView ivTeamFirst;
    private ImageView ivTeamSecond;
    private TextView tvScoreCardTitle, tvScoreCardTitle2;
    private ListView winnerBreakupListView;
    private TextView tvTeamBatPlaceHolder, tvClose, tvWinners, footer;
    private LeaderBoardListAdapter leaderBoardListAdapter;
    /**
     * True from a swipe until getRanking finishes or fails; while true the spinner is skipped and
     * dispatchTouchEvent and onKeyDown swallow all input.
     */
    private boolean isPullToRefresh = false;
    /**
     * Rows asked for per request; the scroll path also passes it to Utils.getPageNo to turn the
     * current row count into a page number.
     */
    private int PAGE_SIZE = 20;
    /**
     * Cleared when a response returns an empty data page.
     */
    private boolean isMorePageAvailable = true;
    /**
     * Server's total count from the last successful response; the scroll listener asks for another
     * page only while the list holds no more rows than this.
     */
    private int totalServerCount = 0;
    /**
     * Match data from the last successful server response; it stays null until then, so player
     * stats and previews of other users' teams stay unavailable until the first fetch returns.
     */
    private GetRanking.GetRankingResponse.MatchData matchData;
    /**
     * Team ids from the server; getTeamByTeamId compares each player's team id with team1Id to put
     * the player on side 1 or side 2.
     */
    private String team1Id, team2Id;
    public SwipeRefreshLayout pullToRefresh;
    /**
     * Rows shown by the adapter: the user's own teams first, then the server's ranked rows; every
     * update builds a new list and assigns it here instead of changing the old one.
     */
    private List<GetRanking.GetRankingResponse.Data> teamsList = new ArrayList<>();
    /**
     * True only during a touch scroll or fling, so onScroll calls caused by layout (such as after
     * setAdapter) never start a page request.
     */
    private boolean userScroll;
    /**
     * Timer task for the start-time label; kept so onDestroy can cancel it.
     */
    private MyTimer myTimer;

    /**
     * Only the first result is checked because only one permission is requested; a denial does
     * nothing, so the user must tap view-teams again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_WRITE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getDownloadTeamUrl(contestModel.getId(), matchModel.getId());
            }
        }
    }

    /**
     * Views must be bound before setScoreCardData and setRatePointData run at the end, since both
     * write to them; the three intent extras must be present because their getters are called
     * without null checks.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);
        mContext = this;
        Utils.setSelectedLanguage(this);
        // Both statics are reset here so ranks from an earlier leaderboard screen do not affect
        // this one.
        previousRanks = new HashMap<String, Double>();
        oldRank = 0;
        // Keys must match what the launching screen puts in the intent; a wrong key yields null
        // and the later getter calls throw.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        contestModel = (MyJoinedContest.MyJoinedContestResponse.Data.ContestData) getIntent().getSerializableExtra("ContestModel");
        dataModel = (MyJoinedContest.MyJoinedContestResponse.Data) getIntent().getSerializableExtra("DataModel");

        rlLeft = (RelativeLayout) findViewById(R.id.rlLeft);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvReviewLabel = findViewById(R.id.tvReviewLabel);
        tvReviewLabel.setTypeface(CriczarApplication.fontTypeFace);

        tvPrizePool = findViewById(R.id.tvPrizePool);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);

        tvClose = findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        tvClose.setTypeface(CriczarApplication.fontTypeFace);

        ivShare = findViewById(R.id.ivShare);
        ivShare.setOnClickListener(this);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        rlScoreInnerLeft = (RelativeLayout) findViewById(R.id.rlScoreInnerLeft);
        rlScoreInnerRight = (RelativeLayout) findViewById(R.id.rlScoreInnerRight);
        vVerticalDivider = (View) findViewById(R.id.vVerticalDivider);

        llParent = (LinearLayout) findViewById(R.id.llParent);

        listView = findViewById(R.id.listView);
        tvTeamBatPlaceHolder = findViewById(R.id.tvTeamBatPlaceHolder);
        tvTeamBatPlaceHolder.setTypeface(CriczarApplication.fontTypeFace);

        tvPlaceHolder = findViewById(R.id.tvMatchPlaceHolder);
        tvPlaceHolder.setTypeface(CriczarApplication.fontTypeFace);

        ivTeamFirst = findViewById(R.id.ivTeamFirst);
        ivTeamSecond = findViewById(R.id.ivTeamSecond);
        tvScoreCardTitle = findViewById(R.id.tvScoreCardTitle);
        tvScoreCardTitle2 = findViewById(R.id.tvScoreCardTitle2);
        tvMatchStatusNote = findViewById(R.id.tvMatchStatusNote);
        tvTeamFirst = findViewById(R.id.tvTeamFirst);
        tvTeamSecond = findViewById(R.id.tvTeamSecond);
        tvTeamFirstScore1 = findViewById(R.id.tvTeamFirstScore1);
        tvTeamFirstScore2 = findViewById(R.id.tvTeamFirstScore2);
        tvTeamSecondScore1 = findViewById(R.id.tvTeamSecondScore1);
        tvTeamSecondScore2 = findViewById(R.id.tvTeamSecondScore2);
        tvTeamFirstScore3 = findViewById(R.id.tvTeamFirstScore3);
        tvTeamFirstScore4 = findViewById(R.id.tvTeamFirstScore4);
        tvTeamSecondScore3 = findViewById(R.id.tvTeamSecondScore3);
        tvTeamSecondScore4 = findViewById(R.id.tvTeamSecondScore4);
        tvNoRecordFound = findViewById(R.id.tvNoRecordFound);
        tvNoRecordFound.setTypeface(CriczarApplication.fontTypeFace);

        tvViewPlayerStats = findViewById(R.id.tvViewPlayerStats);
        tvViewPlayerStats.setOnClickListener(this);
        tvViewPlayerStats.setTypeface(CriczarApplication.fontTypeFace);

        tvNoTeamsLabel = findViewById(R.id.tvNoTeamsLabel);
        tvRankLabel = findViewById(R.id.tvRankLabel);
        tvNoTeamsLabel.setTypeface(CriczarApplication.fontTypeFace);
        tvRankLabel.setTypeface(CriczarApplication.fontTypeFace);

        tvScoreCardTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvScoreCardTitle2.setTypeface(CriczarApplication.fontTypeFace);
        tvMatchStatusNote.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore1.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore2.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore1.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore2.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore3.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirstScore4.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore3.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecondScore4.setTypeface(CriczarApplication.fontTypeFace);

        rlTotalWinning = findViewById(R.id.rlTotalWinning);
        tvTotalWinning = findViewById(R.id.tvTotalWinning);
        tvTotalWinningValue = findViewById(R.id.tvTotalWinningValue);
        tvRank = findViewById(R.id.tvRank);
        tvPoints = findViewById(R.id.tvPoints);
        tvRankValue = findViewById(R.id.tvRankValue);
        tvPointsValue = findViewById(R.id.tvPointsValue);

        TextView tvPrizePool1 = findViewById(R.id.tvPrizePool1);
        tvPrizePoolValue = findViewById(R.id.tvPrizePoolValue);
        tvPrizePoolValue1 = findViewById(R.id.tvPrizePoolValue1);
        llScore = findViewById(R.id.llScore);
        llInnerScore2 = findViewById(R.id.llInnerScore2);

        tvDescription = findViewById(R.id.tvWinners);
        tvWinnersValue = findViewById(R.id.tvWinnersValue);
        tvTeams = findViewById(R.id.tvTeams);
        tvTeamsValue = findViewById(R.id.tvTeamsValue);
        tvEntry = findViewById(R.id.tvEntry);
        tvEntryValue = findViewById(R.id.tvEntryValue);
        tvViewTeams = findViewById(R.id.tvViewTeams);
        tvViewTeams.setOnClickListener(this);
        tvViewTeams.setVisibility(View.GONE);
        // The winners label opens and closes the winner-breakup sheet through onClick.
        tvWinners = findViewById(R.id.tvWinners);
        tvWinners.setOnClickListener(this);
        tvViewTeams.setTypeface(CriczarApplication.fontTypeFace);
        tvDescription = findViewById(R.id.tvDescription);
        tvDescription.setTypeface(CriczarApplication.fontTypeFace);

        tvRank.setTypeface(CriczarApplication.fontTypeFace);
        tvPoints.setTypeface(CriczarApplication.fontTypeFace);
        tvRankValue.setTypeface(CriczarApplication.fontTypeFace);
        tvPointsValue.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue1.setTypeface(CriczarApplication.fontTypeFace);
        tvWinners.setTypeface(CriczarApplication.fontTypeFace);
        tvWinnersValue.setTypeface(CriczarApplication.fontTypeFace);
        tvTeams.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamsValue.setTypeface(CriczarApplication.fontTypeFace);
        tvEntry.setTypeface(CriczarApplication.fontTypeFace);
        tvEntryValue.setTypeface(CriczarApplication.fontTypeFace);

        tvTotalWinning.setTypeface(CriczarApplication.fontTypeFace);
        tvTotalWinningValue.setTypeface(CriczarApplication.fontTypeFace);
        winnerBreakupListView = (ListView) findViewById(R.id.winnerBreakupListView);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());

        // Sets the label now so it isn't blank during the timer's first one-second delay; after
        // that MyTimer rewrites it every 1000 ms.
        tvScoreCardTitle2.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
        myTimer = new MyTimer();
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);

        // Shared Glide options: the default team image shows while a flag loads and if it fails;
        // setScoreCardData reuses them.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamFirst);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamSecond);

        // Hideable with a peek height of 0, so the sheet starts out of sight and even its
        // collapsed state shows nothing; only the winners label expands it.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);


        // Pagination: a page is requested when the user has scrolled to the last row, no spinner
        // is showing and the server still has rows.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at -1 so the first user-driven onScroll always counts as a change of first
            // visible row.
            int mLastFirstVisibleItem = -1;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userScroll = (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (!userScroll) {
                    return;
                }

                // For example, first visible 15 and 5 visible rows gives 20, which equals a total
                // of 20, so the end of the list is on screen.
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                // Acting only when the first visible row changed keeps repeated callbacks at the
                // same position from sending the same page request twice.
                if (mLastFirstVisibleItem != firstVisibleItem) {
                    // load the next page once the end of the list is reached and more rows exist on the server
                    if (lastVisibleItem == (totalItemCount) && !loading.isShown()) {
                        // For example, 25 rows (5 own teams plus 20 ranked) against a server count
                        // of 120 goes to the else branch and requests a page from
                        // Utils.getPageNo(20, 25); the spinner check above keeps a second request
                        // from starting while one is running.
                        if (totalItemCount > totalServerCount) {
                        } else {
                            getRanking(matchModel.getId(), contestModel.getId(), "on_scroll");
                        }
                    }
                    mLastFirstVisibleItem = firstVisibleItem;
                }

            }
        });

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the delayed request so getRanking skips the spinner and input stays
                // blocked while the swipe indicator shows.
                isPullToRefresh = true;
                final Handler hand = new Handler();
                // The request runs one second after the swipe; the flag is cleared only when
                // getRanking finishes.
                hand.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRanking(matchModel.getId(), contestModel.getId(), "on_refresh");
                    }
                }, 1000);
            }
        });

        // Builds match data from the joined-contest extra so the score card shows at once; these
        // are inner classes, so each needs an outer instance (obj.new ...).
        GetRanking obj = new GetRanking();
        GetRanking.GetRankingResponse response = obj.new GetRankingResponse();
        GetRanking.GetRankingResponse.MatchData matchData = response.new MatchData();
        matchData.setTeam_1_bat_first(dataModel.getTeam_1_bat_first());
        matchData.setTeam_2_bat_first(dataModel.getTeam_2_bat_first());
        matchData.setTeam_1_flag(dataModel.getTeam_1_flag());
        matchData.setTeam_2_flag(dataModel.getTeam_2_flag());
        matchData.setTeam_1_short_name(dataModel.getTeam_1_short_name());
        matchData.setTeam_2_short_name(dataModel.getTeam_2_short_name());
        matchData.setTeam_1_overs(dataModel.getTeam_1_overs());
        matchData.setTeam_2_overs(dataModel.getTeam_2_overs());
        matchData.setTeam_1_score(dataModel.getTeam_1_score());
        matchData.setTeam_2_score(dataModel.getTeam_2_score());
        matchData.setStatus_note(dataModel.getStatus_note());
        matchData.setMatch_started(dataModel.getMatch_started());
        matchData.setToss_decision(dataModel.getToss_decision());
        setScoreCardData(matchData);

        // Same for the rank panel; because oldRank was just reset to 0, this first call always
        // gives the green background and records the intent's rank.
        GetRanking.GetRankingResponse.MatchData.ContestData contestData = obj.new GetRankingResponse().new MatchData().new ContestData();
        contestData.setRank(contestModel.getRank());
        contestData.setMy_winning_amount(contestModel.getMy_winning_amount());
        contestData.setTotal_winning_amount(contestModel.getTotal_winning_amount());
        contestData.setEntry_fees(contestModel.getEntry_fees());
        contestData.setNo_of_winners(contestModel.getNo_of_winners());
        contestData.setTotal_point(contestModel.getTotal_point());
        contestData.setTeam_names(contestModel.getTeam_names());
        setRatePointData(contestData);

        // With no adapter yet, the page number comes from a row count of 0.
        getRanking(matchModel.getId(), contestModel.getId(), "on_create");
        googleAnalytic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The static behaviour may have been replaced by another instance's onCreate, so it is
        // fetched again from this activity's sheet.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
    }

    @Override
    protected void onDestroy() {
        // Stops the label updates; the task would otherwise keep posting to this activity's views
        // after it is gone.
        myTimer.cancel();
        // Clears the static only if it still points to this activity's sheet, so a newer
        // instance's behaviour is left in place.
        if (mBottomSheetBehavior == BottomSheetBehavior.from(findViewById(R.id.bottomSheet))) {
            mBottomSheetBehavior = null;
        }
        super.onDestroy();
    }

    /**
     * The screen name ends with the classic or reverse label depending on whether the fantasy_type
     * preference equals "1".
     */
    public void googleAnalytic() {
        String isClassic = AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        CriczarApplication application = (CriczarApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("LeaderBoard " + ((isClassic.equalsIgnoreCase("1")) ? getResources().getString(R.string.ClassicFantasy) : getResources().getString(R.string.ReverseFantasy)));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open sheet; it goes through collapsed to hidden because the sheet is
        // hideable with peek height 0, and only a hidden sheet lets back leave the screen.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // The share icon is visible only before the match starts (see setScoreCardData),
                // so this path passes the contest code of an open contest.
                Intent intent = new Intent(mContext, ShareContestCodeActivity.class);
                intent.putExtra("MatchModel", matchModel);
                intent.putExtra("ShareContestCode", contestModel.getContest_code());
                startActivity(intent);
                break;
            case R.id.tvClose:
                // Close steps the sheet one state down: expanded to collapsed, collapsed to
                // hidden; a hidden sheet is left alone.
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
            case R.id.tvViewPlayerStats:
                // Player stats open only once server data exists and match_started is not "0";
                // setScoreCardData dims this label to half alpha in the not-started case.
                if (matchData != null && !"0".equalsIgnoreCase(matchData.getMatch_started())) {
                    Intent intentStat = new Intent(this, PlayerStatActivity.class);
                    intentStat.putExtra("matchId", matchModel.getId());
                    startActivity(intentStat);
                }
                break;
            case R.id.tvViewTeams:
                // From Android M on, the download starts from onRequestPermissionsResult after the
                // user grants storage access; earlier versions go straight to the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
                } else {
                    getDownloadTeamUrl(contestModel.getId(), matchModel.getId());
                }
                break;
            case R.id.tvWinners:
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    // Opening the sheet rebuilds its list: the footer is made once and later
                    // removed before being added again, so it is attached only once per opening.
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                    if (footer != null) {
                        winnerBreakupListView.removeFooterView(footer);
                    } else {
                        footer = (TextView) getLayoutInflater().inflate(R.layout.footer_winners_listrow, null).findViewById(R.id.tvFooter);
                        footer.setTypeface(CriczarApplication.fontTypeFace);
                    }
                    winnerBreakupListView.addFooterView(footer);
                    // Winner breakup comes from the intent's contest model, not from the server
                    // response.
                    BottomSheetWinnerBreakupAdapter adapter = new BottomSheetWinnerBreakupAdapter(mContext, contestModel.getPrize_pool().getWinner_breakup());
                    winnerBreakupListView.setAdapter(adapter);
                    final Handler hand = new Handler();
                    // Posted so it runs after the current click handling; it shows the raw total
                    // amount, while setRatePointData formats the other prize label through
                    // Utils.getCurrency.
                    hand.post(new Runnable() {
                        @Override
                        public void run() {
                            tvPrizePoolValue.setText("" + contestModel.getTotal_winning_amount());
                        }
                    });
                }
                break;
        }
    }

    /**
     * Lays out the score card from match_started ("0" shows the placeholder and share icon) and
     * puts the team with bat_first "1" on the left; if neither team has bat_first "1", the score
     * texts are not set by this call. Any exception here is not caught, so the score strings must
     * fit the format the splitting code expects.
     */
    private void setScoreCardData(GetRanking.GetRankingResponse.MatchData matchData) {
        vVerticalDivider.setVisibility(View.INVISIBLE);
        tvTeamBatPlaceHolder.setVisibility(View.GONE);

        if ("0".equalsIgnoreCase(matchData.getMatch_started())) {
            ivShare.setVisibility(View.VISIBLE);
            tvViewPlayerStats.setAlpha((float) .5);
        } else {
            ivShare.setVisibility(View.GONE);
            tvViewPlayerStats.setAlpha((float) 1);
        }

        if (!TextUtils.isEmpty(matchData.getStatus_note())) {
            tvMatchStatusNote.setVisibility(View.VISIBLE);
            tvMatchStatusNote.setText(matchData.getStatus_note().trim());
        } else {
            tvMatchStatusNote.setVisibility(View.GONE);
        }

        if ("0".equalsIgnoreCase(matchData.getMatch_started())) {
            tvPlaceHolder.setVisibility(View.VISIBLE);
            rlScoreInnerLeft.setVisibility(View.INVISIBLE);
            rlScoreInnerRight.setVisibility(View.INVISIBLE);
            vVerticalDivider.setVisibility(View.INVISIBLE);
            tvTeamBatPlaceHolder.setVisibility(View.GONE);

        } else {
            rlScoreInnerLeft.setVisibility(View.VISIBLE);
            rlScoreInnerRight.setVisibility(View.GONE);
            vVerticalDivider.setVisibility(View.VISIBLE);
            tvPlaceHolder.setVisibility(View.GONE);
            tvTeamBatPlaceHolder.setVisibility(View.VISIBLE);

            if ("1".equalsIgnoreCase(matchData.getTeam_1_bat_first())) {
                tvTeamFirstScore1.setText(matchData.getTeam_1_score());
                tvTeamFirstScore2.setText("(" + matchData.getTeam_1_overs() + " " + mContext.getString(R.string.Overs) + ")");

                // Two-innings score: splitting on "& " puts the first innings in the Score3 and
                // Score4 labels and the last one in Score1 and Score2. For "250/10 (90.2) & 120/3
                // (30)", Score3 is "250/10", Score4 is " (90.2)", Score1 is "120/3" and Score2 is
                // "(30) &&", replacing the overs text set just above. Each part needs a space, or
                // substring gets -1 and throws.
                if (matchData.team_1_score.contains("&")) {
                    String[] arr = matchData.team_1_score.split("\\& ");
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            tvTeamFirstScore3.setVisibility(View.VISIBLE);
                            tvTeamFirstScore4.setVisibility(View.VISIBLE);
                            tvTeamFirstScore3.setText(arr[i].trim().substring(0, arr[i].indexOf(" ")));
                            tvTeamFirstScore4.setText(arr[i].trim().substring(arr[i].indexOf(" ")));
                        } else {
                            tvTeamFirstScore1.setText(arr[i].trim().substring(0, arr[i].trim().indexOf(" ")));
                            tvTeamFirstScore2.setText(arr[i].trim().substring(arr[i].trim().indexOf(" ") + 1) + " &&");
                        }
                    }
                }
                tvTeamFirst.setText(matchData.getTeam_1_short_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(matchData.getTeam_1_flag())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(ivTeamFirst);

                tvTeamSecondScore1.setText(matchData.getTeam_2_score());
                tvTeamSecondScore2.setText("(" + matchData.getTeam_2_overs() + " " + mContext.getString(R.string.Overs) + ")");

                if (matchData.team_2_score.contains("&")) {
                    String[] arr = matchData.team_2_score.split("\\& ");
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            tvTeamSecondScore3.setVisibility(View.VISIBLE);
                            tvTeamSecondScore4.setVisibility(View.VISIBLE);
                            tvTeamSecondScore3.setText(arr[i].trim().substring(0, arr[i].indexOf(" ")));
                            tvTeamSecondScore4.setText(arr[i].trim().substring(arr[i].indexOf(" ")));
                        } else {
                            tvTeamSecondScore1.setText(arr[i].trim().substring(0, arr[i].trim().indexOf(" ")));
                            tvTeamSecondScore2.setText(arr[i].trim().substring(arr[i].trim().indexOf(" ") + 1) + " &&");
                        }
                    }
                }
                tvTeamSecond.setText(matchData.getTeam_2_short_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(matchData.getTeam_2_flag())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(ivTeamSecond);

            } else if ("1".equalsIgnoreCase(matchData.getTeam_2_bat_first())) {
                tvTeamFirstScore1.setText(matchData.getTeam_2_score());
                tvTeamFirstScore2.setText("(" + matchData.getTeam_2_overs() + " " + mContext.getString(R.string.Overs) + ")");

                if (matchData.team_2_score.contains("&")) {
                    String[] arr = matchData.team_2_score.split("\\& ");
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            tvTeamFirstScore3.setVisibility(View.VISIBLE);
                            tvTeamFirstScore4.setVisibility(View.VISIBLE);
                            tvTeamFirstScore3.setText(arr[i].trim().substring(0, arr[i].indexOf(" ")));
                            tvTeamFirstScore4.setText(arr[i].trim().substring(arr[i].indexOf(" ")));
                        } else {
                            tvTeamFirstScore1.setText(arr[i].trim().substring(0, arr[i].trim().indexOf(" ")));
                            tvTeamFirstScore2.setText(arr[i].trim().substring(arr[i].trim().indexOf(" ") + 1) + " &&");
                        }
                    }
                }
                tvTeamFirst.setText(matchData.getTeam_2_short_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(matchData.getTeam_2_flag())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(ivTeamFirst);

                tvTeamSecondScore1.setText(matchData.getTeam_1_score());
                tvTeamSecondScore2.setText("(" + matchData.getTeam_1_overs() + " " + mContext.getString(R.string.Overs) + ")");

                if (matchData.team_1_score.contains("&")) {
                    String[] arr = matchData.team_1_score.split("\\& ");
                    for (int i = 0; i < arr.length; i++) {
                        if (i == 0) {
                            tvTeamSecondScore3.setVisibility(View.VISIBLE);
                            tvTeamSecondScore4.setVisibility(View.VISIBLE);
                            tvTeamSecondScore3.setText(arr[i].trim().substring(0, arr[i].indexOf(" ")));
                            tvTeamSecondScore4.setText(arr[i].trim().substring(arr[i].indexOf(" ")));
                        } else {
                            tvTeamSecondScore1.setText(arr[i].trim().substring(0, arr[i].trim().indexOf(" ")));
                            tvTeamSecondScore2.setText(arr[i].trim().substring(arr[i].trim().indexOf(" ") + 1) + " &&");
                        }
                    }
                }
                tvTeamSecond.setText(matchData.getTeam_1_short_name());
                Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                        .load(matchData.getTeam_1_flag())
                        .apply(RequestOptions.fitCenterTransform())
                        .into(ivTeamSecond);
            }

            // Both overs non-empty and not "0" means both sides have batted, so the right panel
            // replaces the batting placeholder.
            if (!TextUtils.isEmpty(matchData.getTeam_1_overs()) && !"0".equalsIgnoreCase(matchData.getTeam_1_overs()) &&
                    !TextUtils.isEmpty(matchData.getTeam_2_overs()) && !"0".equalsIgnoreCase(matchData.getTeam_2_overs())) {
                tvTeamBatPlaceHolder.setVisibility(View.GONE);
                rlScoreInnerRight.setVisibility(View.VISIBLE);
            }

            // With no overs bowled on either side or no batting order known, the left side reads
            // "0/0" with zero overs.
            if (("0".equalsIgnoreCase(matchData.getTeam_1_overs()) && "0".equalsIgnoreCase(matchData.getTeam_2_overs()))
                    || ("0".equalsIgnoreCase(matchData.getTeam_1_bat_first()) && "0".equalsIgnoreCase(matchData.getTeam_2_bat_first()))) {
                tvTeamFirstScore1.setText("0/0");
                tvTeamFirstScore2.setText("(0 " + mContext.getString(R.string.Over) + ")");
            }
        }

        // Status values "2" and "3" make the review label blink; other values leave it as it was.
        if ("2".equalsIgnoreCase(matchData.getMatch_started())
                || "3".equalsIgnoreCase(matchData.getMatch_started())) {
            Utils.blinkText(tvReviewLabel);
        }
    }

    /**
     * Fills the rank, points and contest panel and colours the rank box by comparing with the
     * previous rank (see the comment below); everything is in one try, so a parse failure logs the
     * error and leaves the labels after it unchanged.
     */
    private void setRatePointData(GetRanking.GetRankingResponse.MatchData.ContestData contestData) {
        try {
            if (contestData.getMy_winning_amount() != null) {
                myWinningAmount = Double.parseDouble(Utils.getCurrency(contestData.getMy_winning_amount()));
            }

            if (myWinningAmount == 0) {
                rlTotalWinning.setVisibility(View.GONE);
            } else {
                rlTotalWinning.setVisibility(View.VISIBLE);
                tvTotalWinningValue.setText(" " + Utils.getCurrency(contestData.getMy_winning_amount()));
            }

            // Thousands separators are removed before parsing, so "1,234" gives 1234; an empty
            // rank gives 0, which never counts as an earlier rank.
            int newRank = TextUtils.isEmpty(contestData.getRank()) ? 0 : Integer.parseInt(contestData.getRank().replace(",", ""));
            // oldRank is static, but it is reset in onCreate, so no rank from another instance is
            // used. The first call records the intent's rank; later calls compare the server's rank. For
            // example, old rank 5 and new rank 8 gives red, while new rank 3 or 5 gives green.
            if (newRank == oldRank && oldRank > 0) {
                rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
            } else if (newRank > oldRank && oldRank > 0) {
                rlLeft.setBackgroundResource(R.drawable.point_and_rank_red_bg);
            } else {
                rlLeft.setBackgroundResource(R.drawable.point_and_rank_green_bg);
            }
            oldRank = newRank;

            tvRankValue.setText(contestData.getRank());
            tvPointsValue.setText(contestData.getTotal_point());
            tvPrizePoolValue1.setText("" + Utils.getCurrency(contestData.getTotal_winning_amount()));
            tvEntryValue.setText("" + contestData.getEntry_fees());
            tvWinnersValue.setText(contestData.getNo_of_winners());
            // Adds a space after each comma, so "T1,T2" shows as "T1, T2".
            tvTeamsValue.setText(contestData.getTeam_names().replace(",", ", "));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a leaderboard page; from is "on_create", "on_scroll", "on_refresh" or "on_activity".
     * Only "on_scroll" appends rows, while every other source refreshes the header panels and
     * rebuilds the list and adapter. The create and scroll paths derive the page from the current
     * row count; refresh and activity results always ask for page 1.
     */
    private void getRanking(final String matchId, final String contestId, final String from) {
        if (!CheckNet.IsInternet(mContext)) {

            // Offline, the refresh state is cleared first, since a true isPullToRefresh would keep
            // every touch and key blocked.
            isPullToRefresh = false;
            if (pullToRefresh != null) {
                pullToRefresh.setRefreshing(false);
            }
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        GetRanking obj = new GetRanking();
        obj.setContest_id(contestId);
        obj.setMatch_id(matchId);
        obj.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        if ("on_scroll".equalsIgnoreCase(from) || "on_create".equalsIgnoreCase(from)) {
            obj.setPage_no(Utils.getPageNo(PAGE_SIZE, leaderBoardListAdapter != null ? leaderBoardListAdapter.getCount() : 0));
            obj.setRow_per_page("" + PAGE_SIZE);
        } else {
            obj.setPage_no("1");
            obj.setRow_per_page("" + PAGE_SIZE);
        }

        // The swipe indicator already shows progress during a refresh; the spinner also blocks
        // scroll paging while visible.
        if (!isPullToRefresh)
            Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).getRanking(obj).enqueue(new Callback<GetRanking.GetRankingResponse>() {
            @Override
            public void onResponse(Call<GetRanking.GetRankingResponse> call, Response<GetRanking.GetRankingResponse> response) {

                Log.i("TAG", "onResponse: " + response);
                // Success needs both HTTP 200 and a success field of "true"; everything else falls
                // to the error branches below.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    final GetRanking.GetRankingResponse responseBean = response.body();
                    // A non-numeric count throws here, out of the callback.
                    totalServerCount = Integer.parseInt(responseBean.getCount());
                    Log.i("TAG", "onResponse: " + responseBean.getMessage());

                    // Scroll pages bring only more rows; every other source also refreshes the
                    // labels, team ids, matchData and both panels.
                    if (!"on_scroll".equalsIgnoreCase(from)) {
                        tvRankLabel.setText(getString(R.string.Rank));
                        tvReviewLabel.setText(responseBean.getReview_message());
                        team1Id = responseBean.getMatch_data().getTeam_1_id();
                        team2Id = responseBean.getMatch_data().getTeam_2_id();
                        matchData = responseBean.getMatch_data();
                        setScoreCardData(matchData);
                        setRatePointData(responseBean.getMatch_data().getContest_data());
                    }

                    // Before the list is replaced, each current row's rank is saved by team id; an
                    // empty rank is stored as 0.
                    if (leaderBoardListAdapter != null) {
                        int size = teamsList.size();
                        for (int i = 0; i < size; i++) {
                            GetRanking.GetRankingResponse.Data dataBean = teamsList.get(i);
                            double oldRank = TextUtils.isEmpty(dataBean.getRank()) ? 0 : Double.parseDouble("" + dataBean.getRank());
                            previousRanks.put(dataBean.getTeam_id(), oldRank);
                        }
                    }

                    List<GetRanking.GetRankingResponse.Data> responseData = responseBean.getData();
                    if (responseData.size() == 0) {
                        isMorePageAvailable = false;
                    }

                    // Scroll pages are appended only once the match has started; before that, a
                    // scroll response changes nothing in the list.
                    if (leaderBoardListAdapter != null && "on_scroll".equalsIgnoreCase(from)) {
                        if (!"0".equalsIgnoreCase(responseBean.getMatch_data().getMatch_started())) {
                            List<GetRanking.GetRankingResponse.Data> tempList = new ArrayList<>();
                            tempList.addAll(teamsList);
                            tempList.addAll(responseData);
                            teamsList = tempList;
                            leaderBoardListAdapter.setData(teamsList);
                        }
                    } else {
                        // Rebuild: each of the user's own teams is copied from MyTeam into a Data
                        // row and placed before the server's ranked rows. A new adapter gets
                        // clickHandler, match_started and start_second_inning, and setAdapter
                        // brings the list back to the top.
                        List<GetRanking.GetRankingResponse.Data> tempList = new ArrayList<>();
                        //add my_teams and after real data
                        int size = responseBean.getMy_team().size();
                        for (int i = 0; i < size; i++) {
                            GetRanking obj = new GetRanking();
                            final GetRanking.GetRankingResponse.Data dataBean = obj.new GetRankingResponse().new Data();
                            GetRanking.GetRankingResponse.MyTeam myTeam = responseBean.getMy_team().get(i);
                            dataBean.setPoints(myTeam.getPoints());
                            dataBean.setRank(myTeam.getRank());
                            dataBean.setTeam_id(myTeam.getTeam_id());
                            dataBean.setTeam_name(myTeam.getTeam_name());
                            dataBean.setUser_id(myTeam.getUser_id());
                            dataBean.setWin_amount(myTeam.getWin_amount());
                            dataBean.setIs_ss(myTeam.getIs_ss());
                            dataBean.setPhoto(myTeam.getPhoto());
                            tempList.add(dataBean);
                        }
                        tempList.addAll(responseBean.getData());
                        teamsList = tempList;
                        tvNoTeamsLabel.setText(responseBean.getMatch_data().getContest_data().getContest_size() + " " + mContext.getString(R.string.Teams));
                        leaderBoardListAdapter = new LeaderBoardListAdapter(mContext, tempList, clickHandler, responseBean.getMatch_data().getMatch_started(), responseBean.getMatch_data().getStart_second_inning());
                        listView.setAdapter(leaderBoardListAdapter);
                    }
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }

                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }

                // Runs after every response branch, so the spinner, refresh flag and swipe
                // indicator are always cleared and input is unblocked.
                Utils.hideLoading(mContext, loading);
                isPullToRefresh = false;
                if (pullToRefresh != null) {
                    pullToRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<GetRanking.GetRankingResponse> call, Throwable t) {

                // Same cleanup on a network failure, before the error is reported.
                isPullToRefresh = false;
                Utils.hideLoading(mContext, loading);
                if (pullToRefresh != null) {
                    pullToRefresh.setRefreshing(false);
                }

                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Request code 1 matches the substitute editor started from clickHandler; result code 1
     * reloads the leaderboard from page 1 as "on_activity".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && requestCode == 1) {
            getRanking(matchModel.getId(), contestModel.getId(), "on_activity");
        }
    }

    /**
     * Row events from the adapter: arg1 1 carries the tapped row in obj and opens a preview, arg1
     * 2 carries a row and opens the substitute editor. The user's own teams can always be
     * previewed; other users' teams only once matchData shows a non-empty match_started other than
     * "0".
     */
    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == 1) {
                GetRanking.GetRankingResponse.Data dataBean = (GetRanking.GetRankingResponse.Data) msg.obj;
                if (AppSharePrefs.getStringPreferences(mContext, "user_id").equalsIgnoreCase(dataBean.getUser_id())) {
                    getTeamByTeamId(dataBean.getTeam_id());
                } else {
                    if (matchData != null && !TextUtils.isEmpty(matchData.getMatch_started()) && !"0".equalsIgnoreCase(matchData.getMatch_started())) {
                        getTeamByTeamId(dataBean.getTeam_id());
                    }
                }
            } else if (msg.arg1 == 2) {
                GetRanking.GetRankingResponse.Data dataBean = (GetRanking.GetRankingResponse.Data) msg.obj;
                // Started for result with request code 1 so onActivityResult can reload the ranks
                // after the substitute is changed.
                Intent intent = new Intent(LeaderBoardActivity.this, EditSuperSubActivityDuringMatch.class);
                intent.putExtra("match_id", matchModel.getId());
                intent.putExtra("flag1", matchModel.getTeam_1_flag());
                intent.putExtra("flag2", matchModel.getTeam_2_flag());
                intent.putExtra("teamName1", matchModel.getTeam_1_short_name());
                intent.putExtra("teamName2", matchModel.getTeam_2_short_name());
                intent.putExtra("teamId1", matchModel.getTeam_1_id());
                intent.putExtra("teamId2", matchModel.getTeam_2_id());
                intent.putExtra("ContestId", contestModel.getId());
                intent.putExtra("TeamPreviewName", dataBean.getTeam_name());
                intent.putExtra("DreamTeamId", dataBean.getTeam_id());
                startActivityForResult(intent, 1);
            }
        }
    };

    /**
     * Loads one team and opens the preview screen with it, turning each server player into a
     * preview player. Before the start, points show "0 pts" and the total is not set; an empty
     * match_started is treated as started. Building the model reads matchData and team1Id from an
     * earlier getRanking, and any exception while building it is only logged, so no preview opens.
     */
    private void getTeamByTeamId(final String team_id) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        GetTeamByIdModel obj = new GetTeamByIdModel();
        obj.setDream_team_id(team_id);
        obj.setContest_id(contestModel.getId());
        obj.setMatch_id(matchModel.getId());
        obj.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);
        ApiInterfaceClass.callApiInterface(mContext).getTeamById(obj).enqueue(new Callback<GetTeamByIdModel.GetTeamByIdResponse>() {
            @Override
            public void onResponse(Call<GetTeamByIdModel.GetTeamByIdResponse> call, Response<GetTeamByIdModel.GetTeamByIdResponse> response) {

                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    try {
                        GetTeamByIdModel.GetTeamByIdResponse responseBean = response.body();
                        Log.i("TAG", "onResponse: " + responseBean.getMessage());
                        GetTeamByIdModel.GetTeamByIdResponse.Data dataBean = responseBean.getData();
                        CreateDreamTeamModel model = new CreateDreamTeamModel();

                        List<GetTeamByIdModel.GetTeamByIdResponse.PlayerData> responsePlayer = dataBean.getPlayer_data();
                        List<CreateDreamTeamModel.PlayerData> tempPlayerList = new ArrayList<>();
                        for (GetTeamByIdModel.GetTeamByIdResponse.PlayerData playerData : responsePlayer) {
                            CreateDreamTeamModel obj = new CreateDreamTeamModel();
                            CreateDreamTeamModel.PlayerData beanPlayerData = obj.new PlayerData();

                            if (!TextUtils.isEmpty(matchData.getMatch_started())) {
                                if ("0".equalsIgnoreCase(matchData.getMatch_started())) {
                                    beanPlayerData.setCredit("0 pts");
                                } else {
                                    beanPlayerData.setCredit(playerData.getPoint() + " pts");
                                    model.setTotal_point(responseBean.getTotal_team_points());
                                }
                            } else {
                                beanPlayerData.setCredit(playerData.getPoint() + " pts");
                                model.setTotal_point(responseBean.getTotal_team_points());
                            }
                            beanPlayerData.setShort_name(playerData.getShort_name());
                            beanPlayerData.setImage(playerData.getImage());
                            beanPlayerData.setIs_role(playerData.getIs_role());
                            beanPlayerData.setIs_ss(playerData.getIs_ss());
                            beanPlayerData.setExchange_with(playerData.getExchange_with());
                            beanPlayerData.setPlayer_type(playerData.getPlayer_type());
                            beanPlayerData.setPid(playerData.getPid());
                            beanPlayerData.setIs_playing_11(playerData.getIs_playing_11());

                            // A player whose team id is not team1Id, with any other value, goes on
                            // side "2".
                            if (team1Id.equalsIgnoreCase(playerData.getTeam_id())) {
                                beanPlayerData.setTeamPlayer("1");
                            } else {
                                beanPlayerData.setTeamPlayer("2");
                            }
                            tempPlayerList.add(beanPlayerData);
                        }
                        model.setTeamName(dataBean.getTeam_name());
                        model.setPlayer_data(tempPlayerList);
                        model.setMatch_id(dataBean.getMatch_id());

                        Intent intent = new Intent(mContext, TeamPreview.class);
                        intent.putExtra("TeamPreviewName", dataBean.getTeam_name());
                        intent.putExtra("TeamModel", model);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.body() != null || response.code() == 500) {
                    // Same error handling as in getRanking: session-expired dialog, server-error
                    // dialog, server message, or a toast when there is no body.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }

                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<GetTeamByIdModel.GetTeamByIdResponse> call, Throwable t) {

                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Asks the server for the team sheet's download URL and hands it to DownloadFileAsyncTask; the
     * thread-pool executor runs it alongside other AsyncTasks instead of queuing it behind them.
     */
    private void getDownloadTeamUrl(final String contest_id, final String match_id) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        DownloadTeam obj = new DownloadTeam();
        obj.setMatch_id(match_id);
        obj.setContest_id(contest_id);
        Utils.showLoading(mContext, loading);
        ApiInterfaceClass.callApiInterface(mContext).downloadTeam(obj).enqueue(new Callback<DownloadTeam.DownloadTeamResponse>() {
            @Override
            public void onResponse(Call<DownloadTeam.DownloadTeamResponse> call, Response<DownloadTeam.DownloadTeamResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    DownloadTeam.DownloadTeamResponse responseBean = response.body();
                    Log.i("TAG", "onResponse: " + responseBean.getMessage());

                    new DownloadFileAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{responseBean.getData().getDownload_url()});
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<DownloadTeam.DownloadTeamResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Joins the text between the last "(" and the last ")" of each team name with ", ", so "Alpha
     * (T2)" gives "T2". A name without brackets makes substring throw; the exception is logged and
     * nothing is appended, but the separator still is, so ["A (T1)", "B"] gives "T1, ".
     */
    private String getTeamsValues1(List<GetRanking.GetRankingResponse.Data> teams) {
        int size = teams.size();
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < size; i++) {
            GetRanking.GetRankingResponse.Data dataBean = teams.get(i);
            try {
                value.append(dataBean.getTeam_name().substring(dataBean.getTeam_name().lastIndexOf("(") + 1, dataBean.getTeam_name().lastIndexOf(")")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (i < size - 1) {
                value.append(", ");
            }
        }
        Log.i("TAG", "getTeamsValues value: " + value);
        return value.toString();
    }

    /**
     * Downloads the file from the given URL to the Downloads folder on a background thread and
     * then opens it in another app; the spinner shows from onPreExecute to onPostExecute.
     */
    class DownloadFileAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Utils.showLoading(mContext, loading);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            File filePath = null;
            try {
                URL url = new URL(f_url[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Stays 0 when the server sends no content-length header or one that is not a
                // number.
                double fileLength = 0;

                try {
                    fileLength = Double.parseDouble(urlConnection.getHeaderField("content-length"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Calendar calendar = Calendar.getInstance();
                // The name is always "view_teams." plus the URL's extension, so each download
                // overwrites the last; a null extension becomes the text "null" through string
                // concatenation.
                String fileName = "view_teams." + fileExt(url.toString());
                filePath = new File(Environment.getExternalStorageDirectory()
                        + File.separator + Environment.DIRECTORY_DOWNLOADS, fileName);
                Log.i("DownloadFileAsyncTask", " filePath: " + filePath);
                // A status other than 200 is only logged; for 400 or above, getInputStream then
                // throws, the outer catch deletes the file and nothing opens.
                if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("DownloadFileAsyncTask", "Server returned HTTP " + urlConnection.getResponseCode()
                            + " " + urlConnection.getResponseMessage());
                }

                OutputStream output = new BufferedOutputStream(new FileOutputStream(filePath));
                InputStream input = null;
                try {
                    input = urlConnection.getInputStream();
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent of the expected length, such as 51200 of 102400 bytes giving 50.
                        // With fileLength 0 the double division gives Infinity, which casts to
                        // Integer.MAX_VALUE instead of throwing, and that value never passes the %
                        // 100 check below.
                        int progress = (int) (total * 100 / fileLength);
                        try {
                            // Logs only when progress lands exactly on a multiple of 100, which in
                            // practice means completion.
                            if (progress % 100 == 0 && progress > 0) {
                                Log.i("DownloadFileAsyncTask", " progress " + progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        output.write(data, 0, count);
                    }
                } finally {
                    // flushing output
                    output.close();
                    // closing streams
                    if (input != null) {
                        input.close();
                    }
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                // On any failure the partly written file is removed, so onPostExecute finds no
                // file and opens nothing.
                if (filePath != null && filePath.exists()) {
                    filePath.delete();
                }
                e.printStackTrace();
            }
            // Returns the path as text, or "null" when the file was never created, which
            // onPostExecute then treats as a missing file.
            return "" + filePath;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Utils.hideLoading(mContext, loading);
            File file = new File(result);
            if (file.exists()) {
                Uri uriPdfPath = Uri.fromFile(file);
                Intent intentPdfViewer = new Intent(Intent.ACTION_VIEW);
                intentPdfViewer.setDataAndType(uriPdfPath, MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt(result)));
                intentPdfViewer.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    startActivity(intentPdfViewer);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No Application available to view file.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Takes the extension from a URL: the query is removed, the text after the last dot is cut at
     * the first "%" or "/", and the result is lowercased. For example, "a/b/Teams.PDF?v=2" gives
     * "pdf", and "a.b/c" gives "b" since the dot sits in a directory. Without any dot it returns
     * null.
     */
    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();
        }
    }

    /**
     * List adapter for the winner-breakup sheet, one row per breakup entry showing the rank range
     * and the amount.
     */
    public class BottomSheetWinnerBreakupAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data;
        private Context mContext;

        public BottomSheetWinnerBreakupAdapter(Context mContext, List<MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup> data) {
            inflater = LayoutInflater.from(mContext);
            this.mContext = mContext;
            this.data = data;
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
            // A fresh holder is made on each call but replaced by the stored one when a recycled
            // row is reused, so the row's views are looked up only once.
            ViewHolder holder = new ViewHolder();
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

            MyJoinedContest.MyJoinedContestResponse.Data.ContestData.PrizePool.WinnerBreakup winnerBreakup = data.get(position);
            // The row reads the Rank label followed by a single rank or a range from getRank.
            holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(winnerBreakup.getStart_rank(), winnerBreakup.getEnd_rank()));
            holder.tvPrize.setText("" + winnerBreakup.getAmount());

            return convertView;
        }

        /**
         * Formats a rank range: "1" and "1" give "1", "2" and "5" give "2-5". An empty end rank
         * becomes 0, the difference is negative and only the start is shown; an empty start rank
         * shows as 0.
         */
        private String getRank(String start_rank, String end_rank) {
            int startRank = TextUtils.isEmpty(start_rank) ? 0 : Integer.parseInt(start_rank);
            int endRank = TextUtils.isEmpty(end_rank) ? 0 : Integer.parseInt(end_rank);
            int diff = endRank - startRank;
            if (diff > 0) {
                return "" + startRank + "-" + endRank;
            } else {
                return "" + startRank;
            }
        }

        private class ViewHolder {
            TextView tvRank, tvPrize;
        }
    }

    /**
     * Runs on the timer's thread, so the label update is posted to the UI thread; mContext is this
     * activity, which makes the cast valid.
     */
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    tvScoreCardTitle2.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }

    /**
     * Swallows every touch while the spinner or a pull-to-refresh is active, so no second request
     * or navigation can start until the current one finishes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        if (isPullToRefresh == true) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses, back included, are swallowed under the same conditions as touches.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        if (isPullToRefresh == true) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
