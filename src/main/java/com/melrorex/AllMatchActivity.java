/*
 * Shows the user's matches in a ListView, split into upcoming, live and completed tabs, from a
 * single network request. A successful response replaces the three in-memory lists, rewrites the
 * local match table, shows the upcoming list and appends a footer holding a banner ad.
 * setFixtureAdapter is the one place that swaps the adapter, hides the loader and restarts a
 * shared one-second timer task; that task posts each tick to the UI thread so the adapter can
 * refresh its time display. Touch and key input are swallowed while the loader image is visible,
 * and onDestroy cancels the timer and destroys the ad view.
 */
package com.melrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.adapters.AllMatchListAdapter;
import com.melrorex.database.CricZarDatabase;
import com.melrorex.model.GetMatchesModel;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMatchActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private TabLayout tabLayout;
    private ImageView ivBack;
    TextView noDataFound;
    RelativeLayout noDataLayout;
    RelativeLayout emptyImageLayout;
    TextView txtTitle;
    private ListView listView;
    /**
     * Whole payload of the last successful response; the three lists below are taken from it.
     */
    private GetMatchesModel.Data matches;
    /**
     * Created empty in onCreate so a tab tap before the response arrives reaches the empty-state
     * branch of setFixtureAdapter instead of a null list.
     */
    private List<MatchModel> upcomingMatchesList;
    private List<MatchModel> completedMatchList;
    private List<MatchModel> liveMatchesList;
    private AllMatchListAdapter allMatchListAdapter;
    private ImageView loading;
    CricZarDatabase database;
    /**
     * True while the list is being dragged or flung and false once it is idle; it is public so
     * code outside this class can read it.
     */
    public boolean userScroll;

    private AdView mAdView;
    View footerView;
    /**
     * The task currently scheduled on AppTimer, kept so it can be cancelled before a replacement
     * is scheduled and again in onDestroy.
     */
    private MyTimer myTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matchlist);
        mContext=this;
        database=new  CricZarDatabase(mContext);
        liveMatchesList=new ArrayList<>();
        upcomingMatchesList=new ArrayList<>();
        completedMatchList=new ArrayList<>();
        loading=findViewById(R.id.loading);
        noDataFound=findViewById(R.id.noDataFound);
        noDataFound.setTypeface(CriczarApplication.fontTypeFace);
        noDataFound.setText(getString(R.string.NotJoinedAnyMatches));
        Utils.initLoading(mContext,loading);
        listView=findViewById(R.id.listView);
        noDataLayout=findViewById(R.id.noDataLayout);
        emptyImageLayout=findViewById(R.id.emptyImageLayout);

        txtTitle=findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.my_matches));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabs);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One inflated layout supplies all three tab views; each RelativeLayout taken from it
        // becomes a tab's custom view.
        View tabView = inflater.inflate(R.layout.reward_tab, null,false);

        RelativeLayout rlTabOne = tabView.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo = tabView.findViewById(R.id.rlTabTwo);
        RelativeLayout rlTabThree = tabView.findViewById(R.id.rlTabThree);

        TextView tvTabOne = tabView.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = tabView.findViewById(R.id.tvTabTwo);
        TextView tvTabThree = tabView.findViewById(R.id.tvTabThree);

        tvTabOne.setText(getString(R.string.Upcoming));
        tvTabTwo.setText(getString(R.string.Live));
        tvTabThree.setText(getString(R.string.Completed));

        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        tvTabThree.setTypeface(CriczarApplication.fontTypeFace);



        // Tab order sets the positions showContent maps: 0 is upcoming, 1 is live, 2 is completed.
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabOne));

        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabTwo));

        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabThree));
        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent(tabLayout.getSelectedTabPosition());
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showContent(tabLayout.getSelectedTabPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        LayoutInflater inflater1 = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated once and reused, so the ad is loaded only once however many times
        // the list is refreshed.
        footerView = inflater1.inflate(R.layout.footer_upcoming, null, false);
        mAdView = (AdView) footerView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();
        mAdView.loadAd(adRequest);

        getMatchesList();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // State 1 is SCROLL_STATE_TOUCH_SCROLL and 2 is SCROLL_STATE_FLING;
                // SCROLL_STATE_IDLE (0) sets the flag back to false.
                userScroll = (scrollState == 1 || scrollState == 2);
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Any position other than 0, 1 or 2 leaves the current list as it is.
     */
    private void showContent(int position) {

        if (position== 0) {
            setFixtureAdapter(upcomingMatchesList);
        }else if (position == 1){
            setFixtureAdapter(liveMatchesList);
        }else if (position == 2){
            setFixtureAdapter(completedMatchList);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming the event while the loader is visible stops taps from reaching views during a
        // request.
        if(loading!=null && loading.isShown()){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(loading!=null && loading.isShown()){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 refetches the whole match list from the server.
        if (requestCode == 1) {
            getMatchesList();
        }
    }

    /**
     * Each match is tagged with the localized name of its category before it is stored, so rows
     * can be told apart later; cancelled matches are stored under the Abandoned label. Categories
     * are written in the order live, upcoming, completed, cancelled.
     */
    private void saveResponseInDB(GetMatchesModel.Data object) {
        if (object.getLive().size() > 0) {
            for (int i = 0; i < object.getLive().size(); i++) {
                MatchModel matchModel = object.getLive().get(i);
                matchModel.setMatch_type(getString(R.string.Live));
                database.insertMatch(matchModel);
            }
        }

        if (object.getUpcoming().size() > 0) {
            for (int i = 0; i < object.getUpcoming().size(); i++) {
                MatchModel matchModel = object.getUpcoming().get(i);
                matchModel.setMatch_type(getString(R.string.Upcoming));
                database.insertMatch(matchModel);
            }
        }

        if (object.getCompleted().size() > 0) {
            for (int i = 0; i < object.getCompleted().size(); i++) {
                MatchModel matchModel = object.getCompleted().get(i);
                matchModel.setMatch_type(getString(R.string.Completed));
                database.insertMatch(matchModel);
            }
        }

        if (object.getCancelled().size() > 0) {
            for (int i = 0; i < object.getCancelled().size(); i++) {
                MatchModel matchModel = object.getCancelled().get(i);
                matchModel.setMatch_type(getString(R.string.Abandoned));
                database.insertMatch(matchModel);
            }
        }
    }

    private void getMatchesList() {
        // Without a connection only an alert is shown; the loader is never started, so input stays
        // enabled.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);
            Call<GetMatchesModel.GetMatchesResponse> loginResponseCall = ApiInterfaceClass.callApiInterface(mContext).getMatches();
            loginResponseCall.enqueue(new Callback<GetMatchesModel.GetMatchesResponse>() {
                @Override
                public void onResponse(Call<GetMatchesModel.GetMatchesResponse> call, Response<GetMatchesModel.GetMatchesResponse> response) {

                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                        GetMatchesModel.GetMatchesResponse matchesResponse = response.body();
                        Log.i("TAG", "onResponse: " + matchesResponse.getMessage());
                        // The fields are reassigned to the server's lists rather than copied into
                        // the existing ones, so later tab switches read the new data.
                        matches = matchesResponse.getData();
                        liveMatchesList = matches.getLive();
                        upcomingMatchesList = matches.getUpcoming();
                        completedMatchList = matches.getCompleted();

                        // The table is cleared before saving so matches from an earlier response
                        // do not remain next to the new ones.
                        database.deleteMatchData();
                        saveResponseInDB(matches);
                        // The upcoming list is shown no matter which tab is selected; the loader
                        // is hidden inside setFixtureAdapter, not here.
                        setFixtureAdapter(upcomingMatchesList);
                        AddFooter();


                    } else {
                        // A body with success "false" and the message "Invalid Token" opens the
                        // session-expired dialog; any other server message is shown as given. A
                        // 500 shows a fixed server-error text, and a missing body with any other
                        // code falls through to a generic toast.
                        if (response.body() != null || response.code() == 500) {

                            Utils.hideLoading(mContext, loading);
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())) {
                                if (response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                }else {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                }
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }

                        } else {
                            Utils.hideLoading(mContext, loading);

                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetMatchesModel.GetMatchesResponse> call, Throwable t) {
                    Utils.hideLoading(mContext, loading);

                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

    /**
     * Removing the footer before adding it keeps exactly one footer on the list across repeated
     * successful loads.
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
     * A null or empty list hides the ListView and shows the empty-state layout with its message
     * and text size reset; otherwise a new adapter is built for the list. In both cases the loader
     * is hidden and the timer is restarted.
     */
    private void setFixtureAdapter(List<MatchModel> list) {
        if (list!=null && list.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            allMatchListAdapter = new AllMatchListAdapter(mContext, list);
            listView.setAdapter(allMatchListAdapter);
        }else {
            listView.setVisibility(View.GONE);
            emptyImageLayout.setVisibility(View.VISIBLE);
            noDataFound.setText(mContext.getString(R.string.NotJoinedAnyMatches));
            noDataFound.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.mediumTextSize));
            noDataLayout.setVisibility(View.VISIBLE);

        }

        if (loading.isShown()) {
            Utils.hideLoading(mContext, loading);
        }

        // Each call replaces the previous task on the shared AppTimer, with its first tick after
        // 1000 ms and then one every 1000 ms.
        if (myTimer != null) {
            myTimer.cancel();
        }
        myTimer = new MyTimer();
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);
    }
    /**
     * Runs on the Timer's background thread, so the adapter call is posted to the UI thread, where
     * view updates must happen.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The adapter is null until setFixtureAdapter has been given a non-empty list;
                    // in that case the tick does nothing.
                    if (allMatchListAdapter != null) {
                        allMatchListAdapter.startTimerForUpdateTime();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops any further UI-thread posts after the activity is gone; the shared
        // AppTimer itself keeps running.
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener.
        switch(v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
