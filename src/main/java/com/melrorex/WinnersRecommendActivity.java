/*
 * Shows a list of prize-breakup options for one match and returns the option the user picks to the
 * screen that opened it. The match, the option list and the preselected row all arrive as intent
 * extras, and the adapter reports a tapped row back through clickHandler. That handler packs the
 * chosen option and its position into the result with code 1 and closes the screen. Meanwhile
 * MyTimer refreshes the time-to-start label once a second until onDestroy cancels it, and touches
 * and keys are swallowed while the loading spinner is visible.
 */
package com.melrorex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.RecommendedWinnersAdapter;
import com.melrorex.model.GetBreakupPrize;
import com.melrorex.model.MatchModel;
import com.melrorex.utility.AppTimer;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.TimerTask;

public class WinnersRecommendActivity extends AppCompatActivity implements View.OnClickListener {


    private ImageView ivBack, loading;
    private TextView tvTeamFirst, tvTeamSecond, tvTitleTotalNoWinners, tvRemainingTime;
    /**
     * Static, so it holds the match of the most recently created instance; MyTimer reads it on
     * every tick.
     */
    public static MatchModel matchModel;

    private ListView lvWinners;
    private RecommendedWinnersAdapter winnersAdapter;
    private ArrayList<GetBreakupPrize.GetBreakupPrizeResponse.Data> items = new ArrayList<>();
    /**
     * Row highlighted on entry; stays 0 when the caller passes no SelectedPosition extra.
     */
    private int selectedPosition = 0;

    private ImageView ivTeamFirst, ivTeamSecond;
    private RequestOptions requestOptions;
    private Context mContext;
    private MyTimer myTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contest_winners_recommend);
        
        mContext = this;
        Utils.setSelectedLanguage(this);

        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        // All three extras come from the caller; matchModel is dereferenced below without a null
        // check, so the MatchModel extra is required.
        matchModel = (MatchModel) getIntent().getSerializableExtra("MatchModel");
        items = (ArrayList<GetBreakupPrize.GetBreakupPrizeResponse.Data>) getIntent().getSerializableExtra("Items");
        selectedPosition = getIntent().getIntExtra("SelectedPosition", 0);

        lvWinners = (ListView) findViewById(R.id.lvWinners);
        ivTeamFirst = (ImageView) findViewById(R.id.ivTeamFirst);
        ivTeamSecond = (ImageView) findViewById(R.id.ivTeamSecond);
        loading = (ImageView) findViewById(R.id.loading);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvTeamFirst = (TextView) findViewById(R.id.tvTeamFirst);
        tvTeamSecond = (TextView) findViewById(R.id.tvTeamSecond);
        tvTitleTotalNoWinners = (TextView) findViewById(R.id.tvTitleTotalNoWinners);
        tvRemainingTime = (TextView) findViewById(R.id.tvRemainingTime);

        tvTeamFirst.setTypeface(CriczarApplication.fontTypeFace);
        tvTeamSecond.setTypeface(CriczarApplication.fontTypeFace);
        tvTitleTotalNoWinners.setTypeface(CriczarApplication.fontTypeFace);
        tvRemainingTime.setTypeface(CriczarApplication.fontTypeFace);

        // The adapter gets clickHandler so a tapped row can post a Message back to this activity
        // rather than calling it directly.
        winnersAdapter = new RecommendedWinnersAdapter(mContext, items, clickHandler, selectedPosition);
        lvWinners.setAdapter(winnersAdapter);

        tvTeamFirst.setText(matchModel.getTeam_1_short_name());
        tvTeamSecond.setText(matchModel.getTeam_2_short_name());
        // Sets the label once here so it is filled during the first second, before the timer's
        // first tick.
        tvRemainingTime.setText(Utils.getDifferenceInTime(matchModel.getStart_time()));

        myTimer = new MyTimer();
        // First run 1000 ms after scheduling, then every 1000 ms, each run recomputing the text
        // from the match start time.
        AppTimer.getInstance().schedule(myTimer, 1000, 1000);

        // The same drawable serves as placeholder and error image, so a slow, missing or failing
        // flag URL still shows a team icon.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_1_flag())
                .apply(RequestOptions.centerInsideTransform())
                .into(ivTeamFirst);

        Glide.with(mContext).setDefaultRequestOptions(requestOptions)
                .load(matchModel.getTeam_2_flag())
                .apply(RequestOptions.centerInsideTransform())
                .into(ivTeamSecond);

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks; otherwise the shared AppTimer would keep running a task
        // that writes to this destroyed activity's views.
        if (myTimer != null) {
            myTimer.cancel();
        }
        super.onDestroy();
    }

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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }

    }


    /**
     * Created during construction on the main thread, so messages are handled on the UI thread,
     * where setResult and finish are allowed.
     */
    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only arg1 == 1 is treated as a selection; obj must be a GetBreakupPrizeResponse.Data
            // and arg2 its row index, and any other message is ignored.
            if (msg.arg1 == 1) {

                Intent intent = new Intent();
                intent.putExtra("prize_pool", (GetBreakupPrize.GetBreakupPrizeResponse.Data) msg.obj);
                intent.putExtra("SelectedPosition", msg.arg2);
                setResult(1, intent);
                finish();

            }
        }
    };

    // Handles timer CallBack to display Time
    class MyTimer extends TimerTask {
        /**
         * Timer ticks do not run on the UI thread, so the text update is posted through
         * runOnUiThread.
         */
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event before any view sees it, so the list and back arrow
        // ignore taps while the spinner shows.
        if (loading != null) {
            if (loading.isShown())
                return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same gate for hardware keys: while the spinner is visible, key presses are swallowed
        // instead of reaching the default handling.
        if (loading != null) {
            if (loading.isShown())
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
