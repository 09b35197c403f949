/*
 * Loads the user's joined classic-fantasy contests for one match and shows them in a list, while
 * also filling the host MyContestListActivity's match header (status note, announcement, scores,
 * team flags) from the same response. Every load goes through getMyContestsByMatchId: from
 * onCreateView, from onShowedFragment, from a swipe-to-refresh, or from a matching activity
 * result. The Retrofit callback then updates the activity's views, saves the ranks shown so far,
 * swaps in a fresh adapter and re-attaches the ad footer. The fragment shares state with the host
 * through its public fields (isPullToRefresh, previousRanks, matchShortModel, loading), so
 * mContext must be a MyContestListActivity and must be set in onCreateView before any other method
 * runs.
 */
package com.melrorex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.MyContestListActivity;
import com.melrorex.R;
import com.melrorex.adapters.MyContestListAdapter;
import com.melrorex.model.MyJoinedContest;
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

import java.util.HashMap;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A list fragment that the host activity notifies through IShowedFragment each time it is shown.
 * It also handles taps on the bottom-sheet close button as its own click listener.
 */
public class MyClassicContestFragment extends Fragment implements View.OnClickListener, IShowedFragment {
    private ListView listView;
    public View view;
    RelativeLayout noDataLayout;
    /**
     * Footer row that holds the banner ad. It is inflated once per view and re-attached by
     * AddFooter after every new adapter.
     */
    View footerView;
    public SwipeRefreshLayout pullToRefresh;
    TextView txtNoValueText;
    /**
     * The host activity, cast to MyContestListActivity wherever it is used. It stays null until
     * onCreateView runs.
     */
    private Context mContext;
    private AdView mAdView;
    private RequestOptions requestOptions;
    /**
     * Replaced on every successful load. Before it is replaced, the old instance is read to record
     * the previous ranks.
     */
    private MyContestListAdapter myContestListAdapter;
    /**
     * The payload of the last response that held at least one contest. The score-header code reads
     * it.
     */
    private MyJoinedContest.MyJoinedContestResponse.Data data;
    Tracker mTracker;

