/*
 * Shows the contests of one match that pass the filters chosen on the filter screen, lets the user
 * re-sort them, and starts joining one. onCreate reads the MatchModel extra, copies the four
 * selected-filter lists from Utils into arrays, and calls getContestsByMatchId. That method's
 * callback replaces resultList, reapplies the current tab's sort and hands the list to the
 * adapter. A row event reaches itemClickCallback, which either fills the winner-breakup bottom
 * sheet or calls myBalance; the dialogs myBalance opens report back through callback, which can
 * call joinContestApi, and a successful join reloads the list keeping the scroll position. A timer
 * task refreshes the time-to-start label until onDestroy cancels it, and touch and key input are
 * swallowed while the loading image is visible.
 */
package com.melrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.ContestFilterResultListAdapter;
import com.melrorex.fragments.AllContestsFragments;
import com.melrorex.model.GetContestResultModel;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity and click listener for the back arrow, the all-filter row and the four sort tabs; all
 * clicks go through the switch on view id in onClick.
 */
public class ContestFilterResultActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Match read from the MatchModel intent extra; its id keys every list request and it is passed
     * back to the filter screen.
     */
    public MatchModel matchModel;
    private Context mContext;
    private RelativeLayout rlAllFilter, rlTabPrizePool, rlTabSpots, rlTabWinners, rlTabEntry;
    private TextView tvAllContestsTitle, tvResultCount, tvAllFilter, tvTabPrizePool, tvTabSpots, tvTabWinners, tvTabEntry;
    private TextView tvPrizePool, tvPrizePoolValue, tvFantasyType, tvCreateTeam, tvNoRecordFound, tvContestCode, tvJoinContest;
    private ImageView ivTabPrizePool, ivTabSpots, ivTabWinners, ivTabEntry;
    /**
     * Each toggle flips right after its tab's sort runs, so it holds the direction the next tap
     * will apply, not the one currently shown.
     */
    private int togglePoolSize = 1; // 1 -> ascending, otherwise descending
    private int toggleSpots = 1; // 1 -> ascending, otherwise descending
    private int toggleWinners = 1; // 1 -> ascending, otherwise descending
    private int toggleEntry = 1; // 1 -> ascending, otherwise descending
    private ContestFilterResultListAdapter contestListAdapter;
    private ListView listView, winnerBreakupListView;

    private TextView tvTeamFirst, tvTeamSecond, tvRemainingTime;
    private ImageView ivBack, ivTeamFirst, ivTeamSecond, loading;

    private String matchId;
    public BottomSheetBehavior mBottomSheetBehavior;
    private RequestOptions requestOptions;
    /**
     * Current contest list; each load points it at the response data and the sortBy methods
     * reorder it in place, so after either the adapter must get it again through setData.
     */
    private List<GetContestResultModel.GetContestResultResponse.Data> resultList = new ArrayList<>();
    /**
     * Which sort a reload reapplies: 0 prize pool, 1 spots, 2 winners, 3 entry fee.
     */
    private int selectedTabPosition = 0;
    /**
     * False until a sort tab is tapped; while false, a reload uses the toggle value itself (1,
     * ascending) instead of its inverse.
     */
    private boolean sortTabTapped = false;
    private MyTimer myTimer;
    /**
     * Filter selections copied from Utils once in onCreate and sent with every list request; an
     * empty array is sent as null.
     */
    private String[] poolSize, contestType, entryFees, numberOfTeam;
    /**
     * Footer of the winner-breakup list, inflated on first use and then reused for every later
     * contest.
     */
    private TextView footer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_filter_result);
        Utils.setSelectedLanguage(ContestFilterResultActivity.this);
        mContext = ContestFilterResultActivity.this;


        winnerBreakupListView = findViewById(R.id.winnerBreakupListView);
        tvPrizePool = findViewById(R.id.tvPrizePool);
        tvFantasyType = findViewById(R.id.tvFantasyType);
        tvPrizePoolValue = findViewById(R.id.tvPrizePoolValue);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
        tvFantasyType.setTypeface(CriczarApplication.fontTypeFace);


        // Loading image set up once here; showLoading and hideLoading toggle it around every
        // request, and while it shows, input is blocked.
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        // A fantasy_type preference of "1" (any letter case) shows the classic label; any other
        // value shows the reverse label.
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1"))
            tvFantasyType.setText(R.string.ClassicFantasy);
        else
            tvFantasyType.setText(R.string.ReverseFantasy);


        rlAllFilter = (RelativeLayout) findViewById(R.id.rlAllFilter);
        rlAllFilter.setOnClickListener(this);

        ivTeamFirst = (ImageView) findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) findViewById(R.id.ivTeamSecond);

        ivTabPrizePool = (ImageView) findViewById(R.id.ivTabPrizePool);
        ivTabSpots = (ImageView) findViewById(R.id.ivTabSpots);
        ivTabWinners = (ImageView) findViewById(R.id.ivTabWinners);
        ivTabEntry = (ImageView) findViewById(R.id.ivTabEntry);

        rlTabPrizePool = (RelativeLayout) findViewById(R.id.rlTabPrizePool);
        rlTabSpots = (RelativeLayout) findViewById(R.id.rlTabSpots);
        rlTabWinners = (RelativeLayout) findViewById(R.id.rlTabWinners);
        rlTabEntry = (RelativeLayout) findViewById(R.id.rlTabEntry);

        rlTabPrizePool.setOnClickListener(this);
        rlTabSpots.setOnClickListener(this);
        rlTabWinners.setOnClickListener(this);
        rlTabEntry.setOnClickListener(this);


        tvAllContestsTitle = (TextView) findViewById(R.id.tvAllContestsTitle);
        tvResultCount = (TextView) findViewById(R.id.tvResultCount);
        tvAllFilter = (TextView) findViewById(R.id.tvAllFilter);
        tvTabPrizePool = (TextView) findViewById(R.id.tvTabPrizePool);
        tvTabSpots = (TextView) findViewById(R.id.tvTabSpots);
        tvTabWinners = (TextView) findViewById(R.id.tvTabWinners);
        tvTabEntry = (TextView) findViewById(R.id.tvTabEntry);

        tvAllContestsTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvResultCount.setTypeface(CriczarApplication.fontTypeFace);
        tvAllFilter.setTypeface(CriczarApplication.fontTypeFace);
        tvTabPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvTabSpots.setTypeface(CriczarApplication.fontTypeFace);
        tvTabWinners.setTypeface(CriczarApplication.fontTypeFace);
        tvTabEntry.setTypeface(CriczarApplication.fontTypeFace);


        tvTeamFirst = (TextView) findViewById(R.id.tvTeamFirst);
        tvRemainingTime = (TextView) findViewById(R.id.tvRemainingTime);
        tvTeamSecond = (TextView) findViewById(R.id.tvTeamSecond);
        tvNoRecordFound = (TextView) findViewById(R.id.tvNoRecordFound);

        tvNoRecordFound.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);

        listView = (ListView) findViewById(R.id.listView);
        // The MatchModel extra is required here: matchId and all header views read from it.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        matchId = matchModel.getId();

        // Init Screen
        requestOptions = new RequestOptions();
        // Both flags show the default team image while loading and when a load fails.
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        // Filled once now so the label is not empty before the first timer tick; MyTimer rewrites
        // it after that.
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
        myTimer = new MyTimer();
        // The task touches this activity's views, so onDestroy cancels it.
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.centerInsideTransform())
                .into(ivTeamFirst);

        Glide.with(mContext)
                .setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.centerInsideTransform())
                .into(ivTeamSecond);

        // Snapshots of the Utils selections; later changes to those lists are not seen by this
        // screen until it is created again.
        poolSize = new String[Utils.poolSizeSelected.size()];
        for (int i = 0; i < Utils.poolSizeSelected.size(); i++) {
            poolSize[i] = Utils.poolSizeSelected.get(i);
        }

        contestType = new String[Utils.contestTypeSelected.size()];
        for (int i = 0; i < Utils.contestTypeSelected.size(); i++) {
            contestType[i] = Utils.contestTypeSelected.get(i);
        }

        entryFees = new String[Utils.entryFeesSelected.size()];
        for (int i = 0; i < Utils.entryFeesSelected.size(); i++) {
            entryFees[i] = Utils.entryFeesSelected.get(i);
        }

        numberOfTeam = new String[Utils.numberOfTeamSelected.size()];
        for (int i = 0; i < Utils.numberOfTeamSelected.size(); i++) {
            numberOfTeam[i] = Utils.numberOfTeamSelected.get(i);
        }

        // All tab labels start grey; a label turns black only when its tab is tapped, even though
        // the prize-pool ascending sort is already applied on load.
        tvTabPrizePool.setTextColor(getResources().getColor(R.color.darkGrey));
        tvTabWinners.setTextColor(getResources().getColor(R.color.darkGrey));
        tvTabEntry.setTextColor(getResources().getColor(R.color.darkGrey));
        tvTabSpots.setTextColor(getResources().getColor(R.color.darkGrey));

        // Prize pool is the sort reapplied by the first load.
        selectedTabPosition = 0;

        // The adapter is attached over the still-empty list so the ListView has one before the
        // response arrives; the callback then uses setData on it.
        contestListAdapter = new ContestFilterResultListAdapter(mContext, resultList, itemClickCallback);
        listView.setAdapter(contestListAdapter);
        // isPersist false, so the first load ends scrolled to the top.
        getContestsByMatchId(matchModel.getId(), false);

        // The winner-breakup sheet starts hidden with zero peek height, so even the collapsed
        // state shows nothing of it.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    protected void onDestroy() {
        // Stops further label updates once the activity is going away.
        if (myTimer != null)
            myTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the sheet when it is expanded or collapsed; in any other state, such
        // as hidden, back goes to the default handling.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each sort tab sorts with its current toggle, pushes the list to the adapter, greys the
        // other three labels, blackens its own, and then flips its toggle and arrow.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlAllFilter:
                // Reopens the filter screen with the match and this class's simple name as
                // from_where, then finishes so this screen does not stay on the back stack under
                // it.
                Intent intent = new Intent(mContext, ContestFilterActivity.class);
                intent.putExtra("MatchModel", matchModel);
                intent.putExtra("from_where", ContestFilterResultActivity.class.getSimpleName());
                startActivity(intent);
                finish();
                break;
            case R.id.rlTabPrizePool:
                selectedTabPosition = 0;
                sortTabTapped = true;
                // Uses the toggle before flipping it: the first tap sorts ascending (1) and sets
                // the toggle to 0, so the next tap sorts descending.
                sortByPoolSize(togglePoolSize);
                contestListAdapter.setData(resultList);

                tvTabSpots.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabWinners.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabEntry.setTextColor(getResources().getColor(R.color.darkGrey));

                tvTabPrizePool.setTextColor(getResources().getColor(R.color.blackColor));
                // Arrow reflects the flipped toggle: 0 (next tap descending) shows
                // show_less_black, 1 shows show_more_black.
                if (togglePoolSize == 1) {
                    togglePoolSize = 0;
                } else {
                    togglePoolSize = 1;
                }
                if (togglePoolSize != 1) {
                    ivTabPrizePool.setImageResource(R.drawable.show_less_black);
                } else {
                    ivTabPrizePool.setImageResource(R.drawable.show_more_black);
                }
                break;
            case R.id.rlTabSpots:
                selectedTabPosition = 1;
                sortTabTapped = true;
                // Same steps as the prize-pool tab, ordering by spots left.
                sortBySpots(toggleSpots);
                contestListAdapter.setData(resultList);

                tvTabPrizePool.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabWinners.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabEntry.setTextColor(getResources().getColor(R.color.darkGrey));

                tvTabSpots.setTextColor(getResources().getColor(R.color.blackColor));
                if (toggleSpots == 1) {
                    toggleSpots = 0;
                } else {
                    toggleSpots = 1;
                }

                if (toggleSpots != 1) {
                    ivTabSpots.setImageResource(R.drawable.show_less_black);
                } else {
                    ivTabSpots.setImageResource(R.drawable.show_more_black);
                }
                break;
            case R.id.rlTabWinners:
                selectedTabPosition = 2;
                sortTabTapped = true;
                // Same steps, ordering by number of winners.
                sortByWinners(toggleWinners);
                contestListAdapter.setData(resultList);

                tvTabPrizePool.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabSpots.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabEntry.setTextColor(getResources().getColor(R.color.darkGrey));

                tvTabWinners.setTextColor(getResources().getColor(R.color.blackColor));
                if (toggleWinners == 1) {
                    toggleWinners = 0;
                } else {
                    toggleWinners = 1;
                }
                if (toggleWinners != 1) {
                    ivTabWinners.setImageResource(R.drawable.show_less_black);
                } else {
                    ivTabWinners.setImageResource(R.drawable.show_more_black);
                }
                break;

            case R.id.rlTabEntry:
                selectedTabPosition = 3;
                sortTabTapped = true;
                // Same steps, ordering by entry fee.
                sortByEntry(toggleEntry);
                contestListAdapter.setData(resultList);

                tvTabPrizePool.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabSpots.setTextColor(getResources().getColor(R.color.darkGrey));
                tvTabWinners.setTextColor(getResources().getColor(R.color.darkGrey));

                tvTabEntry.setTextColor(getResources().getColor(R.color.blackColor));
                if (toggleEntry == 1) {
                    toggleEntry = 0;
                } else {
                    toggleEntry = 1;
                }
                if (toggleEntry != 1) {
                    ivTabEntry.setImageResource(R.drawable.show_less_black);
                } else {
                    ivTabEntry.setImageResource(R.drawable.show_more_black);
                }
                break;
        }
    }

    /**
     * Loads the filtered contests for a match and refreshes the list; isPersist true keeps the
     * current scroll position, as after a join or a returned result, and false scrolls to the top.
     * Without a connection it only shows an alert and sends nothing.
     */
    private void getContestsByMatchId(String matchId, final boolean isPersist) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            GetContestResultModel data = new GetContestResultModel();
            data.setMatch_id(matchId);
            // Only page 1 with 100 rows per page is requested, so at most the first 100 contests
            // are loaded here.
            data.setPage_no("1");
            data.setRow_per_page("100");
            data.setFilter_apply("1");
            // An empty filter category is sent as null rather than as an empty array.
            data.setPrize_pool(poolSize.length == 0 ? null : poolSize);
            data.setEntry_fees(entryFees.length == 0 ? null : entryFees);
            data.setContest_type(contestType.length == 0 ? null : contestType);
            data.setNumber_of_teams(numberOfTeam.length == 0 ? null : numberOfTeam);
            data.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

            // Shown until a callback hides it; the success and error paths both reach hideLoading.
            Utils.showLoading(mContext, loading);
            Call<GetContestResultModel.GetContestResultResponse> call = ApiInterfaceClass.callApiInterface(mContext).getContestFilterResult(data);
            call.enqueue(new Callback<GetContestResultModel.GetContestResultResponse>() {
                @Override
                public void onResponse(Call<GetContestResultModel.GetContestResultResponse> call, Response<GetContestResultModel.GetContestResultResponse> response) {
                    // Success needs HTTP 200 and a success field equal to "true" in any letter
                    // case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        GetContestResultModel.GetContestResultResponse response1 = response.body();
                        Log.i("TAG", "onResponse: " + response1.getMessage());
                        // The field now refers to the response list, so the sort below and setData
                        // act on the new data.
                        resultList = response1.getData();
                        // Count comes from the list size, e.g. 12 rows gives "12 contests
                        // available"; an empty list gives 0 and switches to the no-record view.
                        tvResultCount.setText(resultList.size() + " contests available");
                        if (response1.getData().size() > 0) {
                            tvNoRecordFound.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // This reapplies the sort for the selected tab. Each toggle names
                            // the direction its next tap will apply, so once a tab was tapped the
                            // list keeps the direction that tap applied.
                            if (selectedTabPosition == 0)
                                sortByPoolSize(sortTabTapped ? 1 - togglePoolSize : togglePoolSize);
                            else if (selectedTabPosition == 1)
                                sortBySpots(sortTabTapped ? 1 - toggleSpots : toggleSpots);
                            else if (selectedTabPosition == 2)
                                sortByWinners(sortTabTapped ? 1 - toggleWinners : toggleWinners);
                            else if (selectedTabPosition == 3)
                                sortByEntry(sortTabTapped ? 1 - toggleEntry : toggleEntry);
                            // The adapter is normally set in onCreate already; this branch only
                            // covers it being null.
                            if (contestListAdapter == null) {
                                contestListAdapter = new ContestFilterResultListAdapter(mContext, resultList, itemClickCallback);
                                listView.setAdapter(contestListAdapter);
                            } else {
                                contestListAdapter.setData(resultList);
                                if (isPersist) {
                                    // Saves the first visible row and its pixel offset, e.g. row 5
                                    // scrolled 40 px up gives top -40, then restores both after
                                    // the data change so the list does not jump.
                                    int index = listView.getFirstVisiblePosition();
                                    View v = listView.getChildAt(0);
                                    int top = (v == null) ? 0 : (v.getTop());
                                    listView.setSelectionFromTop(index, top);
                                } else {
                                    scrollMyListViewToTop();
                                }
                            }
                        } else {
                            tvNoRecordFound.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        // A body, or a 500, leads to one of the dialogs below; a missing body with
                        // any other code shows a generic toast.
                        if (response.body() != null || response.code() == 500) {
                            // A 200 whose success is "false" and whose message is "Invalid Token"
                            // opens the session-expired dialog.
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {
                                // Any other error shows the server's own message.
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }
                        } else {
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<GetContestResultModel.GetContestResultResponse> call, Throwable t) {
                    // Retrofit reports network and conversion errors here; loading is hidden
                    // before the error goes to Utils.handleNetworkError.
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * Posting the jump makes it run after the ListView has handled the new data.
     */
    private void scrollMyListViewToTop() {
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (contestListAdapter != null) {
                    listView.setSelection(0);
                }
            }
        });
    }

    //My Balance
    private void myBalance(final String contestId, final String array[], final String entryFees) {
        // Checks the contest before joining: sends the contest id, the selected team ids and the
        // fantasy type, then chooses a dialog by spots left. Without a connection it only shows an
        // alert.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            MyBalance data = new MyBalance();
            data.setContest_id(contestId);
            data.setDream_team_ids(array);
            data.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, loading);
            Call<MyBalance.MyBalanceResponse> call = ApiInterfaceClass.callApiInterface(mContext).myBalance(data);
            call.enqueue(new Callback<MyBalance.MyBalanceResponse>() {
                @Override
                public void onResponse(Call<MyBalance.MyBalanceResponse> call, Response<MyBalance.MyBalanceResponse> response) {
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        MyBalance.MyBalanceResponse response1 = response.body();
                        Log.i("TAG", "onResponse: " + response1.getMessage());
                        Log.i("Payment", "Inside ContestFilterResultActivity: showJoinContestConfirmationDialog");
                        // Spots left defaults to 0 when the field is empty, which is then handled
                        // as a full contest.
                        int spotsLeft = 0;
                        if (!TextUtils.isEmpty(response1.getSpots_left()))
                            spotsLeft = Integer.parseInt(response1.getSpots_left());
                        // Full contest: if the response carries a contest id, the full-contest
                        // dialog gets that id and the callback handler; otherwise only a plain
                        // alert is shown.
                        if (spotsLeft == 0) {
                            if (!TextUtils.isEmpty(response1.getContest_id()))
                                Utils.showContestFullDialog(mContext, callback, response1.getContest_id(), array, entryFees, response1, "join_contest");
                            else
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgContestFull)).toString());
                        } else if (spotsLeft < array.length) {
                            // Fewer spots than teams: e.g. 3 spots with 4 teams puts "3 teams."
                            // into the message, and 1 spot gives "1 team.".
                            String msg = String.format(getString(R.string.MsgAlertJoinContest), spotsLeft + (spotsLeft == 1 ? " team." : " teams."));
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(msg).toString());
                        } else {
                            // Enough spots: the confirmation dialog gets callback and the
                            // contestId passed in, not the one from the response.
                            Utils.showJoinContestConfirmationDialog(mContext, callback, contestId, array, entryFees, response1, "join_contest");
                        }
                    } else {
                        // Same error handling as the list request.
                        if (response.body() != null || response.code() == 500) {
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
                    }
                    // Hidden after every response, success or error.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<MyBalance.MyBalanceResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    //Join Contest
    private void joinContestApi(final String contestId, final String[] array) {
        // Joins with the given team ids and an empty contest code; on success it shows a toast and
        // reloads the list with isPersist true so the scroll position stays. Without a connection
        // it only shows an alert.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            JoinContestModel data = new JoinContestModel();
            data.setContest_id(contestId);
            data.setContest_code("");
            data.setDream_team_id(array);
            data.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, loading);
            Call<JoinContestModel.JoinContestResponse> call = ApiInterfaceClass.callApiInterface(mContext).joinContest(data);
            call.enqueue(new Callback<JoinContestModel.JoinContestResponse>() {
                @Override
                public void onResponse(Call<JoinContestModel.JoinContestResponse> call, Response<JoinContestModel.JoinContestResponse> response) {
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        Log.i("TAG", "onResponse: " + response.body().getMessage());
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.ContestJoinedSuccessfully)).toString(), Toast.LENGTH_LONG).show();
                        getContestsByMatchId(matchModel.getId(), true);
                    } else {
                        if (response.body() != null || response.code() == 500) {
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
                    }
                    // Hidden on every response outcome.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<JoinContestModel.JoinContestResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * Orders resultList in place by total winning amount; sorting 1 is ascending and any other
     * value descending. Values are parsed as int on each comparison, e.g. "500" comes before
     * "1000" when ascending.
     */
    private void sortByPoolSize(final int sorting) {
        try {
            Collections.sort(resultList, new Comparator<GetContestResultModel.GetContestResultResponse.Data>() {
                public int compare(GetContestResultModel.GetContestResultResponse.Data o1, GetContestResultModel.GetContestResultResponse.Data o2) {
                    Integer o1StartTime = Integer.parseInt(o1.getTotal_winning_amount());
                    Integer o2StartTime = Integer.parseInt(o2.getTotal_winning_amount());
                    if (sorting == 1) {
                        if (o1StartTime.compareTo(o2StartTime) < 0) {
                            return -1;
                        }
                        if (o1StartTime.compareTo(o2StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    } else {
                        // The descending branch compares o2 to o1, the reverse of the ascending
                        // branch.
                        if (o2StartTime.compareTo(o1StartTime) < 0) {
                            return -1;
                        }
                        if (o2StartTime.compareTo(o1StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            // A null or non-int value throws inside the comparator; it is caught and printed here,
            // so the tap handler and the load callback still go on to setData.
            e.printStackTrace();
        }
    }

    /**
     * Same scheme as sortByPoolSize, keyed on spots left.
     */
    private void sortBySpots(final int sorting) {
        try {
            Collections.sort(resultList, new Comparator<GetContestResultModel.GetContestResultResponse.Data>() {
                public int compare(GetContestResultModel.GetContestResultResponse.Data o1, GetContestResultModel.GetContestResultResponse.Data o2) {
                    Integer o1StartTime = Integer.parseInt(o1.getSpots_left());
                    Integer o2StartTime = Integer.parseInt(o2.getSpots_left());
                    if (sorting == 1) {
                        if (o1StartTime.compareTo(o2StartTime) < 0) {
                            return -1;
                        }
                        if (o1StartTime.compareTo(o2StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    } else {
                        if (o2StartTime.compareTo(o1StartTime) < 0) {
                            return -1;
                        }
                        if (o2StartTime.compareTo(o1StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme, keyed on number of winners.
     */
    private void sortByWinners(final int sorting) {
        try {
            Collections.sort(resultList, new Comparator<GetContestResultModel.GetContestResultResponse.Data>() {
                public int compare(GetContestResultModel.GetContestResultResponse.Data o1, GetContestResultModel.GetContestResultResponse.Data o2) {
                    Integer o1StartTime = Integer.parseInt(o1.getNo_of_winners());
                    Integer o2StartTime = Integer.parseInt(o2.getNo_of_winners());
                    if (sorting == 1) {
                        if (o1StartTime.compareTo(o2StartTime) < 0) {
                            return -1;
                        }
                        if (o1StartTime.compareTo(o2StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    } else {
                        if (o2StartTime.compareTo(o1StartTime) < 0) {
                            return -1;
                        }
                        if (o2StartTime.compareTo(o1StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme, keyed on entry fee parsed as an int, so a value such as "10.5" throws and ends
     * in the catch.
     */
    private void sortByEntry(final int sorting) {
        try {
            Collections.sort(resultList, new Comparator<GetContestResultModel.GetContestResultResponse.Data>() {
                public int compare(GetContestResultModel.GetContestResultResponse.Data o1, GetContestResultModel.GetContestResultResponse.Data o2) {
                    Integer o1StartTime = Integer.parseInt(o1.getEntry_fees());
                    Integer o2StartTime = Integer.parseInt(o2.getEntry_fees());
                    if (sorting == 1) {
                        if (o1StartTime.compareTo(o2StartTime) < 0) {
                            return -1;
                        }
                        if (o1StartTime.compareTo(o2StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    } else {
                        if (o2StartTime.compareTo(o1StartTime) < 0) {
                            return -1;
                        }
                        if (o2StartTime.compareTo(o1StartTime) > 0) {
                            return 1;
                        }
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the timer's thread, so it posts the label update to the UI thread through the
     * activity held in mContext.
     */
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Recomputes the text from the match start time on each tick.
                    tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));

                }
            });
        }
    }


    /**
     * Receives row events from the list adapter, chosen by msg.arg1: 1 and 3 start the join check
     * for a contest, and 2 fills the winner-breakup sheet.
     */
    Handler itemClickCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                // arg1 1 carries an AllContestsFragments.Item; ids are collected and myBalance is
                // called only when exactly one team is attached, so zero or several teams do
                // nothing here.
                AllContestsFragments.Item item = (AllContestsFragments.Item) msg.obj;
                String array[] = new String[item.getTeam_data().size()];
                if (item.getTeam_data().size() == 1) {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = item.getTeam_data().get(i).getId();
                    }
                    myBalance(item.getId(), array, item.getEntry_fees());
                }
            } else if (msg.arg1 == 2) {

                GetContestResultModel.GetContestResultResponse.Data data = (GetContestResultModel.GetContestResultResponse.Data) msg.obj;
                GetContestResultModel.GetContestResultResponse.Data.PrizePool prizePool = data.getPrize_pool();

                // The pool value is shown as given; the "" + turns it into text.
                tvPrizePoolValue.setText("" + data.getTotal_winning_amount());

                // The footer is removed before it is added again, so it appears once whether the
                // sheet shows the first contest or a later one.
                if (footer != null) {
                    winnerBreakupListView.removeFooterView(footer);
                } else {
                    LayoutInflater inflater = getLayoutInflater();
                    View view1 = inflater.inflate(R.layout.footer_winners_listrow, null);
                    footer = view1.findViewById(R.id.tvFooter);
                    footer.setTypeface(CriczarApplication.fontTypeFace);
                }
                /* make a footer for the listview */

                winnerBreakupListView.addFooterView(footer);

                // A new adapter is set for each contest, built from that contest's winner breakup.
                BottomSheetWinnerBreakupAdapter adapter = new BottomSheetWinnerBreakupAdapter(mContext, prizePool.getWinner_breakup());
                winnerBreakupListView.setAdapter(adapter);



            } else if (msg.arg1 == 3) {
                // arg1 3 does the same as arg1 1, for a Data row of this screen's list.
                GetContestResultModel.GetContestResultResponse.Data data1 = (GetContestResultModel.GetContestResultResponse.Data) msg.obj;
                String array[] = new String[data1.getTeam_data().size()];
                if (data1.getTeam_data().size() == 1) {
                    for (int i = 0; i < array.length; i++) {
                        array[i] = data1.getTeam_data().get(i).getId();
                    }
                    myBalance(data1.getId(), array, data1.getEntry_fees());
                }
            }
        }
    };


    /**
     * Handler given to the dialogs in myBalance. arg1 1 joins with the bundled contest id and team
     * array; arg1 2 returns result code 1 with from_where "create_contest" and closes; arg1 3 runs
     * myBalance again with the bundled contest id, team array and fee.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Bundle bundle = (Bundle) msg.obj;
                String contestId = bundle.getString("contest_id");
                // Team ids come back as a Serializable String[] under "team_array".
                String array[] = (String[]) bundle.getSerializable("team_array");
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);
                joinContestApi(contestId, array);
            } else if (msg.arg1 == 2) {
                Intent intent = new Intent();
                intent.putExtra("from_where", "create_contest");
                setResult(1, intent);
                finish();
            } else if (msg.arg1 == 3) {
                Bundle bundle = (Bundle) msg.obj;
                String contestId = bundle.getString("contest_id");
                String entryFees = bundle.getString("entry_fees");
                String array[] = (String[]) bundle.getSerializable("team_array");
                myBalance(contestId, array, entryFees);
            }
        }
    };

    /**
     * Lists a contest's winner breakup, one row per breakup entry, each showing a rank label and a
     * prize amount.
     */
    public class BottomSheetWinnerBreakupAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context mContext;
        private List<GetContestResultModel.GetContestResultResponse.Data.PrizePool.WinnerBreakup> data;

        public BottomSheetWinnerBreakupAdapter(Context c, List<GetContestResultModel.GetContestResultResponse.Data.PrizePool.WinnerBreakup> data) {
            inflater = LayoutInflater.from(c);
            mContext = c;
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads rows from data directly, so this value is not used for display.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are inflated once and their text views kept in a ViewHolder tag, so recycled
            // rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bottom_sheet_winners_listrow, parent, false);
                holder = new ViewHolder();
                holder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
                holder.tvRank.setTypeface(CriczarApplication.fontTypeFace);
                holder.tvPrize = (TextView) convertView.findViewById(R.id.tvPrize);
                holder.tvPrize.setTypeface(CriczarApplication.fontTypeFace);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GetContestResultModel.GetContestResultResponse.Data.PrizePool.WinnerBreakup data1 = data.get(position);
            // The label is the Rank string, a space and the text from getRank.
            holder.tvRank.setText(mContext.getString(R.string.Rank) + " " + getRank(data1.getStart_rank(), data1.getEnd_rank()));
            holder.tvPrize.setText("" + data1.getAmount());
            return convertView;
        }

        /**
         * Builds the rank text: "1" and "3" give "1-3", while "4" and "4" give "4". An empty end
         * rank counts as 0, so "5" and "" give "5". Non-numeric text throws NumberFormatException.
         */
        private String getRank(String start_rank, String end_rank) {
            int startRank = 0, endRank = 0;
            if (!TextUtils.isEmpty(start_rank))
                startRank = Integer.parseInt(start_rank);
            if (!TextUtils.isEmpty(end_rank))
                endRank = Integer.parseInt(end_rank);
            int difference = endRank - startRank;
            if (difference > 0)
                return startRank + "-" + endRank;
            else
                return "" + startRank;
        }

        private class ViewHolder {
            TextView tvRank;
            TextView tvPrize;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result 121 carry the contest id and team ids back, and the join goes
        // straight to joinContestApi; data must then be non-null. Request and result 1 reload the
        // list keeping the scroll position.
        if (requestCode == 121 && resultCode == 121) {
            String contestId = data.getStringExtra("contest_id");
            String[] array = data.getStringArrayExtra("team_array");
            Log.i("Payment", "Inside ContestFilterResultActivity: onActivityResult");
            Log.i("Create Contest", "join contest callback: After Payment Success: ");
            joinContestApi(contestId, array);
        } else if (requestCode == 1 && resultCode == 1) {
            if (matchModel != null)
                getContestsByMatchId(matchModel.getId(), true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the loading image is shown, returning true consumes every touch, so no view
        // receives it.
        if (loading != null && loading.isShown()) {
            //Disable touch event here
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are consumed the same way while loading.
        if (loading != null && loading.isShown()) {
            //Disable key events here
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
