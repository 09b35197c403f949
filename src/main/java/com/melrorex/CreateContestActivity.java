/*
 * Collects a private contest's name, size, total winning amount and multi-team choice, and keeps
 * the entry fee per team in step with the size and amount typed. Both fields share one watcher,
 * which clears the stored fee and schedules a quiet fee request on the handler. The button
 * validates the form, then reuses a fee already known for the current values or fetches it with
 * the loading view and goes on once it arrives. The shared entryFees field is written only by the
 * watcher (cleared) and by a reply that still matches the fields. While the loading view is shown,
 * touches and keys are swallowed, and a once-a-second timer refreshes the countdown until
 * onDestroy cancels it.
 */
package com.melrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.model.GetEntryFee;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First step of a private contest: the user names it, sets its size (number of teams) and total
 * winning amount, and may allow friends to join with several teams. The server works out the
 * entry fee per team (calculate-entry-fee) while the user types. "Choose winning breakup" goes on
 * to ChooseWinningBreakupActivity, which creates the contest; its result 1 is passed back to the
 * contest list, which then reloads.
 */
public class CreateContestActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * A contest needs at least two teams.
     */
    private static final int MIN_CONTEST_SIZE = 2;
    /**
     * Typing pauses this long (ms) before the entry fee is asked for.
     */
    private static final long ENTRY_FEE_DELAY = 500;

    private Context mContext;
    private MatchModel matchModel;
    /**
     * loading is shown only for a fee request started by the button; dispatchTouchEvent and
     * onKeyDown read it to block input meanwhile.
     */
    private ImageView ivBack, ivTeamFirst, ivTeamSecond, loading;
    private TextView tvCreateContestTitle, tvTeamFirst, tvTeamSecond, tvRemainingTime, tvEntryFeeTitle, tvEntryFeeAmount,
            tvChooseWinningBreakup;
    private EditText etContestName, etContestSize, etWinningAmount;
    private CheckBox cbAllowMultipleTeams;
    private RequestOptions requestOptions;
    private MyTimer myTimer;
    /**
     * Entry fee per team for the size and amount typed now; empty until the server has answered
     * for them.
     */
    private String entryFees = "";
    /**
     * Built while the activity is constructed on the main thread, so the delayed fee request runs
     * there and may touch the views.
     */
    private Handler handler = new Handler();
    /**
     * A single instance, so removeCallbacks can cancel a pending request that was posted earlier;
     * it always runs in quiet mode.
     */
    private Runnable calculateEntryFeeRunnable = new Runnable() {
        @Override
        public void run() {
            calculateEntryFee(false);
        }
    };

    /**
     * loading must be found before initLoading, and matchModel read before the header fills from
     * it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_contest);
        Utils.setSelectedLanguage(this);
        mContext = this;
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        // The "MatchModel" extra is required.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ivTeamFirst = findViewById(R.id.ivTeamFirst);
        ivTeamSecond = findViewById(R.id.ivTeamSecond);
        tvCreateContestTitle = findViewById(R.id.tvCreateContestTitle);
        tvTeamFirst = findViewById(R.id.tvTeamFirst);
        tvTeamSecond = findViewById(R.id.tvTeamSecond);
        tvRemainingTime = findViewById(R.id.tvRemainingTime);
        tvEntryFeeTitle = findViewById(R.id.tvEntryFeeTitle);
        tvEntryFeeAmount = findViewById(R.id.tvEntryFeeAmount);
        tvChooseWinningBreakup = findViewById(R.id.tvChooseWinningBreakup);
        etContestName = findViewById(R.id.etContestName);
        etContestSize = findViewById(R.id.etContestSize);
        etWinningAmount = findViewById(R.id.etWinningAmount);
        cbAllowMultipleTeams = findViewById(R.id.cbAllowMultipleTeams);

        tvCreateContestTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);
        tvEntryFeeTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvEntryFeeAmount.setTypeface(CriczarApplication.fontTypeFace);
        tvChooseWinningBreakup.setTypeface(CriczarApplication.fontTypeFace);
        etContestName.setTypeface(CriczarApplication.fontTypeFace);
        etContestSize.setTypeface(CriczarApplication.fontTypeFace);
        etWinningAmount.setTypeface(CriczarApplication.fontTypeFace);
        cbAllowMultipleTeams.setTypeface(CriczarApplication.fontTypeFace);

        tvCreateContestTitle.setText(getString(R.string.CreateContestTitle));
        etContestName.setHint(getString(R.string.ContestNameHint));
        etContestSize.setHint(getString(R.string.ContestSizeHint));
        etWinningAmount.setHint(getString(R.string.WinningAmountHint));
        tvEntryFeeTitle.setText(getString(R.string.EntryFeePerTeam));
        cbAllowMultipleTeams.setText(getString(R.string.AllowMultipleTeams));
        tvChooseWinningBreakup.setText(getString(R.string.ChooseWinningBreakupBtn));
        tvChooseWinningBreakup.setOnClickListener(this);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.fitCenterTransform()).into(ivTeamFirst);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.fitCenterTransform()).into(ivTeamSecond);
        // The first tick comes after one second; the countdown text was already set above, so it
        // is never blank.
        myTimer = new MyTimer();
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);

        // A change of size or amount drops the fee shown and asks for a new one once typing stops.
        TextWatcher entryFeeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the fee makes the button fetch a new one. Example: the fee was known
                // for size 10 and amount 500, and the amount changes to 600, so entryFees becomes
                // "" and the button calls calculateEntryFee(true).
                entryFees = "";
                tvEntryFeeAmount.setText("0");
                // Every keystroke restarts the 500 ms wait, so typing "1000" quickly sends one
                // request, not four.
                handler.removeCallbacks(calculateEntryFeeRunnable);
                // Below two teams or with no amount, nothing is asked for and the fee stays "0".
                if (getContestSize() >= MIN_CONTEST_SIZE && !TextUtils.isEmpty(getWinningAmount())) {
                    handler.postDelayed(calculateEntryFeeRunnable, ENTRY_FEE_DELAY);
                }
            }
        };
        etContestSize.addTextChangedListener(entryFeeWatcher);
        etWinningAmount.addTextChangedListener(entryFeeWatcher);
    }

    /**
     * The typed contest size, or 0 when the field is empty or not a number.
     */
    private int getContestSize() {
        try {
            // Trimmed, so " 12 " gives 12. An empty field, "abc", or a number beyond int range
            // throws and gives 0; "-5" gives -5. isValid rejects each of these as below the
            // minimum.
            return Integer.parseInt(etContestSize.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Only trimmed, with no numeric check; it is sent to the server as typed.
     */
    private String getWinningAmount() {
        return etWinningAmount.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvChooseWinningBreakup:
                // Invalid input stops here, and isValid has already shown the reason.
                if (isValid()) {
                    // Drops a quiet request still waiting, so it does not follow the one this
                    // click may send.
                    handler.removeCallbacks(calculateEntryFeeRunnable);
                    // An empty fee means no matching reply has arrived for the current size and
                    // amount yet.
                    if (TextUtils.isEmpty(entryFees)) {
                        calculateEntryFee(true);
                    } else {
                        openChooseWinningBreakup();
                    }
                }
                break;
        }
    }

    /**
     * Checks name, then size, then amount, and shows only the first failure.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(etContestName.getText().toString().trim())) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgEnterContestName)).toString());
            return false;
        }
        if (getContestSize() < MIN_CONTEST_SIZE) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgMinContestSize)).toString());
            return false;
        }
        if (TextUtils.isEmpty(getWinningAmount())) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.MsgEnterWinningAmount)).toString());
            return false;
        }
        return true;
    }

    /**
     * Asks the server for the entry fee per team of the typed size and winning amount. While the
     * user types it runs quietly; from the button it shows the loading view and any refusal, and
     * goes on to the winning breakup once the fee is known. A reply for values that have been
     * changed since is dropped.
     */
    private void calculateEntryFee(final boolean openBreakup) {
        if (!CheckNet.IsInternet(mContext)) {
            if (openBreakup) {
                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            }
            return;
        }
        // Captured at send time so the reply can be compared with the fields as they are then.
        final String contestSize = String.valueOf(getContestSize());
        final String winningAmount = getWinningAmount();
        GetEntryFee getEntryFee = new GetEntryFee();
        getEntryFee.setContest_size(contestSize);
        getEntryFee.setTotal_winning_amount(winningAmount);
        if (openBreakup) {
            Utils.showLoading(mContext, loading);
        }
        Call<GetEntryFee.GetEntryFeeResponse> call = ApiInterfaceClass.callApiInterface(mContext).calculateEntryFee(getEntryFee);
        call.enqueue(new Callback<GetEntryFee.GetEntryFeeResponse>() {
            @Override
            public void onResponse(Call<GetEntryFee.GetEntryFeeResponse> call, Response<GetEntryFee.GetEntryFeeResponse> response) {
                // Hidden before the staleness check, so a dropped reply never leaves the loading
                // view blocking input.
                if (openBreakup) {
                    Utils.hideLoading(mContext, loading);
                }
                // Example: the request went out for size "10" and the user then typed "100", so
                // the values differ and the reply is ignored. The watcher has already scheduled a
                // fresh quiet request, and a button flow stops here until the button is pressed
                // again.
                if (isFinishing() || !contestSize.equals(String.valueOf(getContestSize())) || !winningAmount.equals(getWinningAmount())) {
                    return;
                }
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess()) && response.body().getData() != null) {
                    Log.i("TAG", "onResponse: " + response.body().getMessage());
                    entryFees = response.body().getData().getEntry_fees();
                    // A null fee becomes "", so the isEmpty checks and the "0" display below still
                    // hold.
                    if (entryFees == null) {
                        entryFees = "";
                    }
                    tvEntryFeeAmount.setText(TextUtils.isEmpty(entryFees) ? "0" : entryFees);
                    // The button flow goes on only with a non-empty fee; otherwise the screen
                    // stays put, showing "0".
                    if (openBreakup && !TextUtils.isEmpty(entryFees)) {
                        openChooseWinningBreakup();
                    }
                } else if (response.body() != null || response.code() == 500) {
                    // An expired token is reported in both modes, so a quiet request can raise the
                    // session dialog too.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                            && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (openBreakup) {
                        if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    }
                } else if (openBreakup) {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                            Toast.LENGTH_LONG).show();
                }
            }

            // A quiet failure is only logged, and the fee stays empty, so the next button press
            // retries.
            @Override
            public void onFailure(Call<GetEntryFee.GetEntryFeeResponse> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.getMessage());
                if (openBreakup) {
                    Utils.hideLoading(mContext, loading);
                    Utils.handleNetworkError(mContext, t);
                }
            }
        });
    }

    /**
     * Hands the contest to ChooseWinningBreakupActivity, which loads the prize breakup and creates
     * the contest. contest_type is "2" (multi entry) when friends may join with several teams,
     * else "1" (single entry).
     */
    private void openChooseWinningBreakup() {
        // The one choice is sent twice: as contest_type "2" or "1", and as the boolean
        // allowToJoin.
        boolean allowToJoin = cbAllowMultipleTeams.isChecked();
        Intent intent = new Intent(mContext, ChooseWinningBreakupActivity.class);
        intent.putExtra("MatchModel", matchModel);
        intent.putExtra("contestName", etContestName.getText().toString().trim());
        // Rebuilt from the parsed int, as in calculateEntryFee, so " 012" is sent as "12", the
        // same size the fee was computed for.
        intent.putExtra("contestSize", String.valueOf(getContestSize()));
        intent.putExtra("winningAmount", getWinningAmount());
        intent.putExtra("entryFees", entryFees);
        intent.putExtra("contest_type", allowToJoin ? "2" : "1");
        intent.putExtra("allowToJoin", allowToJoin);
        // Request code 1 is the one onActivityResult waits for.
        startActivityForResult(intent, 1);
    }

    /**
     * Once the contest is created (and joined), ChooseWinningBreakupActivity answers with result
     * 1; it goes back to the contest list as it came.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as backing out of the breakup screen, returns to this form with
        // its values intact.
        if (requestCode == 1 && resultCode == 1) {
            // The result and its data go to the caller unchanged.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending quiet request from running after the activity is gone.
        handler.removeCallbacks(calculateEntryFeeRunnable);
        // The timer is scheduled on the shared AppTimer, so it has to be cancelled here or it
        // would keep ticking.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallows every touch, the back icon included, while a button-started fee request is out.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Blocks keys such as back for the same reason, so the user cannot leave mid-request.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes the time left until the match starts.
     */
    class MyTimer extends TimerTask {

        /**
         * TimerTask runs on the timer's own thread, so the view update is posted to the UI thread.
         */
        @Override
        public void run() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The text is recomputed from the match start time on each tick rather than
                    // counted down, so it cannot drift.
                    tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));
                }
            });
        }
    }
}
