/*
 * Shows the user's saved fantasy teams for one match so they can pick some and either join a
 * contest with them or swap them for teams already entered. onCreate reads the intent extras,
 * fills the match header, starts a fetch whose response builds SelectTeamListAdapter, and starts a
 * one-second countdown refresh. The bottom button goes one of two ways: in switch mode it pairs
 * old and new team ids and calls switchTeam; otherwise myBalance checks spots and balance before
 * Utils dialogs post Messages to the callback Handler. That Handler, or onActivityResult, then
 * calls joinContestApi. While the loading image is shown, every touch and key press is swallowed.
 */
package com.melrorex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.SelectTeamListAdapter;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.model.SwitchTeam;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity is its own click listener for the back icon and the join/switch button, and onClick
 * tells them apart by view id.
 */
public class SelectTeamActivity extends AppCompatActivity implements View.OnClickListener {

    private ListView listView;
    private TextView tvTeamFirst, tvRemainingTime, tvTeamSecond, tvJoinTeam;
    private ImageView ivBack, ivTeamFirst, ivTeamSecond;
    private Dialog joinContestConfirmationDialog;
    /**
     * Holds the team list from the latest successful getDreamTeam response; each success replaces
     * it and hands it to a new adapter.
     */
    private List<GetDreamTeamModel.Data> myTeamList;
    /**
     * Stays null until the first successful team response, so the non-switch branch of onClick
     * checks it before reading selectedTeamIds.
     */
    private SelectTeamListAdapter selectTeamListAdapter;
    /**
     * Deserialized from the "MatchModel" extra; the header, the team request and the timer all
     * read its id, names, flags and start time.
     */
    public MatchModel matchModel;

    /**
     * Raw extras from the launching intent, null when an extra is absent; entryFees goes to the
     * balance dialogs and isAllowMultiTeams to the adapter.
     */
    private String isAllowMultiTeams, entryFees,contestId;
    /**
     * Team ids already in the contest, taken from the "SelectedTeams" extra in switch and contest
     * modes; onCreate guarantees it is non-null afterwards.
     */
    private ArrayList<String> selectedOldTeams = new ArrayList<>();

    private RequestOptions requestOptions;
    private Context mContext;

