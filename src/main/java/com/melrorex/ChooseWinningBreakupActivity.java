/*
 * Creates a new contest for one match. It reads the contest details from the launching intent,
 * shows the match header with a live countdown, and fetches the prize breakup options for the
 * chosen size and total winnings. The first option is shown and turned into finalPrizePool, and
 * tvWinnersValue opens a picker that can replace both. Pressing create posts the contest with that
 * pool. The number of teams the server returns picks the next step: a balance check and join, team
 * selection, or team creation. The Handler passed to the Utils dialogs, and the results from child
 * screens, feed back into joining or into finishing with result 1 and from_where "create_contest".
 * While the loading view is shown, touches and key presses are swallowed.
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
import com.melrorex.adapters.WinnersAdapter;
import com.melrorex.model.AddContestModel;
import com.melrorex.model.GetBreakupPrize;
import com.melrorex.model.GetDreamTeamModel;
import com.melrorex.model.JoinContestModel;
import com.melrorex.model.MatchModel;
import com.melrorex.model.MyBalance;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the back icon, the create button and the winners label. It owns every
 * network call and child-screen result for the create-contest flow, so the fields below are shared
 * state between those callbacks.
 */
public class ChooseWinningBreakupActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * loading is the progress view that every request shows and hides; while it is visible,
     * dispatchTouchEvent and onKeyDown block all input.
     */
    private ImageView ivBack, ivTeamFirst, ivTeamSecond, loading;
    private TextView tvCreateContestBtn, tvTeamFirst, tvTeamSecond, tvRemainingTime, tvContestSize, tvContestSizeValue,
            tvTotalWinnings, tvTotalWinningsValue, tvEntryFee, tvEntryFeeValue, tvTitleTotalNoWinners, tvWinnersValue;

    /**
     * lvWinners lists the rank-by-rank breakup of whichever prize pool is currently selected,
     * either the first option from the server or the one picked in WinnersRecommendActivity.
     */
    private ListView lvWinners;
    private MatchModel matchModel;
    private RequestOptions requestOptions;
    private Context mContext;

    /**
     * These strings come straight from the intent extras and are sent unchanged to getPrizeBreakup
     * and addContest; no parsing or validation happens here.
     */
    private String contestName, contestSize, winningAmount, entryFees, contest_type;
    /**
     * Read with a default of false, so a missing extra turns into allow_multi_team "0" in
     * addContest.
     */
    private boolean allowToJoin;
    private WinnersAdapter winnersAdapter;
    /**
     * Stays null until a breakup response or a picker result has been converted. addContest sends
     * whatever value it holds at the moment the create button is pressed.
     */
    private AddContestModel.PrizePool finalPrizePool;
    private Dialog joinContestConfirmationDialog;
    /**
     * The repeating task that refreshes tvRemainingTime; it is kept so onDestroy can cancel it.
     */
    private MyTimer myTimer;
    /**
     * Index of the breakup option chosen in WinnersRecommendActivity. It starts at 0 (the first,
     * recommended entry) and is sent back to the picker so it can reopen on the same choice.
     */
    private int selectedPosition;
    /**
     * All breakup options returned by the server. The list is replaced as a whole on a successful
     * response and passed to the picker as an extra, so its element type must stay Serializable.
     */
    private ArrayList<GetBreakupPrize.GetBreakupPrizeResponse.Data> items = new ArrayList<>();

    /**
     * The order matters: the extras must be read before initView, because initView dereferences
     * matchModel. The breakup request fires last, once the value views exist for its response to
     * fill.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_wining_breakup);
        mContext = ChooseWinningBreakupActivity.this;
        loading = findViewById(R.id.loading);
        // loading is looked up here so Utils can prepare it before any request; initView looks it
        // up again with the same id.
        Utils.initLoading(mContext, loading);
        Utils.setSelectedLanguage(this);

        // The same placeholder and error image is used for both team flags, so a missing or
        // failing flag URL still shows the default team icon.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);


        // matchModel has no null check. A launch without the "MatchModel" extra fails in initView
        // when the team names are read.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        contestName = getIntent().getStringExtra("contestName");
        contestSize = getIntent().getStringExtra("contestSize");
        winningAmount = getIntent().getStringExtra("winningAmount");
        entryFees = getIntent().getStringExtra("entryFees");
        contest_type = getIntent().getStringExtra("contest_type");
        allowToJoin = getIntent().getBooleanExtra("allowToJoin", false);

        initView();
        tvContestSizeValue.setText(contestSize);
        tvTotalWinningsValue.setText("" + winningAmount);
        tvEntryFeeValue.setText("" + entryFees);

        // The breakup is requested with the raw size and winnings strings; the response sets
        // items, tvWinnersValue, lvWinners and finalPrizePool.
        getWinningPrizeBreakup(contestSize, winningAmount);
    }


    /**
     * Binds every view, applies the app typeface, sets the click listeners, fills the match header
     * and starts the countdown. It depends on matchModel already being set.
     */
    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvCreateContestBtn = findViewById(R.id.tvCreateContestBtn);
        lvWinners = findViewById(R.id.lvWinners);
        ivTeamFirst = findViewById(R.id.ivTeamFirst);
        ivTeamSecond = findViewById(R.id.ivTeamSecond);
        loading = findViewById(R.id.loading);
        tvTeamFirst = findViewById(R.id.tvTeamFirst);
        tvTeamSecond = findViewById(R.id.tvTeamSecond);
        tvRemainingTime = findViewById(R.id.tvRemainingTime);
        tvContestSize = findViewById(R.id.tvContestSize);
        tvContestSizeValue = findViewById(R.id.tvContestSizeValue);
        tvTotalWinnings = findViewById(R.id.tvTotalWinnings);
        tvTotalWinningsValue = findViewById(R.id.tvTotalWinningsValue);
        tvEntryFee = findViewById(R.id.tvEntryFee);
        tvEntryFeeValue = findViewById(R.id.tvEntryFeeValue);
        tvTitleTotalNoWinners = findViewById(R.id.tvTitleTotalNoWinners);
        tvWinnersValue = findViewById(R.id.tvWinnersValue);

        // Every label uses the one typeface held statically on CriczarApplication, so that field
        // must be set before this screen is created.
        tvCreateContestBtn.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);
        tvContestSize.setTypeface(CriczarApplication.fontTypeFace);
        tvContestSizeValue.setTypeface(CriczarApplication.fontTypeFace);
        tvTotalWinnings.setTypeface(CriczarApplication.fontTypeFace);
        tvTotalWinningsValue.setTypeface(CriczarApplication.fontTypeFace);
        tvEntryFee.setTypeface(CriczarApplication.fontTypeFace);
        tvEntryFeeValue.setTypeface(CriczarApplication.fontTypeFace);
        tvTitleTotalNoWinners.setTypeface(CriczarApplication.fontTypeFace);
        tvWinnersValue.setTypeface(CriczarApplication.fontTypeFace);

        // Only the back icon, the create button and the winners label get listeners; the other
        // text views are display-only.
        tvWinnersValue.setOnClickListener(this);
        tvCreateContestBtn.setOnClickListener(this);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        // The countdown text is set once here so the label is not blank during the first second,
        // before the timer's first tick.
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
        myTimer = new MyTimer();
        // The first tick comes after 1000 ms and then every 1000 ms on the shared AppTimer. The
        // task runs off the UI thread, which is why MyTimer hops back with runOnUiThread.
        AppTimer.getInstance().schedule(myTimer, 1000L, 1000L);

        // Each flag loads through Glide with the default team icon as placeholder and error image,
        // scaled with fitCenter so it keeps its aspect ratio inside the ImageView.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamFirst);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.fitCenterTransform())
                .into(ivTeamSecond);

    }

    /**
     * The toolbar home item closes the screen without setting a result. Other items fall through
     * to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Routes clicks by view id. The create button and the winners label each start a flow whose
     * result comes back through onActivityResult or the callback Handler.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();

        } else if (id == R.id.tvCreateContestBtn) {
            // Uses whatever finalPrizePool holds at click time, so the picker's choice, if any, is
            // what gets submitted.
            this.addContest(contestName, winningAmount, contestSize, entryFees, allowToJoin, contest_type);

        } else if (id == R.id.tvWinnersValue) {
            // The picker gets the whole option list and the current selectedPosition. It uses
            // request code 1; a result without a from_where of create_contest or contest_list is
            // read in onActivityResult as a new "prize_pool" choice.
            Intent answerSheetListIntent = new Intent(mContext, WinnersRecommendActivity.class);
            answerSheetListIntent.putExtra("MatchModel", matchModel);
            answerSheetListIntent.putExtra("Items", items);
            answerSheetListIntent.putExtra("SelectedPosition", selectedPosition);
            startActivityForResult(answerSheetListIntent, 1);
        }
    }

    /**
     * Builds the create-contest body, posts it, and branches on the team_data list in the reply.
     * For example, one team id goes straight to myBalance, three teams open SelectTeamActivity,
     * and zero teams open CreateTeamActivity. allowMultiTeam is sent as "1" or "0".
     */
    private void addContest(String contestName, String totalWinningAmount, String contestSize, String entryFees,
                            boolean allowMultiTeam, String contest_type) {
        if (CheckNet.IsInternet(mContext)) {
            final AddContestModel addContestModel = new AddContestModel();
            addContestModel.setContest_name(contestName);
            addContestModel.setAllow_multi_team(allowMultiTeam ? "1" : "0");
            addContestModel.setContest_size(contestSize);
            addContestModel.setTotal_winning_amount(totalWinningAmount);
            addContestModel.setEntry_fees(entryFees);
            addContestModel.setMatch_id(matchModel.getId());
            addContestModel.setPrize_pool(finalPrizePool);
            addContestModel.setContest_type(contest_type);
            // fantasy_type is read from shared preferences under the same key in every request on
            // this screen, so all calls use the same mode.
            addContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

            // The loading view shown here is hidden in both onResponse and onFailure, which lifts
            // the input block from dispatchTouchEvent and onKeyDown.
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).addContest(addContestModel)
                    .enqueue(new Callback<AddContestModel.AddContestResponse>() {
                        @Override
                        public void onResponse(Call<AddContestModel.AddContestResponse> call, Response<AddContestModel.AddContestResponse> response) {
                            // Success needs both HTTP 200 and a success field equal to "true",
                            // ignoring case. Any other shape falls into the error branches below.
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                AddContestModel.AddContestResponse contestResponse = response.body();
                                Log.i("TAG", "onResponse: " + contestResponse.getMessage());

                                // The number of the user's existing teams for this match, as
                                // returned with the new contest, decides which of the three flows
                                // follows.
                                int size = contestResponse.getData().getTeam_data().size();
                                String[] arr = new String[size];

                                // With size 1 the loop runs once, so arr is a one-element array
                                // holding the single team id. That lets the user join without
                                // choosing a team.
                                if (size == 1) {
                                    for (int i = 0; i < size; i++) {
                                        arr[i] = contestResponse.getData().getTeam_data().get(i).getId();
                                    }

                                    // Joining is checked against the balance and free spots of the
                                    // newly created contest, using its server id and the local
                                    // entry fee.
                                    myBalance(contestResponse.getData().getId(), arr, entryFees);

                                } else if (size > 1) {
                                    Intent intent = new Intent(mContext, SelectTeamActivity.class);
                                    intent.putExtra("MatchModel", matchModel);
                                    // The multi-team flag passed on is the server's value for the
                                    // created contest, not the local allowToJoin boolean.
                                    intent.putExtra("isAllowMultiTeams", contestResponse.getData().getAllow_multi_team());
                                    intent.putExtra("MatchModel", matchModel);
                                    intent.putExtra("ContestId", contestResponse.getData().getId());
                                    intent.putExtra("EntryFees", entryFees);
                                    intent.putExtra("from_where", "create_contest");
                                    // Request code 1 is shared with the prize picker.
                                    // SelectTeamActivity's result is told apart by from_where, and
                                    // a create_contest or contest_list result is passed straight
                                    // back up in onActivityResult.
                                    startActivityForResult(intent, 1);

                                } else {
                                    // With no teams yet, the user must build one first. The intent
                                    // carries the match header data the team builder needs, plus
                                    // the new contest id and entry fee.
                                    Intent createTeamIntent = new Intent(mContext, CreateTeamActivity.class);
                                    createTeamIntent.putExtra("MatchModel", matchModel);
                                    createTeamIntent.putExtra("from_where", "create_contest");
                                    createTeamIntent.putExtra("EntryFees", entryFees);
                                    createTeamIntent.putExtra("ContestId", contestResponse.getData().getId());
                                    createTeamIntent.putExtra("match_id", matchModel.getId());
                                    createTeamIntent.putExtra("flag1", matchModel.getTeam_1_flag());
                                    createTeamIntent.putExtra("flag2", matchModel.getTeam_2_flag());
                                    createTeamIntent.putExtra("teamName1", matchModel.getTeam_1_short_name());
                                    createTeamIntent.putExtra("teamName2", matchModel.getTeam_2_short_name());
                                    createTeamIntent.putExtra("teamId1", matchModel.getTeam_1_id());
                                    createTeamIntent.putExtra("teamId2", matchModel.getTeam_2_id());
                                    createTeamIntent.putExtra("time", matchModel.getStart_time());
                                    // The preview name is the localized Team string followed by
                                    // "1"; with no existing teams, this is the first one.
                                    createTeamIntent.putExtra("TeamPreviewName", mContext.getString(R.string.Team) + "1");

                                    // Request code 100 with result 1 is caught in
                                    // onActivityResult, which then closes this screen with a
                                    // create_contest result.
                                    startActivityForResult(createTeamIntent, 100);
                                }
                            } else if (response.body() != null || response.code() == 500) {
                                // An HTTP 200 reply with success "false" and the message "Invalid
                                // Token" is treated as an expired login and gets the
                                // session-expired dialog instead of the raw message.
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                        && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                } else if (response.code() == 500) {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                } else {
                                    // Any other failure shows the server's own message, wrapped by
                                    // Utils.actionBarTitle.
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                }
                            } else {
                                // No body and a status other than 500 leaves nothing specific to
                                // show, so a generic error toast appears.
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                            }

                            // Runs after every branch above, so the loading overlay is always
                            // cleared once a response arrives.
                            Utils.hideLoading(mContext, loading);
                        }

                        @Override
                        public void onFailure(Call<AddContestModel.AddContestResponse> call, Throwable t) {
                            // Network or parsing failures clear the loading view first, then
                            // Utils.handleNetworkError reports the error.
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }

    }

    /**
     * Asks the server for the wallet state and free spots for the given contest and team ids, then
     * picks a dialog. For example, spots_left "2" with 3 teams gives the "2 teams." alert;
     * spots_left "5" with 1 team gives the join confirmation; an empty spots_left counts as 0 and
     * takes the contest-full path.
     */
    private void myBalance(String contest_id, String[] dream_team_id, String entryFees) {
        if (CheckNet.IsInternet(mContext)) {
            final MyBalance myBalance = new MyBalance();
            myBalance.setContest_id(contest_id);
            myBalance.setDream_team_ids(dream_team_id);
            myBalance.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).myBalance(myBalance)
                    .enqueue(new Callback<MyBalance.MyBalanceResponse>() {
                        @Override
                        public void onResponse(Call<MyBalance.MyBalanceResponse> call, Response<MyBalance.MyBalanceResponse> response) {
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                MyBalance.MyBalanceResponse myBalanceResponse = response.body();
                                Log.i("TAG", "onResponse: " + myBalanceResponse.getMessage());
                                Log.i("Payment", "Inside ChooseWinningBreakupActivity: showJoinContestConfirmationDialog");

                                int spotsLeft = 0;
                                // TextUtils.isEmpty covers both null and the empty string, so
                                // either leaves spotsLeft at 0 and is handled as a full contest.
                                if (!TextUtils.isEmpty(myBalanceResponse.getSpots_left())) {
                                    spotsLeft = Integer.parseInt(myBalanceResponse.getSpots_left());
                                }

                                if (spotsLeft == 0) {
                                    if (!TextUtils.isEmpty(myBalanceResponse.getContest_id())) {
                                        // The contest-full dialog gets the contest_id from the
                                        // response, not the one passed in, together with the
                                        // callback Handler. A response without that id falls back
                                        // to a plain full-contest alert.
                                        Utils.showContestFullDialog(mContext, callback, myBalanceResponse.getContest_id(), dream_team_id, entryFees, myBalanceResponse, "join_contest");
                                    } else {
                                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgContestFull)).toString());
                                    }

                                } else if (spotsLeft < dream_team_id.length) {
                                    // Picks the word form for the message: spotsLeft 1 gives "1
                                    // team.", and 2 gives "2 teams.". The result is substituted
                                    // into the MsgAlertJoinContest format string.
                                    String teamText = spotsLeft == 1 ? " team." : " teams.";
                                    String msg = String.format(getString(R.string.MsgAlertJoinContest), spotsLeft + teamText);
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(msg).toString());

                                } else {
                                    // Only reached when spotsLeft is at least the number of teams.
                                    // The confirmation dialog gets the callback Handler, which
                                    // later drives joinContestApi or another myBalance call.
                                    Utils.showJoinContestConfirmationDialog(mContext, callback, contest_id, dream_team_id, entryFees, myBalanceResponse, "join_contest");
                                }
                            } else if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                        && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }
    }

    // arg1: 1 = join contest, 2 = close with create_contest result, 3 = re-check balance
    Handler callback = new Handler() {
        // Reacts to messages from the Utils dialogs. msg.obj must be a Bundle that holds
        // contest_id and team_array as a serializable String[], plus entry_fees for arg1 3. The
        // Handler is built with no Looper argument during field setup, so it runs on the thread
        // that created the activity. Other arg1 values do nothing.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == 1) {

                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                // team_array is read with getSerializable and cast, so the sender must put a
                // String[] there. Any other type fails with a ClassCastException here.
                String[] team_array = (String[]) bundle.getSerializable("team_array");
                Log.i("SelectTeam", "join contest callback: msg.arg1: " + msg.arg1);

                joinContestApi(contest_id, team_array);

            } else if (msg.arg1 == 2) {
                Intent intent = new Intent();
                intent.putExtra("from_where", "create_contest");
                // Finishes with result 1 and from_where "create_contest", the same shape as the
                // other exits, so the caller handles every successful end of the flow in one way.
                setResult(1, intent);
                finish();

            } else if (msg.arg1 == 3) {
                Bundle bundle = (Bundle) msg.obj;
                String contest_id = bundle.getString("contest_id");
                String entryFee = bundle.getString("entry_fees");
                String[] team_array = (String[]) bundle.getSerializable("team_array");

                // The entry fee comes from the message bundle rather than the entryFees field, so
                // the re-check uses whatever fee the dialog passed along.
                myBalance(contest_id, team_array, entryFee);

            }
        }
    };

    /**
     * Sends the join request for the given contest and team ids. On success it opens
     * ShareContestCodeActivity with the returned contest code and then closes this screen with a
     * create_contest result. Errors use the same four-way handling as the other calls.
     */
    private void joinContestApi(String contest_id, String[] dream_team_id) {
        Log.i("Payment", "Inside ChooseWinningBreakupActivity: joinContestApi");
        if (CheckNet.IsInternet(mContext)) {
            final JoinContestModel joinContestModel = new JoinContestModel();
            joinContestModel.setContest_id(contest_id);
            joinContestModel.setContest_code("");
            joinContestModel.setDream_team_id(dream_team_id);
            joinContestModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).joinContest(joinContestModel)
                    .enqueue(new Callback<JoinContestModel.JoinContestResponse>() {
                        @Override
                        public void onResponse(Call<JoinContestModel.JoinContestResponse> call, Response<JoinContestModel.JoinContestResponse> response) {
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                JoinContestModel.JoinContestResponse joinContestResponse = response.body();
                                Log.i("TAG", "onResponse: " + joinContestResponse.getMessage());

                                final Intent intent = new Intent(mContext, ShareContestCodeActivity.class);
                                intent.putExtra("MatchModel", matchModel);
                                intent.putExtra("ShareContestCode", joinContestResponse.getData().getContest_code());
                                startActivity(intent);

                                // finish is posted to the main looper instead of being called
                                // inline, so it runs after this callback and the startActivity
                                // call have returned, with the share screen already launched over
                                // this one.
                                Handler mHandler = new Handler();
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra("from_where", "create_contest");
                                        setResult(1, intent);
                                        finish();
                                    }
                                });
                            } else if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                        && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                } else if (response.code() == 500) {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                } else {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                }
                            } else {
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                            }

                            // Hidden in every response branch; onFailure below hides it on its
                            // own.
                            Utils.hideLoading(mContext, loading);
                        }

                        @Override
                        public void onFailure(Call<JoinContestModel.JoinContestResponse> call, Throwable t) {
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }
    }

    /**
     * Requests the prize breakup options for the given size and total winnings. On success it
     * stores every option in items, shows the first in tvWinnersValue and lvWinners, and copies
     * that first option into finalPrizePool, the pool addContest submits.
     */
    private void getWinningPrizeBreakup(String contest_size, String total_win_amount) {
        if (CheckNet.IsInternet(mContext)) {
            final GetBreakupPrize getBreakupPrize = new GetBreakupPrize();
            getBreakupPrize.setContest_size(contest_size);
            getBreakupPrize.setTotal_win_amount(total_win_amount);

            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getPrizeBreakup(getBreakupPrize)
                    .enqueue(new Callback<GetBreakupPrize.GetBreakupPrizeResponse>() {
                        @Override
                        public void onResponse(Call<GetBreakupPrize.GetBreakupPrizeResponse> call, Response<GetBreakupPrize.GetBreakupPrizeResponse> response) {
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                GetBreakupPrize.GetBreakupPrizeResponse getBreakupPrizeResponse = response.body();
                                Log.i("TAG", "onResponse: " + getBreakupPrizeResponse.getMessage());

                                // A null or empty data list shows the server message as a toast
                                // and leaves items, the list view and finalPrizePool unchanged.
                                if (getBreakupPrizeResponse.getData() != null && getBreakupPrizeResponse.getData().size() > 0) {
                                    items = getBreakupPrizeResponse.getData();
                                    if (getBreakupPrizeResponse.getData().size() > 0) {
                                        // The count is no_of_winners of the first entry, as after a
                                        // choice in WinnersRecommendActivity.
                                        tvWinnersValue.setText(getBreakupPrizeResponse.getData().get(0).getNo_of_winners() + " Winners (Recommended)");
                                        // The adapter is given the server's own WinnerBreakup list
                                        // for the first option, not the converted copy built
                                        // below.
                                        winnersAdapter = new WinnersAdapter(mContext, getBreakupPrizeResponse.getData().get(0).getWinner_breakup());
                                        lvWinners.setAdapter(winnersAdapter);

                                        try {
                                            // PrizePool is an inner class, so it needs an
                                            // enclosing AddContestModel, and WinnerBreakup
                                            // likewise needs an enclosing PrizePool. Those outer
                                            // objects exist only to make the construction legal.
                                            AddContestModel.PrizePool prizePool = new AddContestModel().new PrizePool();
                                            prizePool.setNo_of_winners(getBreakupPrizeResponse.getData().get(0).getNo_of_winners());
                                            prizePool.setIs_recommended(getBreakupPrizeResponse.getData().get(0).getIs_recommended());

                                            ArrayList<GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup> winnerBreakups =
                                                    getBreakupPrizeResponse.getData().get(0).getWinner_breakup();

                                            // Each server row is copied field by field (amount,
                                            // start rank, end rank and winner percent) in the same
                                            // order. For example, a three-row breakup becomes a
                                            // three-element winner_breakup in the submitted pool.
                                            int limit = winnerBreakups.size();

                                            ArrayList<AddContestModel.PrizePool.WinnerBreakup> winnerBreakupArrayList = new ArrayList<>();

                                            for (int i = 0; i < limit; i++) {
                                                AddContestModel.PrizePool.WinnerBreakup winnerBreakup = new AddContestModel().new PrizePool().new WinnerBreakup();

                                                winnerBreakup.setAmount(winnerBreakups.get(i).getAmount());
                                                winnerBreakup.setEnd_rank(winnerBreakups.get(i).getEnd_rank());
                                                winnerBreakup.setStart_rank(winnerBreakups.get(i).getStart_rank());
                                                winnerBreakup.setWinner_percent(winnerBreakups.get(i).getWinner_percent());

                                                winnerBreakupArrayList.add(winnerBreakup);
                                            }

                                            prizePool.setWinner_breakup(winnerBreakupArrayList);
                                            // Assigned only after every row copies without error,
                                            // so a failure part way leaves the previous pool in
                                            // place, which is null on first load.
                                            finalPrizePool = prizePool;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    Toast.makeText(mContext, Utils.actionBarTitle(getBreakupPrizeResponse.getMessage()).toString(), Toast.LENGTH_LONG).show();
                                }
                            } else if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                        && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
                        public void onFailure(Call<GetBreakupPrize.GetBreakupPrizeResponse> call, Throwable t) {
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }
    }

    /**
     * Posts the match id and fantasy type to fetch the user's teams for the match. A successful
     * reply is only logged; its data is not stored. Errors follow the same handling as the other
     * requests.
     */
    private void getMyDreamTeamByMatchId(String match_id) {
        if (CheckNet.IsInternet(mContext)) {
            final GetDreamTeamModel getDreamTeamModel = new GetDreamTeamModel();
            getDreamTeamModel.setMatch_id(match_id);
            getDreamTeamModel.setFantasy_type(AppSharePrefs.getStringPreferences(mContext, "fantasy_type"));

            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getDreamTeam(getDreamTeamModel)
                    .enqueue(new Callback<GetDreamTeamModel.GetDreamTeamResponse>() {
                        @Override
                        public void onResponse(Call<GetDreamTeamModel.GetDreamTeamResponse> call, Response<GetDreamTeamModel.GetDreamTeamResponse> response) {
                            if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                GetDreamTeamModel.GetDreamTeamResponse getDreamTeamResponse = response.body();
                                Log.i("TAG", "onResponse: " + getDreamTeamResponse.getMessage());
                            } else if (response.body() != null || response.code() == 500) {
                                if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                                        && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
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
                        public void onFailure(Call<GetDreamTeamModel.GetDreamTeamResponse> call, Throwable t) {
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        } else {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }
    }

    /**
     * Handles three separate request codes with independent if statements rather than else-if, so
     * each check runs regardless of the others.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 serves both the prize picker and SelectTeamActivity. Only result code 1
        // with a non-null intent is handled, and from_where tells the two callers apart.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                // A team-selection outcome from either the create or the contest-list path ends
                // this screen and forwards the child's intent unchanged to the caller through
                // setResult.
                if ("create_contest".equalsIgnoreCase(data.getStringExtra("from_where")) || "contest_list".equalsIgnoreCase(data.getStringExtra("from_where"))) {
                    Intent intent = new Intent();
                    intent.putExtra("from_where", data.getStringExtra("from_where"));
                    setResult(resultCode, data);
                    finish();

                } else {
                    // Any other request-1 result is taken as a picker choice and must carry a
                    // "prize_pool" extra. It is converted into finalPrizePool by the same
                    // row-by-row copy used for the first option.
                    GetBreakupPrize.GetBreakupPrizeResponse.Data prizePool = (GetBreakupPrize.GetBreakupPrizeResponse.Data) data.getSerializableExtra("prize_pool");
                    ArrayList<GetBreakupPrize.GetBreakupPrizeResponse.Data.WinnerBreakup> winnerBreakups = prizePool.getWinner_breakup();
                    try {
                        AddContestModel.PrizePool prizePool1 = new AddContestModel().new PrizePool();
                        prizePool1.setNo_of_winners(prizePool.getNo_of_winners());
                        prizePool1.setIs_recommended(prizePool.getIs_recommended());

                        int limit = winnerBreakups.size();
                        ArrayList<AddContestModel.PrizePool.WinnerBreakup> winnerBreakupArrayList = new ArrayList<>();

                        for (int i = 0; i < limit; i++) {
                            AddContestModel.PrizePool.WinnerBreakup winnerBreakup = new AddContestModel().new PrizePool().new WinnerBreakup();

                            winnerBreakup.setAmount(winnerBreakups.get(i).getAmount());
                            winnerBreakup.setEnd_rank(winnerBreakups.get(i).getEnd_rank());
                            winnerBreakup.setStart_rank(winnerBreakups.get(i).getStart_rank());
                            winnerBreakup.setWinner_percent(winnerBreakups.get(i).getWinner_percent());

                            winnerBreakupArrayList.add(winnerBreakup);
                        }

                        prizePool1.setWinner_breakup(winnerBreakupArrayList);
                        finalPrizePool = prizePool1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Boolean.parseBoolean accepts only "true", ignoring case. For example,
                    // is_recommended "true" with 5 winners shows "5 Winners (Recommended)", while
                    // "false" or "1" shows "5 Winners".
                    if (Boolean.parseBoolean(prizePool.getIs_recommended())) {
                        tvWinnersValue.setText(prizePool.getNo_of_winners() + " Winners (Recommended)");
                    } else {
                        tvWinnersValue.setText(prizePool.getNo_of_winners() + " Winners");
                    }

                    // Stored so the next opening of the picker highlights this same option; a
                    // result without the extra resets it to 0.
                    selectedPosition = data.getIntExtra("SelectedPosition", 0);
                    // As on first load, the list shows the server-type breakup rows, while
                    // finalPrizePool holds the converted copy.
                    winnersAdapter = new WinnersAdapter(mContext, winnerBreakups);
                    lvWinners.setAdapter(winnersAdapter);
                }
            }
        }

        // Result 121 for request 121 carries the contest_id and team_array after payment, and
        // joining then proceeds with them. The data intent is read without a null check.
        if (requestCode == 121 && resultCode == 121) {
            // PAYMENT SUCCESS
            String contest_id = data.getStringExtra("contest_id");
            // Read with getStringArrayExtra, so the sender must put a String[] extra, unlike the
            // Serializable bundle entry the Handler reads.
            String[] teamArray = data.getStringArrayExtra("team_array");
            Log.i("Payment", "Inside ChooseWinningBreakupActivity: onActivityResult");
            Log.i("Create Contest", "join contest callback: After Payment Success: ");
            joinContestApi(contest_id, teamArray);

        }

        // Request 100 is the CreateTeamActivity launch from addContest; result 1 there ends this
        // screen with the same create_contest result as a completed join.
        if (requestCode == 100 && resultCode == 1) {
            Intent intent = new Intent();
            intent.putExtra("from_where", "create_contest");
            setResult(1, intent);
            finish();
        }


    }

    /**
     * The TimerTask that AppTimer runs every second. It runs on the timer's thread, so it posts
     * the label update to the UI thread.
     */
    class MyTimer extends TimerTask {

        @Override
        public void run() {

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The remaining time is recomputed from the match start time on each tick
                    // instead of being counted down, so missed or late ticks do not let it drift.
                    tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });

        }
    }

    /**
     * Cancelling the task stops future ticks on the shared AppTimer, so no update runs against
     * this screen's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * While the loading view is visible, every touch is consumed before reaching any view, so no
     * button can start a second request during one that is still running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses are consumed in the same way while loading is shown; once hideLoading runs, they
     * reach the default handling again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
