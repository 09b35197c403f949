/*
 * Lists every contest of one match as a sectioned list, and lets the user join a contest, filter
 * the list, create teams or contests, and view a winner breakup in a bottom sheet. onCreateView
 * binds the views and borrows the host activity's MatchModel. getContestsByMatchId fetches the
 * groups and flattens them into SectionItem headers, each followed by its EntryItem rows, for
 * AllContestListAdapter. Taps in the adapter arrive through itemClickCallback, which either starts
 * the balance check in myBalance or fills the winner-breakup sheet. The dialogs that myBalance
 * opens answer through callback, which leads to joinContestApi and a reload. The host activity
 * holds the shared state: team_count is the head-to-head filter, either "2" or empty;
 * isAllContestListPersist chooses between keeping the scroll position and jumping to the top;
 * loading is the overlay. A fantasy_type preference of "1" selects the classic colours and footer,
 * and any other value selects the reverse ones.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.ContestAndReverseActivity;
import com.melrorex.ContestFilterActivity;
import com.melrorex.CreateContestActivity;
import com.melrorex.CreateTeamActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.JoinContestByInviteCodeActivity;
import com.melrorex.R;
import com.melrorex.SelectTeamActivity;
import com.melrorex.adapters.AllContestListAdapter;
import com.melrorex.adapters.BottomSheetWinnerBreakupAdapter;
import com.melrorex.model.GetContestModel;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.model.VerifyContest;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implementing IShowedFragment lets the host call onShowedFragment when this tab becomes visible.
 * The fragment is also the single click listener for all its clickable views, and onClick tells
 * them apart by view id.
 */
public class AllContestsFragments extends Fragment implements IShowedFragment, View.OnClickListener {

    public static GetContestModel.GetContestResponse.Data.ContestList.PrizePool prize_pool;
    /**
     * Filled on every googleAnalytic call from the application's default tracker, then used to
     * send one screen view per call.
     */
    Tracker mTracker;
    /**
     * Inflated once per view creation in adGoogle with the banner ad inside it. AddFooter attaches
     * it below the contest list after each load that produced rows.
     */
    View footerView;
    /**
     * Holds the same object as the host activity's matchModel rather than a copy made here, so the
     * team and joined-contest counts that a successful load writes into it are visible to the host
     * as well.
     */
    MatchModel matchModel;
    /**
     * Built in onCreateView with the default team drawable set as both the placeholder and the
     * error image.
     */
    private RequestOptions requestOptions;
    private Context mContext;
    private ImageView ivAllFilter;
    private RelativeLayout rlAllFilter;
    private RelativeLayout rlCreateTeam;
    private RelativeLayout mainLayout;
    private TextView tvClose;
    private TextView tvContestCode;
    private TextView tvCreateContest;
    private TextView tvH2H;
    private TextView tvCreateTeam;
    private TextView tvPrizePool;
    private TextView tvPrizePoolValue;
    private TextView tvNoRecordFound;
    /**
     * The winner-breakup footer row. It is inflated the first time a breakup is shown and reused
     * afterwards, so only one instance is ever attached to winnerBreakupListView.
     */
    private TextView footer;
    private ListView winnerBreakupListView;
    private ListView listView;
    /**
     * Created on the first successful load that yields rows. Later loads keep this instance and
     * only call setData, so the list keeps its adapter across reloads.
     */
    private AllContestListAdapter allContestListAdapter;
    LinearLayout tabLayout;
    public SwipeRefreshLayout pullToRefresh;
    /**
     * Reset to false in onCreateView, and set to true after a create-team or create-contest result
     * and after a successful join.
     */
    boolean isContestJoined = false;
    /**
     * Starts hidden with a peek height of 0. While it is expanded, onClick ignores every view
     * except tvClose.
     */
    public BottomSheetBehavior mBottomSheetBehavior;
    View bottomSheet;
    /**
     * Set to true by a swipe refresh so that getContestsByMatchId skips the full-screen loading
     * overlay while the swipe spinner shows progress. Every outcome of the request, and the
     * offline path, clears it again.
     */
    private boolean isPullToRefresh = false;
    /**
     * The banner inside footerView. It is destroyed in onDestroyView so that it stops loading once
     * the views are gone.
     */
    private AdView mAdView;
    /**
     * Replaced with a new empty list on every successful load that has data.
     */
    ArrayList<Item> itemsH2H = new ArrayList<>();

