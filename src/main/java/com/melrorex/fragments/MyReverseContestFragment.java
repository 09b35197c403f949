/*
 * Shows the user's joined contests for one match inside MyContestListActivity, which this fragment
 * treats as its host and as the holder of shared state: the match model, loading view,
 * pull-to-refresh flag, previous-ranks map and score-header views. onCreateView wires the list,
 * the refresh listener and an ad footer. Loading starts when the host reports the tab as shown,
 * after a swipe-to-refresh, or on an activity result with codes 11. getMyContestsByMatchId posts
 * the match id and stored fantasy type, and its callback fills the host header, records old ranks,
 * rebuilds the adapter and re-adds the footer. Each exit from a request attempt clears the refresh
 * state.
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

import java.util.HashMap;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyReverseContestFragment extends Fragment implements IShowedFragment {

    private ListView listView;
    View footerView;
    private MyContestListAdapter myContestListAdapter;
    Tracker mTracker;
    public SwipeRefreshLayout pullToRefresh;
    TextView txtNoValueText;
    private Context mContext;
    public View view;
    private RequestOptions requestOptions;
    private AdView mAdView;
    RelativeLayout noDataLayout;
    /**
     * Data from the latest successful response with a non-empty contest list; the header fields
     * and the adapter are both filled from it.
     */
    private MyJoinedContest.MyJoinedContestResponse.Data data;

    /**
     * Reached through IShowedFragment. mContext is only set in onCreateView, so this needs the
     * view to exist first, and the host must be MyContestListActivity.
     */
    @Override
    public void onShowedFragment() {
        // Loads the list each time the tab is shown, then records a screen view.
        getMyContestsByMatchId(((MyContestListActivity) mContext).matchModel.getId());
        googleAnalytic();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mycontest, container, false);
        mContext = getActivity();
        Utils.setSelectedLanguage(mContext);
        ((MyContestListActivity) mContext).previousRanks = new HashMap<>();
        listView = view.findViewById(R.id.listView);

        // Placeholder and error drawable for the team flags that Glide loads into the host header.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        pullToRefresh = view.findViewById(R.id.refresh);
        txtNoValueText = view.findViewById(R.id.txtNoValueText);
        txtNoValueText.setTypeface(CriczarApplication.fontTypeFace);
        txtNoValueText.setText(getString(R.string.NotJoinedAnyContestForMatch));
        noDataLayout = view.findViewById(R.id.noDataLayout);

        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MyContestListActivity) mContext).isPullToRefresh = true;
                // The refresh flag set just above makes the delayed request skip the full-screen
                // loader, because the swipe spinner is already visible; the request starts 1000 ms
                // after the swipe.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getMyContestsByMatchId(((MyContestListActivity) mContext).matchModel.getId());
                    }
                }, 1000);
            }
        });

        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent so it stays a free-standing view that AddFooter can attach again
        // after each adapter swap.
        footerView = inflater1.inflate(R.layout.footer_myreversecontest, null, false);
        mAdView = footerView.findViewById(R.id.adView);
        // Builds an ad request and loads it into the banner inside the footer; the banner is
        // destroyed in onDestroyView.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();
        mAdView.loadAd(adRequest);

        googleAnalytic();
        return view;
    }

    /**
     * Sends one screen view using a name made from three localized strings joined by single
     * spaces, through the tracker held by the application object.
     */
    public void googleAnalytic() {
        AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker(); // set tracker
        mTracker.setScreenName(
                mContext.getResources().getString(R.string.ScoreCard) + " " + mContext.getResources().getString(R.string.ReverseFantasy) + " " + mContext.getResources().getString(R.string.JoinContest));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build()); // send screen
    }

    /**
     * Fetches joined contests for matchId asynchronously and updates both this list and the host's
     * score header from the reply.
     */
    private void getMyContestsByMatchId(String matchId) {
        // Offline: shows an alert, clears the refresh flag and spinner so the UI doesn't stay
        // busy, and sends no request.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            ((MyContestListActivity) mContext).isPullToRefresh = false;
            if (pullToRefresh != null) {
                pullToRefresh.setRefreshing(false);
            }
            return;
        }

        MyJoinedContest myJoinedContest = new MyJoinedContest();
        myJoinedContest.setMatch_id(matchId);
        String selectedGame = AppSharePrefs.getStringPreferences(mContext, "fantasy_type");
        myJoinedContest.setFantasy_type(selectedGame);

        // Shows the blocking loader only for non-swipe loads, so one indicator is visible at a
        // time; every exit of the callback hides it again.
        if (!((MyContestListActivity) mContext).isPullToRefresh) {
            Utils.showLoading(mContext, ((MyContestListActivity) mContext).loading);
        }
        // Retrofit's enqueue runs the call off the main thread and delivers onResponse/onFailure
        // back on it, so the callbacks can touch views directly.
        Call<MyJoinedContest.MyJoinedContestResponse> call = ApiInterfaceClass.callApiInterface(mContext).getMyJoinedContest(myJoinedContest);
        call.enqueue(new Callback<MyJoinedContest.MyJoinedContestResponse>() {
            @Override
            public void onResponse(Call<MyJoinedContest.MyJoinedContestResponse> call, Response<MyJoinedContest.MyJoinedContestResponse> response) {
                // Success needs HTTP 200 and a success field equal to "true", ignoring case;
                // anything else falls to the error branch below.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    MyJoinedContest.MyJoinedContestResponse matchListResponse = response.body();
                    Log.i("TAG", "onResponse: " + matchListResponse.getMessage());
                    // A null data block or an empty contest_data list shows the no-data layout
                    // instead of the list.
                    if (matchListResponse.getData() != null && matchListResponse.getData().getContest_data().size() > 0) {
                        data = matchListResponse.getData();

                        // A non-empty status note is trimmed and shown in the host; an empty or
                        // null note hides the view.
                        if (!TextUtils.isEmpty(matchListResponse.getData().getStatus_note())) {
                            ((MyContestListActivity) mContext).tvMatchStatusNote.setVisibility(View.VISIBLE);
                            ((MyContestListActivity) mContext).tvMatchStatusNote.setText(matchListResponse.getData().getStatus_note().trim());
                        } else {
                            ((MyContestListActivity) mContext).tvMatchStatusNote.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(matchListResponse.getData().getAnnouncement())) {
                            ((MyContestListActivity) mContext).tvAnnouncement.setText(matchListResponse.getData().getAnnouncement().trim());
                            ((MyContestListActivity) mContext).llAnnouncement.setVisibility(View.VISIBLE);
                        } else {
                            ((MyContestListActivity) mContext).llAnnouncement.setVisibility(View.GONE);
                        }

                        // match_started "0" means the pre-match header: placeholder shown, both
                        // score panels invisible (keeping their space), no bat placeholder and the
                        // player-stats link dimmed to half opacity. Otherwise the left panel
                        // shows, and the right stays hidden until both teams have overs.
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
                            ((MyContestListActivity) mContext).tvViewPlayerStats.setAlpha(1.0f);

                            // The team batting first goes into the "first" slot. With
                            // team_1_bat_first "1", team 1 fills the left score, overs and flag;
                            // with team_2_bat_first "1" the two teams swap places, e.g. a team-2
                            // score and 12 overs show as that score and "(12 Overs)" on the left.
                            // If neither flag is "1", the slots keep their earlier text.
                            if ("1".equalsIgnoreCase(data.getTeam_1_bat_first())) {
                                ((MyContestListActivity) mContext).tvTeamFirstScore1.setText(data.getTeam_1_score());
                                ((MyContestListActivity) mContext).tvTeamFirstScore2.setText("(" + data.getTeam_1_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                ((MyContestListActivity) mContext).tvTeamFirst.setText(data.getTeam_1_short_name());
                                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamFirst);

                                ((MyContestListActivity) mContext).tvTeamSecondScore1.setText(data.getTeam_2_score());
                                ((MyContestListActivity) mContext).tvTeamSecondScore2.setText("(" + data.getTeam_2_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                ((MyContestListActivity) mContext).tvTeamSecond.setText(data.getTeam_2_short_name());
                                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamSecond);
                            } else if ("1".equalsIgnoreCase(data.getTeam_2_bat_first())) {
                                ((MyContestListActivity) mContext).tvTeamFirstScore1.setText(data.getTeam_2_score());
                                ((MyContestListActivity) mContext).tvTeamFirstScore2.setText("(" + data.getTeam_2_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                ((MyContestListActivity) mContext).tvTeamFirst.setText(data.getTeam_2_short_name());
                                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamFirst);

                                ((MyContestListActivity) mContext).tvTeamSecondScore1.setText(data.getTeam_1_score());
                                ((MyContestListActivity) mContext).tvTeamSecondScore2.setText("(" + data.getTeam_1_overs() + " " + mContext.getString(R.string.Overs) + ")");
                                ((MyContestListActivity) mContext).tvTeamSecond.setText(data.getTeam_1_short_name());
                                Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(data.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(((MyContestListActivity) mContext).ivTeamSecond);
                            }

                            // Both teams must have non-empty overs other than "0" before the
                            // second score panel appears and the bat placeholder hides; overs "20"
                            // and "4" qualify, "20" and "0" do not.
                            if (!TextUtils.isEmpty(data.getTeam_1_overs()) && !"0".equalsIgnoreCase(data.getTeam_1_overs()) && !TextUtils.isEmpty(data.getTeam_2_overs()) && !"0".equalsIgnoreCase(data.getTeam_2_overs())) {
                                ((MyContestListActivity) mContext).tvTeamBatPlaceHolder.setVisibility(View.GONE);
                                ((MyContestListActivity) mContext).rlScoreInnerRight.setVisibility(View.VISIBLE);
                            }

                            // Forces the left score to "0/0" and "(0 Overs)" when both overs are
                            // exactly "0" or when neither team is flagged as batting first. The
                            // match is a string comparison, so a value like "0.0" is not treated
                            // as zero.
                            if (("0".equalsIgnoreCase(data.getTeam_1_overs()) && "0".equalsIgnoreCase(data.getTeam_2_overs())) || ("0".equalsIgnoreCase(data.getTeam_1_bat_first()) && "0".equalsIgnoreCase(data.getTeam_2_bat_first()))) {
                                ((MyContestListActivity) mContext).tvTeamFirstScore1.setText("0/0");
                                ((MyContestListActivity) mContext).tvTeamFirstScore2.setText("(0 " + mContext.getString(R.string.Overs) + ")");
                            }
                        }

                        if (data.getContest_data().size() > 0) {
                            // Remember the ranks shown before this refresh
                            if (myContestListAdapter != null) {
                                // Must run before the adapter is replaced below, since it reads
                                // the old adapter's rows. Each contest id maps to its rank parsed
                                // as a double ("12" becomes 12.0); an empty rank is stored as 0.
                                for (int i = 0, listSize = myContestListAdapter.data.size(); i < listSize; i++) {
                                    double rank = 0;
                                    if (!TextUtils.isEmpty(myContestListAdapter.data.get(i).getRank())) {
                                        rank = Double.parseDouble(myContestListAdapter.data.get(i).getRank());
                                    }
                                    ((MyContestListActivity) mContext).previousRanks.put(myContestListAdapter.data.get(i).getId(), rank);
                                }
                            }

                            noDataLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // A new adapter is built on every refresh from the full response data,
                            // with this fragment passed in as well.
                            myContestListAdapter = new MyContestListAdapter(MyReverseContestFragment.this, mContext, data);
                            listView.setAdapter(myContestListAdapter);
                            // The footer is re-added after setAdapter so it sits below the new
                            // rows.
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
                    // A 200 reply with success "false" and the message "Invalid Token" shows the
                    // session-expired dialog.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        // HTTP 500 shows the generic internal-server-error alert.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // Any other reply with a body shows the server's own message.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    // No body and not a 500: only a toast is shown.
                    Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }

                ((MyContestListActivity) mContext).isPullToRefresh = false;
                // Runs after every response branch, so the swipe spinner and the loader are
                // cleared whatever the outcome.
                if (pullToRefresh != null) {
                    pullToRefresh.setRefreshing(false);
                }
                Utils.hideLoading(mContext, ((MyContestListActivity) mContext).loading);
            }

            // Transport failure: the same cleanup as a response, then Utils.handleNetworkError
            // chooses how to tell the user.
            @Override
            public void onFailure(Call<MyJoinedContest.MyJoinedContestResponse> call, Throwable t) {
                ((MyContestListActivity) mContext).isPullToRefresh = false;
                if (pullToRefresh != null) {
                    pullToRefresh.setRefreshing(false);
                }
                Utils.hideLoading(mContext, ((MyContestListActivity) mContext).loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Removing before adding keeps repeated calls from stacking copies of the footer; an exception
     * from the removal is only printed, and the add still runs.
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
        if (data != null) {
            // Reloads only when a result intent is present and both the request and result codes
            // are 11.
            if (requestCode == 11 && resultCode == 11) {
                getMyContestsByMatchId(((MyContestListActivity) mContext).matchModel.getId());
            }
        }
    }

    /**
     * TimerTask.run executes on the timer's own thread, so the header text is set through
     * runOnUiThread; it shows the time difference to the match start time.
     */
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MyContestListActivity) mContext).tvScoreCardTitle2.setText(Utils.getDifferenceInTime(((MyContestListActivity) mContext).matchModel.getStart_time()));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Destroys the banner while the view is being torn down, before calling the superclass.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
