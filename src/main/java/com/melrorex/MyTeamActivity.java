/*
 * Shows the fantasy teams fetched for one match, with both sides' short names and flags and a
 * countdown to the start time. The match comes from the "MatchModel" intent extra. onCreate fills
 * the header, fetches the teams through getMyDreamTeamByMatchId, and starts a MyTimer task that
 * rewrites the countdown every second until onDestroy cancels it. The fetched list is kept in
 * myTeamList, which both setTeamsAdapter and the create-team click read. When CreateTeamActivity
 * returns result 1 for request 1, the list is fetched again and the back action reports result 1
 * to this screen's caller.
 */
package com.melrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.MyTeamListAdapter;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Teams from the last successful fetch. It stays null until one succeeds, and a failed or
     * rejected fetch keeps the previous list.
     */
    List<GetDreamTeamModel.Data> myTeamList;
    private MatchModel matchModel;
    private ListView listView;
    private TextView tvCreateTeam,noDataFound;
    private ImageView ivBack;
    private TextView tvTeamFirst,tvContestCode,tvCreateContest, tvRemainingTime, tvTeamSecond;
    private ImageView loading,ivTeamFirst,ivTeamSecond;
    private String matchId;
    RequestOptions requestOptions;
    RelativeLayout cvCreateTeam;
    private MyTimer myTimer;
    /**
     * Set once a new team has come back from CreateTeamActivity and never reset, so every later
     * back action returns result code 1.
     */
    boolean isDataUpdate = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam);
        mContext = this;
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);
        Utils.setSelectedLanguage(MyTeamActivity.this);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTeamFirst = findViewById(R.id.tvTeamFirst);
        tvRemainingTime = findViewById(R.id.tvRemainingTime);
        ivTeamFirst = findViewById(R.id.ivTeamFirst);
        ivTeamSecond = findViewById(R.id.ivTeamSecond);
        tvTeamSecond = findViewById(R.id.tvTeamSecond);

        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        listView = (ListView) findViewById(R.id.listView);
        tvCreateTeam = (TextView) findViewById(R.id.tvCreateTeam);
        noDataFound = (TextView) findViewById(R.id.noDataFound);
        cvCreateTeam = (RelativeLayout) findViewById(R.id.cvCreateTeam);
        tvCreateTeam.setOnClickListener(this);

        tvCreateTeam.setTypeface(CriczarApplication.fontTypeFace);
        noDataFound.setTypeface(CriczarApplication.fontTypeFace);

        // The caller must supply this extra; the header, the fetch, the timer and the create-team
        // intent all read it without a null check.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));

        // The default team image shows both while a flag is loading and when it fails to load.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeamSecond);

        getMyDreamTeamByMatchId(matchModel.getId());
        // refresh the remaining time every second
        myTimer = new MyTimer();
        // The first tick comes one second after creation and then every second; the text set above
        // covers that first second.
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // The toolbar home arrow calls finish directly, bypassing onBackPressed, so no result
            // is set here even if isDataUpdate is true.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Without a connection, this redraws from whatever myTeamList already holds and shows an
     * alert. Otherwise it sends the match id and the stored "fantasy_type" preference and shows
     * the loading overlay, which blocks touches and keys until it is hidden. Any HTTP response
     * redraws the list and hides the overlay. A transport failure only hides the overlay and
     * passes the error to Utils.handleNetworkError, so the list is not redrawn.
     */
    private void getMyDreamTeamByMatchId(String matchId) {
        if (!CheckNet.IsInternet(mContext)) {
            setTeamsAdapter();
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        GetDreamTeamModel params = new GetDreamTeamModel();
        params.setMatch_id(matchId);
        Utils.showLoading(mContext, loading);

        params.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        ApiInterfaceClass.callApiInterface(mContext).getDreamTeam(params).enqueue(new Callback<GetDreamTeamModel.GetDreamTeamResponse>() {
            @Override
            public void onResponse(Call<GetDreamTeamModel.GetDreamTeamResponse> call, final Response<GetDreamTeamModel.GetDreamTeamResponse> response) {

                // Only status 200 with a success value of "true", compared ignoring case, replaces
                // myTeamList.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    // got list of Dream team
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    myTeamList = response.body().getData();


                } else {
                    // A null body gets the generic message before any field of it is read. The
                    // checks then run in order: an "Invalid Token" rejection, then status 500,
                    // then the server's own message.
                    if (response.body() == null) {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    } else {

                         if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    }
                }

                // This runs after both branches, so an error response still shows the last good
                // list or the empty state.
                setTeamsAdapter();
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<GetDreamTeamModel.GetDreamTeamResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });

    }

    /**
     * A non-empty list shows the teams and the create button, labelled with the next number; for
     * example, 3 teams give the CreateTeam string, a space and "4". A null or empty list hides
     * both and shows noDataFound.
     */
    private void setTeamsAdapter() {
        if (myTeamList != null && myTeamList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            cvCreateTeam.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            MyTeamListAdapter myTeamListAdapter = new MyTeamListAdapter(null, mContext, myTeamList);
            listView.setAdapter(myTeamListAdapter);
            tvCreateTeam.setText(getString(R.string.CreateTeam) +" "+ (myTeamList.size() + 1));
        } else {
            listView.setVisibility(View.GONE);
            cvCreateTeam.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvCreateTeam:
                // The preview name appends the next number with no space; for example, 2 teams
                // give the Team string plus "3".
                String TeamPreviewName = mContext.getString(R.string.Team) + (myTeamList.size() + 1);
                Intent intent = new Intent(mContext, CreateTeamActivity.class);
                intent.putExtra("match_id", matchModel.getId());
                intent.putExtra("flag1", matchModel.getTeam_1_flag());
                intent.putExtra("flag2", matchModel.getTeam_2_flag());
                intent.putExtra("teamName1", matchModel.getTeam_1_short_name());
                intent.putExtra("teamName2", matchModel.getTeam_2_short_name());

                intent.putExtra("teamId1", matchModel.getTeam_1_id());
                intent.putExtra("teamId2", matchModel.getTeam_2_id());

                intent.putExtra("time", matchModel.getStart_time());
                intent.putExtra("TeamPreviewName", TeamPreviewName);
                // Request code 1 is the code that onActivityResult matches.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both be 1; a cancelled return (result 0)
        // leaves the list as it is.
        if (requestCode==1&&resultCode==1){
            isDataUpdate = true;
            getMyDreamTeamByMatchId(matchModel.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen always closes through finish, and it sets result 1
        // first only after an update.
        if (isDataUpdate){
            setResult(1, new Intent());
            finish();
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, so the task no longer posts view updates for a destroyed
        // activity.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Runs on the timer's background thread and posts the countdown update to the UI thread,
     * because views may only be changed there.
     */
    class MyTimer extends TimerTask {
        public void run() {
            ((Activity)mContext).runOnUiThread(new Runnable() {
                public void run() {
                    tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the loading image is visible, every touch is consumed, so no click can start while
        // a fetch is in progress.
        if((loading!=null)&& loading.isShown())
            return  true;
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are swallowed the same way during loading, so the back key does nothing
        // until the fetch ends.
        if ((loading!=null) && loading.isShown())
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

}