    /**
     * Binds the views, applies the shared typeface and wires the click listeners. The contest list
     * itself is not requested here. Loads start from onShowedFragment, a swipe refresh, the H2H
     * toggle, activity results and the dialog callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_all_contests, container, false);
        // The host activity doubles as the Context. Every cast to ContestAndReverseActivity in
        // this class depends on the fragment being hosted by that activity, and a different host
        // throws ClassCastException.
        mContext = getActivity();
        winnerBreakupListView = (ListView) v.findViewById(R.id.winnerBreakupListView);
        tvPrizePool = (TextView) v.findViewById(R.id.tvPrizePool);
        tvPrizePoolValue = (TextView) v.findViewById(R.id.tvPrizePoolValue);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
        ivAllFilter = (ImageView) v.findViewById(R.id.ivAllFilter);
        rlAllFilter = (RelativeLayout) v.findViewById(R.id.rlAllFilter);
        rlAllFilter.setOnClickListener(this);
        tabLayout = (LinearLayout) v.findViewById(R.id.tabLayout);
        mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
        rlCreateTeam = (RelativeLayout) v.findViewById(R.id.rlCreateTeam);
        rlCreateTeam.setOnClickListener(this);
        // Kept hidden until a load produces at least one list row.
        rlCreateTeam.setVisibility(View.GONE);
        tvClose = (TextView) v.findViewById(R.id.tvClose);
        tvClose.setOnClickListener(this);
        tvCreateTeam = (TextView) v.findViewById(R.id.tvCreateTeam);
        tvCreateTeam.setTypeface(CriczarApplication.fontTypeFace);
        tvCreateTeam.setOnClickListener(this);
        tvH2H = (TextView) v.findViewById(R.id.tvH2H);
        tvH2H.setTypeface(CriczarApplication.fontTypeFace);
        tvNoRecordFound = (TextView) v.findViewById(R.id.tvNoRecordFound);
        tvNoRecordFound.setTypeface(CriczarApplication.fontTypeFace);
        tvContestCode = (TextView) v.findViewById(R.id.tvContestCode);
        tvCreateContest = (TextView) v.findViewById(R.id.tvCreateContest);
        tvContestCode.setTypeface(CriczarApplication.fontTypeFace);
        tvCreateContest.setTypeface(CriczarApplication.fontTypeFace);
        tvContestCode.setOnClickListener(this);
        tvCreateContest.setOnClickListener(this);
        tvH2H.setOnClickListener(this);

        ((ContestAndReverseActivity) mContext).team_count = "";
        // team_count has just been cleared, so every freshly created view starts with the H2H
        // button in its unselected style and without the filter.
        setH2HBackground();
        listView = (ListView) v.findViewById(R.id.listView);
        // Must come after mContext is set because it reads preferences and inflates through it.
        // The footer is only built here; AddFooter attaches it later.
        adGoogle();
        matchModel = ((ContestAndReverseActivity) this.getActivity()).matchModel;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        pullToRefresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        // A swipe marks the load as a pull refresh, waits 1000 ms, then reloads with the scroll
        // position reset to the top.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the delay, so that the load the delayed runnable starts sees it and
                // skips the overlay.
                isPullToRefresh = true;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((ContestAndReverseActivity) mContext).isAllContestListPersist = false;
                        // team_count is read when the runnable runs, so a refresh keeps whatever
                        // head-to-head filter is active at that moment.
                        getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);
                    }
                }, 1000);
            }
        });
        bottomSheet = v.findViewById(R.id.bottomSheet);

        // Hideable with a peek height of 0 leaves nothing of the collapsed sheet on screen.
        // Together with the hidden start state, the sheet is invisible until something expands it.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        isContestJoined = false;
        mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
        // Runs after bottomSheet, mainLayout, tabLayout and the prize views have been looked up,
        // because setBackGround colours all of them.
        setBackGround();
        googleAnalytic();
        return v;
    }

    /**
     * Picks the footer layout by fantasy type: "1" inflates the classic footer, any other value
     * the reverse one. Both layouts contain an adView banner, which is then sent an ad request.
     */
    public void adGoogle() {

        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.footer_allcontestclassic, null, false);
            mAdView = (AdView) footerView.findViewById(R.id.adView);
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.footer_allcontestrevers, null, false);
            mAdView = (AdView) footerView.findViewById(R.id.adView);
        }
        // The request registers one test device id before it is built and loaded into the banner.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3")
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Names the screen as the "All Contests" label followed by the classic or reverse fantasy
     * label, chosen by the fantasy_type preference, and sends a screen view. Because
     * onShowedFragment calls it too, each showing of the tab sends a hit.
     */
    public void googleAnalytic() {
        String type = AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        if (type.equalsIgnoreCase("1")) {
            mTracker.setScreenName(mContext.getResources().getString(R.string.AllContests) + " " + mContext.getResources().getString(R.string.ClassicFantasy));
        } else {
            mTracker.setScreenName(mContext.getResources().getString(R.string.AllContests) + " " + mContext.getResources().getString(R.string.ReverseFantasy));
        }
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Applies the classic colour set when fantasy_type is "1" and the reverse set otherwise. The
     * request callbacks call it again after every response, so these colours win over any change
     * made during a load.
     */
    private void setBackGround() {
        if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type").equalsIgnoreCase("1")) {
            bottomSheet.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.appBackgroundColor));
            tvPrizePool.setTextColor(getResources().getColor(R.color.blackColor));
            tvPrizePoolValue.setTextColor(getResources().getColor(R.color.darkGrey));
        } else {
            bottomSheet.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.reverseColor));
            tvPrizePool.setTextColor(getResources().getColor(R.color.white));
            tvPrizePoolValue.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        // While the winner breakup sheet is expanded only its close button reacts
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                && v.getId() != R.id.tvClose) {
            return;
        }
        switch (v.getId()) {
            // Request code 101 matches the branch in onActivityResult that reloads on every return
            // from the filter screen, whatever the result code and even without data.
            case R.id.rlAllFilter:
                Intent intent = new Intent(mContext, ContestFilterActivity.class);
                intent.putExtra("MatchModel", matchModel);
                startActivityForResult(intent, 101);
                break;
            case R.id.rlCreateTeam:
            case R.id.tvCreateTeam:
                // An empty total_team counts as 0. For example, "2" gives the preview name
                // "Team 3".
                int totalTeamCreated = TextUtils.isEmpty(matchModel.getTotal_team()) ? 0 : Integer.parseInt(matchModel.getTotal_team());
                // The preview name passed below uses the count computed above, so it matches the
                // next team number shown on the create-team bar.
                Intent intentCreateTeam = new Intent(mContext, CreateTeamActivity.class);
                intentCreateTeam.putExtra("match_id", matchModel.getId());
                intentCreateTeam.putExtra("flag1", matchModel.getTeam_1_flag());
                intentCreateTeam.putExtra("flag2", matchModel.getTeam_2_flag());
                intentCreateTeam.putExtra("teamName1", matchModel.getTeam_1_short_name());
                intentCreateTeam.putExtra("teamName2", matchModel.getTeam_2_short_name());
                intentCreateTeam.putExtra("teamId1", matchModel.getTeam_1_id());
                intentCreateTeam.putExtra("teamId2", matchModel.getTeam_2_id());
                intentCreateTeam.putExtra("time", matchModel.getStart_time());
                intentCreateTeam.putExtra("TeamPreviewName", mContext.getString(R.string.Team) + " " + (totalTeamCreated + 1));
                // Request code 1 ties the create-team result to the reload branch in
                // onActivityResult, which needs resultCode 1 or "from_where" "create_contest".
                startActivityForResult(intentCreateTeam, 1);
                break;

            // Each press steps the sheet down one state: expanded goes to collapsed and collapsed
            // goes to hidden. A press while hidden or in any other state changes nothing.
            case R.id.tvClose:
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;

            case R.id.tvContestCode:

                // Started without a result, so returning from the invite-code screen does not
                // reload this list.
                startActivity(new Intent(mContext, JoinContestByInviteCodeActivity.class));
                break;

            case R.id.tvCreateContest:
                Intent intent1 = new Intent(mContext, CreateContestActivity.class);
                intent1.putExtra("MatchModel", matchModel);
                // Shares request code 1 with create-team. A reload on return needs either
                // resultCode 1 or a "from_where" extra equal to "create_contest".
                startActivityForResult(intent1, 1);
                break;

            // Toggles the head-to-head filter. An empty team_count becomes "2", which requests
            // only contests for two teams, and any other value becomes empty, which requests all
            // sizes. The button is then restyled and the list reloads from the top.
            case R.id.tvH2H:
                if (TextUtils.isEmpty(((ContestAndReverseActivity) mContext).team_count)) {
                    ((ContestAndReverseActivity) mContext).team_count = "2";
                } else {
                    ((ContestAndReverseActivity) mContext).team_count = "";
                }
                setH2HBackground();
                ((ContestAndReverseActivity) mContext).isAllContestListPersist = false;
                getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);
                break;
        }
    }

    /**
     * The selected drawable and white text mark an active filter, meaning any non-empty
     * team_count; the rounded default drawable with black text marks no filter.
     */
    private void setH2HBackground() {
        if (!TextUtils.isEmpty(((ContestAndReverseActivity) mContext).team_count)) {
            tvH2H.setBackground(getResources().getDrawable(R.drawable.selected_h2h));
            tvH2H.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvH2H.setBackground(getResources().getDrawable(R.drawable.team_vs_rounded_corner_bg));
            tvH2H.setTextColor(getResources().getColor(R.color.black));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When data is null, both branches below are skipped; only the request code 101 branch
        // further down runs without data.
        if (data != null) {
            // Since && binds tighter than ||, this reads as (requestCode 1 with resultCode 1) or
            // any result whose "from_where" is "create_contest", whatever its request code. The
            // list is then reloaded with the scroll position kept.
            if (requestCode == 1 && resultCode == 1 || "create_contest".equals(data.getStringExtra("from_where"))) {
                ((ContestAndReverseActivity) mContext).reloadSelectedTab(false);
                ((ContestAndReverseActivity) mContext).isAllContestListPersist = true;
                // Reloads with persistence on, so the list keeps its scroll position after
                // returning from team or contest creation.
                getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);
                isContestJoined = true;
            }
            // A result with both request and result code 121 carries a contest_id and a team_array
            // extra, which go straight to the join request without another balance check.
            if (requestCode == 121 && resultCode == 121) {
                String contest_id = data.getStringExtra("contest_id");
                String[] team_array = data.getStringArrayExtra("team_array");
                Log.i("Create Contest", "join contest callback: After Payment Success: ");
                Log.i("Payment", "Inside ContestActivity: onActivityResult");
                joinContestApi(contest_id, team_array);
            }

        }
        // Handles the filter screen's return for every result code and even when data is null,
        // reloading the list with its scroll position kept.
        if (requestCode == 101) {
            ((ContestAndReverseActivity) mContext).reloadSelectedTab(false);
            ((ContestAndReverseActivity) mContext).isAllContestListPersist = true;
            getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);

        }
    }

    /**
     * An empty isH2H leaves number_of_teams unset, so contests of every size come back; "2" limits
     * them to two-team contests. With no connection, it clears the pull-refresh state, stops the
     * spinner and shows an alert without sending anything.
     */
    private void getContestsByMatchId(String match_id, String isH2H) {

        if (!CheckNet.IsInternet(mContext)) {
            isPullToRefresh = false;
            if (pullToRefresh != null)
                pullToRefresh.setRefreshing(false);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        } else {
            final GetContestModel model = new GetContestModel();
            model.setMatch_id(match_id);
            model.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            if (!TextUtils.isEmpty(isH2H))
                model.setNumber_of_teams(isH2H);

            // A swipe refresh already shows its own spinner, so the full-screen overlay appears
            // only for loads started in other ways.
            if (!isPullToRefresh)
                Utils.showLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
            Call<GetContestModel.GetContestResponse> call = ApiInterfaceClass.callApiInterface(mContext).getContest(model);
            call.enqueue(new Callback<GetContestModel.GetContestResponse>() {
                @Override
                public void onResponse
                        (Call<GetContestModel.GetContestResponse> call, Response<GetContestModel.GetContestResponse> response) {
                    // Responses that arrive after the fragment has been detached are ignored,
                    // which keeps getString and getResources from running without an attached
                    // activity.
                    if (isAdded()) {
                        // Success requires HTTP 200 together with a success field equal to "true",
                        // ignoring case. Any other combination goes to the error branches below.
                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            GetContestModel.GetContestResponse dataResponse = response.body();
                            Log.i("TAG", "onResponse: " + dataResponse.getMessage());
                            GetContestModel.GetContestResponse.Data data;
                            // A non-empty data list first copies the user's team count and
                            // joined-contest count into the shared matchModel.
                            if (dataResponse.getData() != null && dataResponse.getData().size() > 0) {
                                matchModel.setTotal_team(dataResponse.getMy_team_count());
                                matchModel.setJoined_contest_count(dataResponse.getMy_joined_contest());
                                int allcontestSize;
                                int contestListSize;

                                // Flattens the groups: each group adds one SectionItem, followed
                                // by one EntryItem per contest in it. For example, group A with
                                // two contests and group B with one give [Section A, Entry, Entry,
                                // Section B, Entry], which is five items.
                                ArrayList<Item> items = new ArrayList<>();
                                allcontestSize = dataResponse.getData().size();
                                itemsH2H = new ArrayList<>();
                                for (int i = 0; i < allcontestSize; i++) {
                                    data = dataResponse.getData().get(i);
                                    items.add(new SectionItem(data.getId(), data.getName(), data.getDescription()));
                                    contestListSize = dataResponse.getData().get(i).getContest_list().size();

                                    for (int j = 0; j < contestListSize; j++) {
                                        GetContestModel.GetContestResponse.Data.ContestList contestList =
                                                dataResponse.getData().get(i).getContest_list().get(j);

                                        EntryItem entryItem =
                                                new EntryItem(contestList.getId(), contestList.getContest_name(), contestList.getTotal_winning_amount(),
                                                        contestList.getContest_size(), contestList.getCreated_by(), contestList.getMatch_id(),
                                                        contestList.getCreated_at(), contestList.getCreated_by(), contestList.getStatus(),
                                                        contestList.getIs_delete(), contestList.getContest_code(),
                                                        contestList.getEntry_fees(), contestList.getSpots_left(),
                                                        contestList.getAllow_multi_team(), contestList.getNo_of_winners(), contestList.getIs_join(),
                                                        contestList.getTeam_count(), contestList.getTeam_data(),
                                                        contestList.getPrize_pool(), contestList.getIs_confirm(), contestList.getJoin_team_ids());
                                        items.add(entryItem);
                                    }
                                }

                                if (items.size() > 0) {
                                    // The first load builds the adapter with itemClickCallback and
                                    // matchModel and attaches it. Later loads reuse it and then
                                    // decide the scroll position.
                                    if (allContestListAdapter == null) {
                                        allContestListAdapter = new AllContestListAdapter(AllContestsFragments.this, mContext,
                                                items, itemClickCallback, matchModel);
                                        listView.setAdapter(allContestListAdapter);
                                    } else {

                                        allContestListAdapter.setData(items);
                                        // With persistence on, the first visible position and the
                                        // pixel offset of its top child are read and set again, so
                                        // the visible rows stay where they were. An empty list
                                        // gives an offset of 0.
                                        if (((ContestAndReverseActivity) mContext).isAllContestListPersist) {
                                            // Keep the current scroll position
                                            int index = listView.getFirstVisiblePosition();
                                            View v = listView.getChildAt(0);
                                            int top = (v == null) ? 0 : v.getTop();
                                            listView.setSelectionFromTop(index, top);
                                        } else {
                                            scrollMyListViewToTop();
                                        }
                                    }
                                    // The label shows the number of the next team. For example, a
                                    // my_team_count of "3" becomes "Create Team 4", and an empty
                                    // count becomes 1.
                                    int my_team_count = 0;
                                    if (!TextUtils.isEmpty(dataResponse.getMy_team_count()))
                                        my_team_count = Integer.parseInt(dataResponse.getMy_team_count()) + 1;
                                    else
                                        my_team_count = my_team_count + 1;
                                    tvCreateTeam.setText(getString(R.string.CreateTeam) + " " + my_team_count);

                                    // Called after every load that produced rows. AddFooter
                                    // removes the footer before adding it, so the banner never
                                    // stacks.
                                    AddFooter();
                                } else {
                                    List<Item> all_data = allContestListAdapter.data;
                                    List<Item> newData = new ArrayList<>();
                                    newData.addAll(all_data);
                                    newData.addAll(items);
                                    allContestListAdapter.setData(newData);
                                }
                                // The list and the create-team bar show only when the adapter
                                // holds at least one item; otherwise the empty-state text takes
                                // their place.
                                if (allContestListAdapter.data.size() > 0) {
                                    tvNoRecordFound.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                    rlCreateTeam.setVisibility(View.VISIBLE);
                                } else {
                                    tvNoRecordFound.setVisibility(View.VISIBLE);
                                    listView.setVisibility(View.GONE);
                                    rlCreateTeam.setVisibility(View.GONE);
                                }

                            } else {
                                // An empty or missing data list shows the server message in the
                                // empty-state text, coloured black for classic and white for
                                // reverse, hides the list and the create-team bar, and also shows
                                // the message as a toast.
                                tvNoRecordFound.setVisibility(View.VISIBLE);
                                tvNoRecordFound.setText(Utils.actionBarTitle(dataResponse.getMessage()).toString());

                                if (AppSharePrefs.getStringPreferences(mContext, "fantasy_type")
                                        .equalsIgnoreCase("1"))
                                    tvNoRecordFound.setTextColor(getResources().getColor(R.color.black));
                                else
                                    tvNoRecordFound.setTextColor(getResources().getColor(R.color.white));
                                listView.setVisibility(View.GONE);
                                rlCreateTeam.setVisibility(View.GONE);
                                Toast.makeText(mContext, Utils.actionBarTitle(dataResponse.getMessage()).toString(),
                                        Toast.LENGTH_LONG).show();
                            }
                        } else if (response.body() != null || response.code() == 500) {
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                                    response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500)
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            else
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        } else {
                            // The last resort covers a response with no body and a status other
                            // than 500.
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                        // Runs after every branch while the fragment is attached: stops the swipe
                        // spinner, clears the pull flag, hides the overlay and reapplies the
                        // fantasy colours.
                        if (pullToRefresh != null)
                            pullToRefresh.setRefreshing(false);
                        isPullToRefresh = false;
                        Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                        setBackGround();
                    }
                }

                @Override
                public void onFailure(Call<GetContestModel.GetContestResponse> call, Throwable t) {
                    // A failed call gets the same cleanup as a response, then
                    // Utils.handleNetworkError reports the throwable.
                    if (isAdded()) {
                        setBackGround();
                        isPullToRefresh = false;
                        if (pullToRefresh != null)
                            pullToRefresh.setRefreshing(false);
                        Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                        Log.i("TAG", "onFailure: " + t.getMessage());
                        Utils.handleNetworkError(mContext, t);
                    }
                }
            });
        }
    }

    /**
     * The selection is posted to the list's queue, so it runs on a later pass of the UI thread
     * after setData has returned, and only once an adapter exists.
     */
    private void scrollMyListViewToTop() {
        listView.post(new Runnable() {
            public void run() {
                if (allContestListAdapter != null) {
                    listView.setSelection(0);
                }
            }
        });
    }

    /**
     * A group header row. It carries only an id, name and description; every contest getter
     * returns null, and isSection returns true so code reading an Item can tell headers from
     * contests.
     */
    public class SectionItem implements Item {
        public String id;
        public String name;
        public String description;

        public SectionItem(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }

        @Override
        public boolean isSection() {
            return true;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getContest_name() {

            return null;
        }

        @Override
        public String getTotal_winning_amount() {

            return null;
        }

        @Override
        public String getContest_size() {

            return null;
        }

        @Override
        public String getCreated_by() {

            return null;
        }

        @Override
        public String getMatch_id() {

            return null;
        }

        @Override
        public String getCreated_at() {

            return null;
        }

        @Override
        public String getUpdated_at() {

            return null;
        }

        @Override
        public String getStatus() {

            return null;
        }

        @Override
        public String getIs_delete() {

            return null;
        }

        @Override
        public String getContest_code() {

            return null;
        }

        @Override
        public List<GetContestModel.GetContestResponse.Data.ContestList.TeamData> getTeam_data() {

            return null;
        }

        @Override
        public GetContestModel.GetContestResponse.Data.ContestList.PrizePool getPrizePool() {

            return null;
        }

        @Override
        public String getIs_confirm() {

            return null;
        }

        @Override
        public String[] getJoin_team_ids() {

            return null;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public String getEntry_fees() {

            return null;
        }

        @Override
        public String getSpots_left() {

            return null;
        }

        @Override
        public String getAllow_multi_team() {

            return null;
        }

        @Override
        public String getNo_of_winners() {

            return null;
        }

        @Override
        public String getIs_join() {

            return null;
        }

        @Override
        public String getTeam_count() {

            return null;
        }

    }

    /**
     * One contest row built from a ContestList entry. getName and getDescription return null
     * because header text lives only on SectionItem.
     */
    public class EntryItem implements Item {
        public String id;
        public String description;
        public String name;
        private String contest_name;
        private String total_winning_amount;
        private String contest_size;
        private String created_by;
        private String match_id;
        private String created_at;
        private String updated_at;
        private String status;
        private String is_delete;
        private String contest_code;
        private String entry_fees;
        private String spots_left;
        private String allow_multi_team;
        private String no_of_winners;
        private String is_join;
        private String team_count;
        private List<GetContestModel.GetContestResponse.Data.ContestList.TeamData> team_data;
        /**
         * This instance field has the same name as the outer class's static prize_pool, so inside
         * EntryItem the plain name prize_pool refers to this field.
         */
        private GetContestModel.GetContestResponse.Data.ContestList.PrizePool prize_pool;
        private String is_confirm;
        private String[] join_team_ids;

        public EntryItem(String id, String contest_name, String total_winning_amount, String contest_size, String created_by, String match_id,
                         String created_at, String updated_at, String status, String is_delete, String contest_code, String entry_fees,
                         String spots_left, String allow_multi_team, String no_of_winners, String is_join, String team_count,
                         List<GetContestModel.GetContestResponse.Data.ContestList.TeamData> team_data,
                         GetContestModel.GetContestResponse.Data.ContestList.PrizePool prize_pool, String is_confirm, String[] join_team_ids) {
            this.id = id;
            this.contest_name = contest_name;
            this.total_winning_amount = total_winning_amount;
            this.contest_size = contest_size;
            this.created_by = created_by;
            this.match_id = match_id;
            this.created_at = created_at;
            this.updated_at = updated_at;
            this.status = status;
            this.is_delete = is_delete;
            this.contest_code = contest_code;
            this.entry_fees = entry_fees;
            this.spots_left = spots_left;
            this.allow_multi_team = allow_multi_team;
            this.no_of_winners = no_of_winners;
            this.is_join = is_join;
            this.team_count = team_count;
            this.team_data = team_data;
            this.prize_pool = prize_pool;
            this.is_confirm = is_confirm;
            this.join_team_ids = join_team_ids;
        }

        @Override
        public boolean isSection() {
            return false;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getContest_name() {
            return contest_name;
        }

        @Override
        public String getTotal_winning_amount() {
            return total_winning_amount;
        }

        @Override
        public String getContest_size() {
            return contest_size;
        }

        @Override
        public String getCreated_by() {
            return created_by;
        }

        @Override
        public String getMatch_id() {
            return match_id;
        }

        @Override
        public String getCreated_at() {
            return created_at;
        }

        @Override
        public String getUpdated_at() {
            return updated_at;
        }

        @Override
        public String getStatus() {
            return status;
        }

        @Override
        public String getIs_delete() {
            return is_delete;
        }

        @Override
        public String getContest_code() {
            return contest_code;
        }


        @Override
        public String getName() {
            return null;
        }

        @Override
        public String getDescription() {
            return null;
        }

        @Override
        public String getEntry_fees() {
            return entry_fees;
        }

        @Override
        public String getSpots_left() {
            return spots_left;
        }

        @Override
        public String getAllow_multi_team() {
            return allow_multi_team;
        }

        @Override
        public String getNo_of_winners() {
            return no_of_winners;
        }

        @Override
        public String getIs_join() {
            return is_join;
        }

        @Override
        public String getTeam_count() {
            return team_count;
        }

        @Override
        public GetContestModel.GetContestResponse.Data.ContestList.PrizePool getPrizePool() {
            return prize_pool;
        }

        @Override
        public List<GetContestModel.GetContestResponse.Data.ContestList.TeamData> getTeam_data() {
            return team_data;
        }

        @Override
        public String[] getJoin_team_ids() {
            return join_team_ids;
        }

        @Override
        public String getIs_confirm() {
            return is_confirm;
        }


    }

    /**
     * Removes the footer before adding it, so repeated loads leave exactly one banner under the
     * list. An exception from the removal is only printed, and the add still runs.
     */
    public void AddFooter() {
        if (footerView != null) {
            try {
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listView.addFooterView(footerView);
        }

    }

    /**
     * The adapter reports taps here. An arg1 of 1 carries a contest Item that the user wants to
     * join; an arg1 of 2 carries an Item whose winner breakup should fill the bottom sheet.
     */
    Handler itemClickCallback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Item item = (Item) msg.obj;
                // Team ids are collected and the balance check started only when the item lists
                // exactly one team. For example, one team gives a one-element array of that team's
                // id; a list of any other size does nothing in this handler.
                int sizeTeam = item.getTeam_data().size();
                String[] team_array = new String[sizeTeam];
                if (sizeTeam == 1) {
                    for (int j = 0; j < sizeTeam; j++) {
                        team_array[j] = item.getTeam_data().get(j).getId();
                    }
                    myBalance(item.getId(), team_array, item.getEntry_fees());
                }
            } else if (msg.arg1 == 2) {
                Item item = (Item) msg.obj;
                GetContestModel.GetContestResponse.Data.ContestList.PrizePool prizePool = item.getPrizePool();
                tvPrizePoolValue.setText("" + item.getTotal_winning_amount());
                // The single footer is detached before it is added again, so opening several
                // breakups in a row never leaves duplicate footers.
                if (footer != null) {
                    winnerBreakupListView.removeFooterView(footer);
                } else {
                    View footerLayout = getLayoutInflater().inflate(R.layout.footer_winners_listrow, null);
                    footer = (TextView) footerLayout.findViewById(R.id.tvFooter);
                    footer.setTypeface(CriczarApplication.fontTypeFace);
                }
                winnerBreakupListView.addFooterView(footer);
                // A new adapter over the prize pool's winner breakup list replaces the previous
                // one each time.
                BottomSheetWinnerBreakupAdapter winnerBreakUpAdapter = new BottomSheetWinnerBreakupAdapter(mContext,
                        prizePool.getWinner_breakup());
                winnerBreakupListView.setAdapter(winnerBreakUpAdapter);

            }
        }
    };

    /**
     * Passed to the Utils dialogs opened from myBalance. An arg1 of 1 joins with the Bundle's
     * contest_id and team_array, 2 reloads the list with the scroll position kept, and 3 repeats
     * the balance check with the Bundle's contest_id, entry_fees and team_array.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == 1) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                String[] team_array = (String[]) bundle.getSerializable("team_array");
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);
                joinContestApi(contest_id, team_array);
            } else if (msg.arg1 == 2) {
                ((ContestAndReverseActivity) mContext).isAllContestListPersist = true;
                getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);
            } else if (msg.arg1 == 3) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                String entry_fees = bundle.getString("entry_fees");
                String[] team_array = (String[]) bundle.getSerializable("team_array");
                myBalance(contest_id, team_array, entry_fees);
            }

        }
    };

    /**
     * Sends the contest id, team ids and fantasy type, then decides from spots_left, where an
     * empty value counts as 0. With no spots left, it shows the contest-full dialog when the
     * response names a contest id and a plain full alert otherwise. With fewer spots than teams,
     * it shows an alert. Otherwise it opens the join confirmation, whose answer comes back through
     * callback.
     */
    private void myBalance(final String contest_id, final String[] team_array, final String entry_fees) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        } else {
            MyBalance myBalance = new MyBalance();
            myBalance.setContest_id(contest_id);
            myBalance.setDream_team_ids(team_array);
            myBalance.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
            Call<MyBalance.MyBalanceResponse> call = ApiInterfaceClass.callApiInterface(mContext).myBalance(myBalance);
            call.enqueue(new Callback<MyBalance.MyBalanceResponse>() {
                @Override
                public void onResponse
                        (Call<MyBalance.MyBalanceResponse> call, Response<MyBalance.MyBalanceResponse> response) {
                    // When the fragment has been detached, only the overlay is hidden, so no
                    // dialog is attached to a stale screen.
                    if (!isAdded()) {
                        Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                        return;
                    }
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        MyBalance.MyBalanceResponse response1 = response.body();
                        Log.i("TAG", "onResponse: " + response1.getMessage());
                        Log.i("Payment", "Inside ContestActivity: showJoinContestConfirmationDialog");
                        int spotsLeft;
                        if (!TextUtils.isEmpty(response1.getSpots_left())) {
                            spotsLeft = Integer.parseInt(response1.getSpots_left());
                        } else {
                            spotsLeft = 0;
                        }
                        if (spotsLeft == 0) {
                            if (!TextUtils.isEmpty(response1.getContest_id())) {
                                Utils.showContestFullDialog(mContext, callback, response1.getContest_id(),
                                        team_array, entry_fees, response1, "join_contest");
                            } else {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgContestFull)).toString());
                            }
                        } else if (spotsLeft < team_array.length) {
                            String str_team = spotsLeft == 1 ? " team." : " teams.";
                            String message = String.format(getString(R.string.MsgAlertJoinContest), spotsLeft + "" + str_team);
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(message).toString());
                        } else {
                            Utils.showJoinContestConfirmationDialog(mContext, callback, contest_id,
                                    team_array, entry_fees, response1, "join_contest");
                        }

                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                                response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500)
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        else
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                                Toast.LENGTH_LONG).show();
                    }
                    // Hides the overlay after every branch of an attached response.
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                }

                @Override
                public void onFailure(Call<MyBalance.MyBalanceResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());

                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * On success, it marks the contest as joined, shows a toast, reloads this list with the scroll
     * position kept and asks the host to reload its selected tab. The error branches follow the
     * same rules as the other requests in this class.
     */
    private void joinContestApi(final String contest_id, final String[] team_array) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        } else {
            JoinContestModel joinContestModel = new JoinContestModel();
            joinContestModel.setContest_id(contest_id);
            joinContestModel.setDream_team_id(team_array);
            joinContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
            Call<JoinContestModel.JoinContestResponse> call = ApiInterfaceClass.callApiInterface(mContext).joinContest(joinContestModel);
            call.enqueue(new Callback<JoinContestModel.JoinContestResponse>() {
                @Override
                public void onResponse
                        (Call<JoinContestModel.JoinContestResponse> call, Response<JoinContestModel.JoinContestResponse> response) {
                    // Any exception thrown while handling the response is printed instead of
                    // propagated, so the overlay is still hidden below.
                    try {
                        if (isAdded()) {

                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                Log.i("TAG", "onResponse: " + response.body().getMessage());
                                isContestJoined = true;
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.ContestJoinedSuccessfully)).toString(), Toast.LENGTH_LONG).show();
                                ((ContestAndReverseActivity) mContext).isAllContestListPersist = true;
                                getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);
                                ((ContestAndReverseActivity) mContext).reloadSelectedTab(false);
                            } else if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                                        response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                } else if (response.code() == 500)
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                else
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            } else {
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                                        Toast.LENGTH_LONG).show();
                            }
                            Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs whether or not the fragment is attached and whether or not an exception
                    // was caught, so the overlay is cleared on every response.
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                }

                @Override
                public void onFailure(Call<JoinContestModel.JoinContestResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * Checks a contest code. A team_count of 1 or more opens SelectTeamActivity; otherwise
     * CreateTeamActivity opens with the contest id and entry fee, so a team can be created for it
     * first. Both screens start with request code 1 and the "from_where" value "contest_list".
     */
    private void verifyContestCode(final String match_id, final String contest_code) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        } else {
            VerifyContest verifyContest = new VerifyContest();
            verifyContest.setContest_code(contest_code);
            verifyContest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
            Call<VerifyContest.VerifyContestResponse> call = ApiInterfaceClass.callApiInterface(mContext)
                    .verifyContestCode(verifyContest);
            call.enqueue(new Callback<VerifyContest.VerifyContestResponse>() {
                @Override
                public void onResponse
                        (Call<VerifyContest.VerifyContestResponse> call, Response<VerifyContest.VerifyContestResponse> response) {

                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        VerifyContest.VerifyContestResponse verifyContestResponse = response.body();
                        Log.i("TAG", "onResponse: " + verifyContestResponse.getMessage());
                        int team_count = 0;
                        // An empty team_count stays 0, which takes the create-team route.
                        if (!TextUtils.isEmpty(verifyContestResponse.getData().getTeam_count()))
                            team_count = Integer.parseInt(verifyContestResponse.getData().getTeam_count());

                        if (team_count >= 1) {


                            Intent intent = new Intent(mContext, SelectTeamActivity.class);
                            intent.putExtra("MatchModel", matchModel);
                            intent.putExtra("ContestId", verifyContestResponse.getData().getId());
                            intent.putExtra("EntryFees", verifyContestResponse.getData().getEntry_fees());
                            intent.putExtra("isAllowMultiTeams", verifyContestResponse.getData().getAllow_multi_team());
                            intent.putExtra("from_where", "contest_list");
                            startActivityForResult(intent, 1);
                        } else {

                            Intent intentCreateTeam = new Intent(mContext, CreateTeamActivity.class);
                            intentCreateTeam.putExtra("MatchModel", matchModel);
                            intentCreateTeam.putExtra("from_where", "contest_list");
                            intentCreateTeam.putExtra("EntryFees", verifyContestResponse.getData().getEntry_fees());
                            intentCreateTeam.putExtra("ContestId", verifyContestResponse.getData().getId());
                            intentCreateTeam.putExtra("match_id", matchModel.getId());
                            intentCreateTeam.putExtra("flag1", matchModel.getTeam_1_flag());
                            intentCreateTeam.putExtra("flag2", matchModel.getTeam_2_flag());
                            intentCreateTeam.putExtra("teamName1", matchModel.getTeam_1_short_name());
                            intentCreateTeam.putExtra("teamName2", matchModel.getTeam_2_short_name());
                            intentCreateTeam.putExtra("teamId1", matchModel.getTeam_1_id());
                            intentCreateTeam.putExtra("teamId2", matchModel.getTeam_2_id());
                            intentCreateTeam.putExtra("time", matchModel.getStart_time());
                            intentCreateTeam.putExtra("TeamPreviewName", mContext.getString(R.string.Team) + "1");
                            startActivityForResult(intentCreateTeam, 1);
                        }

                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                                response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500)
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                        else
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(),
                                Toast.LENGTH_LONG).show();
                    }
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                }

                @Override
                public void onFailure(Call<VerifyContest.VerifyContestResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, ((ContestAndReverseActivity) mContext).loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * The host calls this when the tab is shown. It restyles the H2H button and reloads with the
     * current filter. isAllContestListPersist is not set here, so the value left by the last
     * action decides whether the list keeps its scroll position. The isAdded guard and the catch
     * keep a call that arrives before attachment from doing anything.
     */
    @Override
    public void onShowedFragment() {
        try {
            if (isAdded()) {
                setH2HBackground();
                getContestsByMatchId(matchModel.getId(), ((ContestAndReverseActivity) mContext).team_count);
                googleAnalytic();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One row type for the whole list, so headers and contests can share a single adapter list.
     * isSection tells them apart, and each implementation returns null for the getters that do not
     * apply to its kind.
     */
    public interface Item {
        boolean isSection();

        String getName();

        String getDescription();

        String getId();

        String getContest_name();

        String getTotal_winning_amount();

        String getContest_size();

        String getCreated_by();

        String getMatch_id();

        String getCreated_at();

        String getUpdated_at();

        String getStatus();

        String getIs_delete();

        String getContest_code();

        String getEntry_fees();

        String getSpots_left();

        String getAllow_multi_team();

        String getNo_of_winners();

        String getIs_join();

        String getTeam_count();

        List<GetContestModel.GetContestResponse.Data.ContestList.TeamData> getTeam_data();

        GetContestModel.GetContestResponse.Data.ContestList.PrizePool getPrizePool();

        String getIs_confirm();

        String[] getJoin_team_ids();
    }

    /**
     * Destroys the banner before the view hierarchy is torn down, so it does not keep running for
     * a view that no longer exists.
     */
    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