    private ImageView loading;
    /**
     * Kept so onDestroy can cancel the repeating countdown task.
     */
    private MyTimer myTimer;
    /**
     * Static, so every instance and its callbacks read the value written by the most recently
     * created SelectTeamActivity.
     */
    public static String fromWhere;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_team);
        mContext = SelectTeamActivity.this;
        Utils.setSelectedLanguage(this);

        loading = (ImageView) findViewById(R.id.loading);
        // Utils.showLoading and hideLoading toggle this view, and dispatchTouchEvent and onKeyDown
        // read its isShown state to block input.
        Utils.initLoading(mContext, loading);

        entryFees = getIntent().getStringExtra("EntryFees");
        isAllowMultiTeams = getIntent().getStringExtra("isAllowMultiTeams");
        contestId = getIntent().getStringExtra("ContestId");
        // The values checked below are "switch_team", "contest_list", "join_contest_with_code" and
        // "create_contest"; any other value keeps the layout's button text and follows the join
        // path.
        fromWhere = getIntent().getStringExtra("from_where");

        // Find View by Id's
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

        listView = findViewById(R.id.listView);

        tvJoinTeam = findViewById(R.id.tvJoinTeam);
        tvJoinTeam.setTypeface(CriczarApplication.fontTypeFace);
        tvJoinTeam.setOnClickListener(this);

        // onCreate needs this extra, because the header, the flags and the team request all read
        // matchModel straight away.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        // Switch mode relabels the button and drives onClick's pairing logic; the contest modes
        // relabel it for joining. Both read the old team ids.
        if ("switch_team".equalsIgnoreCase(fromWhere)) {
            tvJoinTeam.setText(getString(R.string.SwitchTeam));
            selectedOldTeams = getIntent().getStringArrayListExtra("SelectedTeams");
        } else if ("contest_list".equalsIgnoreCase(fromWhere) || "join_contest_with_code".equalsIgnoreCase(fromWhere)) {
            tvJoinTeam.setText(getString(R.string.JoinContest));
            selectedOldTeams = getIntent().getStringArrayListExtra("SelectedTeams");
        }

        // getStringArrayListExtra returns null when the extra is missing, for example when
        // launched from create_contest. Resetting to an empty list keeps size() and the adapter
        // working on a real list.
        if (selectedOldTeams == null) {
            selectedOldTeams = new ArrayList<>();
        }

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        // Sets the countdown once now so the text is not blank until the first timer tick one
        // second later.
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));

        // One placeholder and error drawable are shared by both flag loads, so a missing or failed
        // flag URL shows the default team icon.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_1_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_2_flag()).apply(RequestOptions.fitCenterTransform()).into(ivTeamSecond);

        // The request runs asynchronously; the adapter, and so any selection, exists only after
        // its success callback.
        getMyDreamTeamByMatchId(matchModel.getId());

        // START TIMER TASK
        myTimer = new MyTimer();
        // First run after 1000 ms, then every 1000 ms on the shared AppTimer; onDestroy cancels
        // only this task.
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);
    }

    /**
     * run() executes on the timer's thread, so it hops to the UI thread with runOnUiThread before
     * touching the TextView.
     */
    class MyTimer extends TimerTask {
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvJoinTeam:
                // Switching needs exactly as many new teams as old ones, because each old team is
                // replaced by the new team at the same list position.
                if ("switch_team".equalsIgnoreCase(fromWhere)) {
                    // Old and new team count must be the same when switching
                    try {
                        // Pairs by index, e.g. old [A, B] and new [C, D] send A→C and B→D. With 2
                        // old teams and 1 new, the alert is formatted with "2 teams.".
                        if (selectedOldTeams.size() == selectTeamListAdapter.selectedTeamIds.size()) {
                            ArrayList<SwitchTeam.TeamData> arrayList = new ArrayList<>();
                            for (int i = 0; i < selectedOldTeams.size(); i++) {
                                SwitchTeam.TeamData data = new SwitchTeam().new TeamData();
                                data.setFrom_dream_team(selectedOldTeams.get(i));
                                data.setTo_dream_team(selectTeamListAdapter.selectedTeamIds.get(i));
                                arrayList.add(data);
                            }
                            switchTeam(contestId, matchModel.getId(), arrayList);
                        } else {
                            // The suffix is singular only for a count of 1, e.g. 1 gives "1 team."
                            // and 3 gives "3 teams.".
                            String message = String.format(getString(R.string.MsgNoOfTeamSelection), selectedOldTeams.size() + (selectedOldTeams.size() == 1 ? " team." : " teams."));
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(message).toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (selectTeamListAdapter != null) {
                    // Joining never calls the join API directly: the selected ids are copied into
                    // an array in selection order and sent to the balance check first.
                    int teamLength = selectTeamListAdapter.selectedTeamIds.size();
                    if (teamLength > 0) {
                        String[] selectedTeamIdArray = new String[teamLength];
                        for (int i = 0; i < teamLength; i++) {
                            selectedTeamIdArray[i] = selectTeamListAdapter.selectedTeamIds.get(i);
                        }

                        myBalance(contestId, selectedTeamIdArray, entryFees);
                    } else {
                        Toast.makeText(this, getString(R.string.NotSelectedAnyTeam), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            // The toolbar home button closes the screen like the back icon.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Requires connectivity, then posts the match id and the stored fantasy_type. On success it
     * rebuilds the adapter. The other three API methods use the same response handling, loading
     * display and failure handling.
     */
    private void getMyDreamTeamByMatchId(String matchId) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        GetDreamTeamModel getDreamTeamModel = new GetDreamTeamModel();
        getDreamTeamModel.setMatch_id(matchId);
        getDreamTeamModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).getDreamTeam(getDreamTeamModel).enqueue(new Callback<GetDreamTeamModel.GetDreamTeamResponse>() {
            @Override
            public void onResponse(Call<GetDreamTeamModel.GetDreamTeamResponse> call, retrofit2.Response<GetDreamTeamModel.GetDreamTeamResponse> response) {
                // Success needs HTTP 200 and a "true" success flag. Otherwise a present body or a
                // 500 picks one of three messages: the session-expired dialog for "Invalid Token"
                // with 200 and "false", a server-error alert for 500, or the server's own message.
                // Anything else gets a generic toast.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    myTeamList = response.body().getData();

                    // A fresh adapter is built on every success from the list, the old team ids
                    // and the multi-team flag; onClick later reads its selectedTeamIds.
                    selectTeamListAdapter = new SelectTeamListAdapter(mContext, myTeamList, selectedOldTeams, isAllowMultiTeams);
                    listView.setAdapter(selectTeamListAdapter);

                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && (response.body().getMessage().equalsIgnoreCase("Invalid Token"))) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                // Runs after every onResponse branch, which also lifts the input block tied to the
                // loading view.
                Utils.hideLoading(mContext, loading);

            }

            @Override
            public void onFailure(Call<GetDreamTeamModel.GetDreamTeamResponse> call, Throwable t) {
                // The loading view is hidden before the error is reported, so dialogs from
                // handleNetworkError are not blocked.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);

            }
        });

    }

    /**
     * Reached from the callback Handler after confirmation (arg1 1) or from onActivityResult; the
     * contest code is always sent as an empty string here.
     */
    private void joinContestApi(String contestId, String[] selectedTeamIdArray) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        JoinContestModel joinContestModel = new JoinContestModel();
        joinContestModel.setContest_id(contestId);
        // Set default blank
        joinContestModel.setContest_code("");
        joinContestModel.setDream_team_id(selectedTeamIdArray);
        joinContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).joinContest(joinContestModel).enqueue(new Callback<JoinContestModel.JoinContestResponse>() {
            @Override
            public void onResponse(Call<JoinContestModel.JoinContestResponse> call, retrofit2.Response<JoinContestModel.JoinContestResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    JoinContestModel.JoinContestResponse joinContestResponse = response.body();
                    Log.i("TAG", "onResponse: " + joinContestResponse.getMessage());

                    // Result code 1 with from_where is set in every case except a join by code
                    // whose JoinContestByInviteCodeActivity.fromWhere is "Dashboard" or
                    // "MoreFragment"; there no result is set.
                    if ("contest_list".equalsIgnoreCase(fromWhere) || "join_contest_with_code".equalsIgnoreCase(fromWhere)) {
                        if ("join_contest_with_code".equalsIgnoreCase(fromWhere) && ("Dashboard".equalsIgnoreCase(JoinContestByInviteCodeActivity.fromWhere) || "MoreFragment".equalsIgnoreCase(JoinContestByInviteCodeActivity.fromWhere))) {
                            // Do nothing
                        } else {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("from_where", fromWhere);
                            setResult(1, resultIntent);
                        }
                    } else {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("from_where", fromWhere);
                        setResult(1, resultIntent);
                    }

                    // Posted to the main looper, so it runs after this callback has shown the
                    // toast and hidden the loading view. For create_contest it opens
                    // ShareContestCodeActivity with the returned contest code before finishing.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {

                            if ("create_contest".equalsIgnoreCase(fromWhere)) {

                                Intent intent = new Intent(mContext, ShareContestCodeActivity.class);
                                intent.putExtra("MatchModel", matchModel);
                                intent.putExtra("ShareContestCode", joinContestResponse.getData().getContest_code());
                                startActivity(intent);

                            }

                            finish();
                        }
                    });

                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.ContestJoinedSuccessfully)).toString(), Toast.LENGTH_LONG).show();

                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && (response.body().getMessage().equalsIgnoreCase("Invalid Token"))) {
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
            public void onFailure(Call<JoinContestModel.JoinContestResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);

            }
        });

    }

    /**
     * Sends the contest id, the match id and the old→new pairs built in onClick, plus the stored
     * fantasy_type.
     */
    private void switchTeam(String contestId, String matchId, ArrayList<SwitchTeam.TeamData> arrayList) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        SwitchTeam switchTeam = new SwitchTeam();
        switchTeam.setContest_id(contestId);
        switchTeam.setMatch_id(matchId);
        switchTeam.setTeam_data(arrayList);
        switchTeam.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).switchTeam(switchTeam).enqueue(new Callback<SwitchTeam.SwitchTeamResponse>() {
            @Override
            public void onResponse(Call<SwitchTeam.SwitchTeamResponse> call, retrofit2.Response<SwitchTeam.SwitchTeamResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    SwitchTeam.SwitchTeamResponse switchTeamResponse = response.body();
                    Log.i("TAG", "onResponse: " + switchTeamResponse.getMessage());

                    Intent resultIntent = new Intent();
                    // Result code 11 with an empty intent, then the screen finishes at once; the
                    // toast shows the server's message.
                    setResult(11, resultIntent);
                    finish();

                    Toast.makeText(mContext, Utils.actionBarTitle(switchTeamResponse.getMessage()).toString(), Toast.LENGTH_LONG).show();

                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && (response.body().getMessage().equalsIgnoreCase("Invalid Token"))) {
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
            public void onFailure(Call<SwitchTeam.SwitchTeamResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);

            }
        });

    }

    /**
     * Sends the contest id and the chosen team ids. The response's spot count decides between the
     * contest-full dialog, a too-few-spots alert and the join confirmation dialog.
     */
    private void myBalance(String contestId, String[] selectedTeamIdArray, String entryFees) {

        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        MyBalance myBalance = new MyBalance();
        myBalance.setContest_id(contestId);
        myBalance.setDream_team_ids(selectedTeamIdArray);
        myBalance.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

        Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).myBalance(myBalance).enqueue(new Callback<MyBalance.MyBalanceResponse>() {
            @Override
            public void onResponse(Call<MyBalance.MyBalanceResponse> call, retrofit2.Response<MyBalance.MyBalanceResponse> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    MyBalance.MyBalanceResponse myBalanceResponse = response.body();
                    Log.i("TAG", "onResponse: " + myBalanceResponse.getMessage());

                    int totalSpotLeft = 0;
                    Log.i("Payment", "Inside SelectTeam: showJoinContestConfirmationDialog");
                    // Spots left in the contest; treated as 0 when missing
                    if (!TextUtils.isEmpty(myBalanceResponse.getSpots_left())) {
                        totalSpotLeft = Integer.parseInt(myBalanceResponse.getSpots_left());
                    }

                    // With no spots, a contest id in the response goes to showContestFullDialog;
                    // that id is the response's, not this screen's contestId. Without one, a plain
                    // full-contest alert is shown.
                    if (totalSpotLeft == 0) {
                        if (!TextUtils.isEmpty(myBalanceResponse.getContest_id())) {
                            Utils.showContestFullDialog(mContext, callback, myBalanceResponse.getContest_id(), selectedTeamIdArray, entryFees, myBalanceResponse, "join_contest");
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgContestFull)).toString());
                        }
                    } else if (totalSpotLeft < selectedTeamIdArray.length) {
                        String message = String.format(getString(R.string.MsgAlertJoinContest), totalSpotLeft + (totalSpotLeft == 1 ? " team." : " teams."));
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(message).toString());
                    } else {
                        // Enough spots: the confirmation dialog gets the callback Handler, which
                        // it uses to report the user's choice.
                        Utils.showJoinContestConfirmationDialog(mContext, callback, contestId, selectedTeamIdArray, entryFees, myBalanceResponse, "join_contest");
                    }

                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && (response.body().getMessage().equalsIgnoreCase("Invalid Token"))) {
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
            public void onFailure(Call<MyBalance.MyBalanceResponse> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);

            }
        });

    }

    /**
     * Created during activity construction on the main thread, so messages are handled there. arg1
     * 1 joins with the Bundle's contest_id and team_array. arg1 2 sets result code 1 without
     * finishing. arg1 3 reruns the balance check with the Bundle's contest_id, entry_fees and
     * team_array.
     */
    Handler callback = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                Bundle bundle = (Bundle) msg.obj;
                String contestId = bundle.getString("contest_id");
                String[] selectedTeamIdArray = (String[]) bundle.getSerializable("team_array");
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);
                joinContestApi(contestId, selectedTeamIdArray);
            } else if (msg.arg1 == 2) {
                // Both branches set result code 1 with from_where; the screen stays open.
                if ("contest_list".equalsIgnoreCase(fromWhere)) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("from_where", fromWhere);
                    setResult(1, resultIntent);
                } else {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("from_where", fromWhere);
                    setResult(1, resultIntent);
                }
            } else if (msg.arg1 == 3) {
                Bundle bundle = (Bundle) msg.obj;
                String contestId = bundle.getString("contest_id");
                String entryFees = bundle.getString("entry_fees");
                String[] selectedTeamIdArray = (String[])  bundle.getSerializable("team_array");
                // The balance check reruns with the values the dialog sent back, which can differ
                // from this screen's contestId and entryFees.
                myBalance(contestId, selectedTeamIdArray, entryFees);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only when both the request code and the result code are 121. The returned intent
        // must carry contest_id and team_array, which go straight to joinContestApi.
        if (requestCode == 121 && resultCode == 121) {
            String contestId = data.getStringExtra("contest_id");
            String[] selectedTeamIdArray = data.getStringArrayExtra("team_array");

            Log.i("Payment", "Inside SelectTeam: onActivityResult");
            Log.i("Create Contest", "join contest callback: After Payment Success: ");

            joinContestApi(contestId, selectedTeamIdArray);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the task stops the countdown from updating views after destroy; the shared
        // AppTimer itself keeps running.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch while the loading view is visible, so no view
        // receives taps during a request.
        if (loading != null && loading.isShown()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, including back, are consumed the same way while loading is shown, so the
        // screen cannot be left mid-request.
        if (loading != null && loading.isShown()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