    /**
     * Reloads the contests and sends a screen view whenever the host reports this fragment as
     * shown. It relies on mContext already being set by onCreateView.
     */
    @Override
    public void onShowedFragment() {
        getMyContestsByMatchId(((MyContestListActivity)mContext).matchModel.getId());
        googleAnalytic();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_mycontest, container, false);
        mContext = getActivity();
        Utils.setSelectedLanguage(mContext);
        ((MyContestListActivity) mContext).previousRanks = new HashMap<>();
        listView = view.findViewById(R.id.listView);
        // Placeholder and error image for every team-flag load made through Glide in the response
        // handler.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        // The request starts before pullToRefresh and noDataLayout are looked up. Retrofit
        // delivers the callback later on the main thread, so those fields are assigned by then.
        // The offline branch, however, runs right away, which is why it checks pullToRefresh for
        // null.
        getMyContestsByMatchId(((MyContestListActivity)mContext).matchModel.getId());
        pullToRefresh = view.findViewById(R.id.refresh);
        txtNoValueText = view.findViewById(R.id.txtNoValueText);
        txtNoValueText.setTypeface(CriczarApplication.fontTypeFace);
        txtNoValueText.setText(getString(R.string.NotJoinedAnyContestForMatch));
        noDataLayout = view.findViewById(R.id.noDataLayout);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MyContestListActivity)mContext).isPullToRefresh=true;
                // The Handler is bound to the main thread's looper, so the reload runs on the UI
                // thread about one second after the swipe.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getMyContestsByMatchId(((MyContestListActivity)mContext).matchModel.getId());
                    }
                }, 1000);
            }
        });
        LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout parameters come from the ListView when AddFooter
        // adds it.
        footerView = inflate.inflate(R.layout.footer_myclassiccontest, null, false);
        mAdView = footerView.findViewById(R.id.adView);
        // Builds the ad request with one test device registered, then starts loading the banner
        // inside the footer.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();
        mAdView.loadAd(adRequest);
        // Sends a screen view on creation as well as from onShowedFragment.
        googleAnalytic();
        return view;
    }

    /**
     * Sends a Google Analytics screen view. The screen name is three localized strings joined by
     * single spaces. It needs getActivity() to be non-null, so it only works while the fragment is
     * attached.
     */
    public void googleAnalytic() {
        AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        // The tracker comes from the application object, so every screen view goes through the
        // same tracker instance.
        CriczarApplication application = (CriczarApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(mContext.getResources().getString(R.string.ScoreCard)+" "+mContext.getResources().getString(R.string.ClassicFantasy)+" "+mContext.getResources().getString(R.string.JoinContest));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Moves the host's bottom sheet down one step per tap on the close view: expanded to
     * collapsed, then collapsed to hidden.
     */
    @Override
    public void onClick(View view) {
        // Any other view ID, or a sheet in another state such as dragging or already hidden,
        // leaves the sheet unchanged.
        switch (view.getId()) {
            case R.id.tvClose:
                if (((MyContestListActivity) mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    ((MyContestListActivity) mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (((MyContestListActivity) mContext).mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    ((MyContestListActivity) mContext).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;
        }
    }

    /**
     * Fetches the joined contests for matchId asynchronously. On the way it updates the host
     * header, the list or the no-data layout, and the loading indicators.
     */
    private void getMyContestsByMatchId(String matchId) {
        // Offline path: shows an alert, clears the refresh flag and stops the spinner, without
        // sending a request.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            ((MyContestListActivity)mContext).isPullToRefresh=false;
            if (pullToRefresh != null)
                pullToRefresh.setRefreshing(false);
        } else {
            // The request body carries the match ID plus the fantasy type saved in shared
            // preferences.
            MyJoinedContest myJoinedContest = new MyJoinedContest();
            myJoinedContest.setMatch_id(matchId);
            myJoinedContest.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            // The blocking loading dialog is shown only for loads not started by a swipe.
            if(!((MyContestListActivity)mContext).isPullToRefresh)
            Utils.showLoading(mContext, ((MyContestListActivity) mContext).loading);
            ApiInterfaceClass.callApiInterface(mContext).getMyJoinedContest(myJoinedContest).enqueue(new Callback<MyJoinedContest.MyJoinedContestResponse>() {
                @Override
                public void onResponse(Call<MyJoinedContest.MyJoinedContestResponse> call, Response<MyJoinedContest.MyJoinedContestResponse> response) {
                    // Success needs HTTP 200 and a success field equal to "true", ignoring case.
                    // Anything else falls through to the error branches.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        MyJoinedContest.MyJoinedContestResponse joinedContestResponse = response.body();
                        Log.i("TAG", "onResponse: " + joinedContestResponse.getMessage());
                        // A null payload or an empty contest list shows the no-data layout (the
                        // outer else below) and leaves the header untouched.
                        if (joinedContestResponse.getData() != null && joinedContestResponse.getData().getContest_data().size() > 0) {
                            data = joinedContestResponse.getData();
                            ((MyContestListActivity) mContext).matchShortModel.setReferee(joinedContestResponse.getData().getReferee());
                            ((MyContestListActivity) mContext).matchShortModel.setUmpires(joinedContestResponse.getData().getUmpires());
                            ((MyContestListActivity) mContext).matchShortModel.setVenue(joinedContestResponse.getData().getVenue());
                            // The status note is shown trimmed when it is non-empty and hidden
                            // otherwise, so a stale note from an earlier load is cleared.
                            if (!TextUtils.isEmpty(joinedContestResponse.getData().getStatus_note())) {
                                ((MyContestListActivity) mContext).matchShortModel.setStatus_note(joinedContestResponse.getData().getStatus_note());
                                ((MyContestListActivity) mContext).tvMatchStatusNote.setVisibility(View.VISIBLE);
                                ((MyContestListActivity) mContext).tvMatchStatusNote.setText(joinedContestResponse.getData().getStatus_note().trim());
                            } else {
                                ((MyContestListActivity) mContext).tvMatchStatusNote.setVisibility(View.GONE);
                            }
                            // Same show-or-hide rule for the announcement banner.
                            if (!TextUtils.isEmpty(joinedContestResponse.getData().getAnnouncement())) {
                                ((MyContestListActivity) mContext).tvAnnouncement.setText(joinedContestResponse.getData().getAnnouncement().trim());
                                ((MyContestListActivity) mContext).llAnnouncement.setVisibility(View.VISIBLE);
                            } else {
                                ((MyContestListActivity) mContext).llAnnouncement.setVisibility(View.GONE);
                            }
                            // match_started "0" means no scores yet: a placeholder replaces both
                            // score panes and the player-stats link is dimmed to half opacity.
                            // Otherwise the left pane is shown and the right pane stays hidden
                            // until the overs check below.
                            if ("0".equalsIgnoreCase(data.getMatch_started())) {
                                ((MyContestListActivity) mContext).tvPlaceHolder.setVisibility(View.VISIBLE);
                                ((MyContestListActivity) mContext).rlScoreInnerLeft.setVisibility(View.INVISIBLE);
                                ((MyContestListActivity) mContext).rlScoreInnerRight.setVisibility(View.INVISIBLE);
                                ((MyContestListActivity) mContext).vVerticalDivider.setVisibility(View.INVISIBLE);
                                ((MyContestListActivity) mContext).tvTeamBatPlaceHolder.setVisibility(View.GONE);
                                ((MyContestListActivity) mContext).tvViewPlayerStats.setAlpha(0.5f);
                            } else {
                                ((MyContestListActivity) mContext).rlScoreInnerLeft.setVisibility(View.VISIBLE);
                                ((MyContestListActivity) mContext).rlScoreInnerRight.setVisibility(View.GONE);
                                ((MyContestListActivity) mContext).vVerticalDivider.setVisibility(View.VISIBLE);
                                ((MyContestListActivity) mContext).tvPlaceHolder.setVisibility(View.GONE);
                                ((MyContestListActivity) mContext).tvTeamBatPlaceHolder.setVisibility(View.VISIBLE);
                                ((MyContestListActivity) mContext).tvViewPlayerStats.setAlpha(1f);
                                // A score with "&" holds two innings: the first goes to the extra score views, the later one to the main ones
                                if ("1".equalsIgnoreCase(data.getTeam_1_bat_first())) {
                                    ((MyContestListActivity) mContext).tvTeamFirstScore1.setText(data.getTeam_1_score());
                                    ((MyContestListActivity) mContext).tvTeamFirstScore2.setText("(" + data.getTeam_1_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                    // Example: "150/10 (40) & 200/5 (30)" splits on the literal "&
                                    // " into ["150/10 (40) ", "200/5 (30)"]. Part 0 gives Score3 =
                                    // "150/10" and Score4 = " (40)". Part 1 gives Score1 = "200/5"
                                    // and Score2 = "(30) &&". Each part is expected to have a
                                    // space after the runs.
                                    if (data.team_1_score.contains("&")) {
                                        String[] val = data.team_1_score.split("\\& ");
                                        for (int i = 0; i < val.length; i++) {
                                            if (i == 0) {
                                                ((MyContestListActivity) mContext).tvTeamFirstScore3.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamFirstScore4.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamFirstScore3.setText(val[i].trim().substring(0, val[i].indexOf(" ")));
                                                ((MyContestListActivity) mContext).tvTeamFirstScore4.setText(val[i].trim().substring(val[i].indexOf(" ")));
                                            } else {
                                                ((MyContestListActivity) mContext).tvTeamFirstScore1.setText(val[i].trim().substring(0, val[i].trim().indexOf(" ")));
                                                String teamFirstScore2 = val[i].trim().substring(val[i].trim().indexOf(" ") + 1) + " &&";
                                                ((MyContestListActivity) mContext).tvTeamFirstScore2.setText((teamFirstScore2));
                                            }
                                        }
                                    }
                                    ((MyContestListActivity) mContext).tvTeamFirst.setText(data.getTeam_1_short_name());
                                    // Loads the team flag with the placeholder and error defaults
                                    // and a fit-center transform into the host's first image view.
                                    Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamFirst);

                                    ((MyContestListActivity) mContext).tvTeamSecondScore1.setText(data.getTeam_2_score());
                                    ((MyContestListActivity) mContext).tvTeamSecondScore2.setText("(" + data.getTeam_2_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                    // Same "&" split for the team in the second slot, writing to
                                    // the second-score views.
                                    if (data.team_2_score.contains("&")) {
                                        String[] val = data.team_2_score.split("\\& ");
                                        for (int i = 0; i < val.length; i++) {
                                            if (i == 0) {
                                                ((MyContestListActivity) mContext).tvTeamSecondScore3.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamSecondScore4.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamSecondScore3.setText(val[i].trim().substring(0, val[i].indexOf(" ")));
                                                ((MyContestListActivity) mContext).tvTeamSecondScore4.setText(val[i].trim().substring(val[i].indexOf(" ")));
                                            } else {
                                                ((MyContestListActivity) mContext).tvTeamSecondScore1.setText(val[i].trim().substring(0, val[i].trim().indexOf(" ")));
                                                String teamSecondScore2 = val[i].trim().substring(val[i].trim().indexOf(" ") + 1) + " &&";
                                                ((MyContestListActivity) mContext).tvTeamSecondScore2.setText((teamSecondScore2));
                                            }
                                        }
                                    }
                                    ((MyContestListActivity) mContext).tvTeamSecond.setText(data.getTeam_2_short_name());
                                    // Same flag load as above, for the team in the second slot.
                                    Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamSecond);
                                } else if ("1".equalsIgnoreCase(data.getTeam_2_bat_first())) {
                                    ((MyContestListActivity) mContext).tvTeamFirstScore1.setText(data.getTeam_2_score());
                                    ((MyContestListActivity) mContext).tvTeamFirstScore2.setText("(" + data.getTeam_2_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                    // Same two-innings split as above, applied to team 2's score
                                    // in the first slot.
                                    if (data.team_2_score.contains("&")) {
                                        String[] val = data.team_2_score.split("\\& ");
                                        for (int i = 0; i < val.length; i++) {
                                            if (i == 0) {
                                                ((MyContestListActivity) mContext).tvTeamFirstScore3.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamFirstScore4.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamFirstScore3.setText(val[i].trim().substring(0, val[i].indexOf(" ")));
                                                ((MyContestListActivity) mContext).tvTeamFirstScore4.setText(val[i].trim().substring(val[i].indexOf(" ")));
                                            } else {
                                                ((MyContestListActivity) mContext).tvTeamFirstScore1.setText(val[i].trim().substring(0, val[i].trim().indexOf(" ")));
                                                String teamFirstScore2 = val[i].trim().substring(val[i].trim().indexOf(" ") + 1) + " &&";
                                                ((MyContestListActivity) mContext).tvTeamFirstScore2.setText((teamFirstScore2));
                                            }
                                        }
                                    }
                                    ((MyContestListActivity) mContext).tvTeamFirst.setText(data.getTeam_2_short_name());
                                    Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamFirst);

                                    ((MyContestListActivity) mContext).tvTeamSecondScore1.setText(data.getTeam_1_score());
                                    ((MyContestListActivity) mContext).tvTeamSecondScore2.setText("(" + data.getTeam_1_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                    // Same two-innings split, applied to team 1's score in the
                                    // second slot.
                                    if (data.team_1_score.contains("&")) {
                                        String[] val = data.team_1_score.split("\\& ");
                                        for (int i = 0; i < val.length; i++) {
                                            if (i == 0) {
                                                ((MyContestListActivity) mContext).tvTeamSecondScore3.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamSecondScore4.setVisibility(View.VISIBLE);
                                                ((MyContestListActivity) mContext).tvTeamSecondScore3.setText(val[i].trim().substring(0, val[i].indexOf(" ")));
                                                ((MyContestListActivity) mContext).tvTeamSecondScore4.setText(val[i].trim().substring(val[i].indexOf(" ")));
                                            } else {
                                                ((MyContestListActivity) mContext).tvTeamSecondScore1.setText(val[i].trim().substring(0, val[i].trim().indexOf(" ")));
                                                String teamSecondScore2 = val[i].trim().substring(val[i].trim().indexOf(" ") + 1) + " &&";
                                                ((MyContestListActivity) mContext).tvTeamSecondScore2.setText((teamSecondScore2));
                                            }
                                        }
                                    }
                                    ((MyContestListActivity) mContext).tvTeamSecond.setText(data.getTeam_1_short_name());
                                    Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamSecond);
                                }
                                // Both teams have non-empty overs other than "0", so both have
                                // batted. The right score pane replaces the batting placeholder.
                                if (!TextUtils.isEmpty(data.getTeam_1_overs()) && !"0".equalsIgnoreCase(data.getTeam_1_overs()) && !TextUtils.isEmpty(data.getTeam_2_overs()) && !"0".equalsIgnoreCase(data.getTeam_2_overs())) {
                                    ((MyContestListActivity) mContext).tvTeamBatPlaceHolder.setVisibility(View.GONE);
                                    ((MyContestListActivity) mContext).rlScoreInnerRight.setVisibility(View.VISIBLE);
                                }
                                // Because && binds tighter than ||, this reads as (both overs "0")
                                // or (both bat_first "0"). Either case writes "0/0" and zero overs
                                // into the first score views.
                                if (("0".equalsIgnoreCase(data.getTeam_1_overs())) && "0".equalsIgnoreCase(data.getTeam_2_overs()) || ("0".equalsIgnoreCase(data.getTeam_1_bat_first())) && "0".equalsIgnoreCase(data.getTeam_2_bat_first())) {
                                    ((MyContestListActivity) mContext).tvTeamFirstScore1.setText("0/0");
                                    ((MyContestListActivity) mContext).tvTeamFirstScore2.setText("(0 " + mContext.getString(R.string.Overs) + ")");
                                }
                            }
                            if (data.getContest_data().size() > 0) {
                                // Remember the ranks shown so far before the adapter is replaced
                                if(myContestListAdapter!=null) {
                                    // Saves each old row's rank into the activity's previousRanks
                                    // map, keyed by contest ID. An empty rank is stored as 0.0 and
                                    // "12" as 12.0. A repeated ID keeps the last value.
                                    int oldSize = myContestListAdapter.data.size();
                                    for (int i = 0; i < oldSize; i++) {
                                        double rank = 0;
                                        if (!TextUtils.isEmpty(myContestListAdapter.data.get(i).getRank())) {
                                            rank = Double.parseDouble(myContestListAdapter.data.get(i).getRank());
                                        }
                                        ((MyContestListActivity) mContext).previousRanks.put(myContestListAdapter.data.get(i).getId(), rank);
                                    }
                                }

                                noDataLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // Builds a new adapter over the whole payload on every load,
                                // passing this fragment, then re-adds the footer below the new
                                // rows.
                                myContestListAdapter = new MyContestListAdapter(MyClassicContestFragment.this, mContext, data);
                                listView.setAdapter(myContestListAdapter);
                                AddFooter();
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else if (response.body() != null || response.code() == 500) {
                        // A 200 response with success "false" and the message "Invalid Token"
                        // (ignoring case) opens the session-expired dialog. Other bodies show the
                        // server's own message.
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                    ((MyContestListActivity)mContext).isPullToRefresh=false;
                    if (pullToRefresh != null)
                        pullToRefresh.setRefreshing(false);
                    Utils.hideLoading(mContext, ((MyContestListActivity) mContext).loading);
                }

                // Network or parsing failure: the same reset as in onResponse, then the error is
                // logged and passed to Utils.handleNetworkError for the user message.
                @Override
                public void onFailure(Call<MyJoinedContest.MyJoinedContestResponse> call, Throwable t) {
                    ((MyContestListActivity)mContext).isPullToRefresh=false;
                    if (pullToRefresh != null)
                        pullToRefresh.setRefreshing(false);
                    Utils.hideLoading(mContext, ((MyContestListActivity) mContext).loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * Removes the footer before adding it, so repeated loads never stack several ad rows. A failed
     * removal is only logged, and the add still runs.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && requestCode == 11 && resultCode == 11) {
            getMyContestsByMatchId(((MyContestListActivity) mContext).matchModel.getId());
        }
    }

    /**
     * A TimerTask runs on the timer's own thread, so the title update is posted to the UI thread.
     * It rewrites the host's second title line with the time difference from the match start time.
     */
    class MyTimer extends TimerTask {
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MyContestListActivity) mContext).tvScoreCardTitle2.setText(Utils.getDifferenceInTime(((MyContestListActivity) mContext).matchModel.getStart_time()));
                }
            });
        }
    }

    /**
     * The banner is destroyed before the view goes away so it releases its resources. mAdView is
     * null if onCreateView never ran.
     */
    @Override
    public void onDestroyView() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
