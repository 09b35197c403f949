/*
 * Shows a weekly prediction leaderboard: a three-place podium of top players, with the remaining
 * entries in a list inside a bottom sheet. onCreate binds the views, sizes the board image and the
 * podium paddings from the screen width and the board drawable's height, and then requests the
 * week passed in the intent. The This Week and Last Week tabs request again with "1" or "0". Each
 * reply either fills the podium and list and highlights the chosen tab, or clears everything
 * through resetFields and shows an alert or a toast. While the loading view is shown, touches and
 * key presses are swallowed, so the tabs and back arrow can't be used mid-request.
 */
package com.melrorex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.adapters.QuizLeaderBoardListAdapter;
import com.melrorex.model.GetPredicationLeaderBoard;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the back arrow and both week tabs; onClick tells them apart
 * by view id.
 */
public class QuizLeaderBoardActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle, tvThisWeek, tvLastWeek, tvFirstPlayerName, tvFirstPlayerAmount, tvSecondPlayerName, tvSecondPlayerAmount, tvThirdPlayerName, tvThirdPlayerAmount;
    private ImageView ivFirstPlayer, ivSecondPlayer, ivThirdPlayer, ivBoard, loading, ivBack;
    private ListView listView;
    /**
     * Week code sent to the server: onClick sets "1" for this week and "0" for last week. On first
     * launch it comes from the intent extra and is null if that extra is absent.
     */
    private String predictionWeek;
    /**
     * Both placeholder and error are the default user icon, so any podium picture that is still
     * loading or fails shows that icon.
     */
    private RequestOptions requestOptions;
    private RelativeLayout rlFirst, rlSecond, rlThird;
    /**
     * Replaced as a whole by each successful reply; setTopRankData reads it only after the caller
     * has checked it is non-empty.
     */
    private List<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse.TopRank> topRankList = new ArrayList<>();
    private QuizLeaderBoardListAdapter quizLeaderBoardListAdapter;

    private BottomSheetBehavior mBottomSheetBehavior;

    // Google Analytics
    Tracker mTracker;
    /**
     * Its measured height, doubled, becomes the bottom sheet's peek height.
     */
    private LinearLayout bottomSheetLayoutTemp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_leaderboard);
        mContext = this;
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);

        predictionWeek = getIntent().getStringExtra("predictionWeek");

        listView = findViewById(R.id.winnerBreakupListView);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);

        tvThisWeek = findViewById(R.id.tvThisWeek);
        tvLastWeek = findViewById(R.id.tvLastWeek);
        tvThisWeek.setOnClickListener(this);
        tvLastWeek.setOnClickListener(this);

        tvFirstPlayerName = findViewById(R.id.tvFirstPlayerName);
        tvFirstPlayerAmount = findViewById(R.id.tvFirstPlayerAmount);
        tvSecondPlayerName = findViewById(R.id.tvSecondPlayerName);
        tvSecondPlayerAmount = findViewById(R.id.tvSecondPlayerAmount);
        tvThirdPlayerName = findViewById(R.id.tvThirdPlayerName);
        tvThirdPlayerAmount = findViewById(R.id.tvThirdPlayerAmount);

        tvFirstPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvFirstPlayerAmount.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondPlayerAmount.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvThirdPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvThirdPlayerAmount.setTypeface(CriczarApplication.fontTypeFace);

        ivFirstPlayer = findViewById(R.id.ivFirstPlayer);
        ivSecondPlayer = findViewById(R.id.ivSecondPlayer);
        ivThirdPlayer = findViewById(R.id.ivThirdPlayer);
        ivBoard = findViewById(R.id.ivBoard);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int deviceWidth = dm.widthPixels;

        rlFirst = findViewById(R.id.rlFirst);
        rlSecond = findViewById(R.id.rlSecond);
        rlThird = findViewById(R.id.rlThird);

        // The drawable's intrinsic height, not the resized height of ivBoard, is the unit for the
        // overlap margin and the podium paddings below.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_board);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBoard.getLayoutParams();
        int boardHeight = drawable.getIntrinsicHeight();
        // The negative top margin is 92% of the intrinsic height; for a 300 px drawable,
        // boardHeightSmall is 276 and the top margin becomes -276.
        int boardHeightSmall = (int) (boardHeight * 0.92);
        layoutParams.setMargins(0, -(boardHeightSmall), 0, 0);

        // Each dimension is the width minus a truncated fraction. On a 1080 px wide screen, height
        // = 1080 - 324 = 756 and width = 1080 - 216 = 864.
        layoutParams.height = deviceWidth - (int) (deviceWidth * 0.30);
        layoutParams.width = deviceWidth - (int) (deviceWidth * 0.20);
        ivBoard.setLayoutParams(layoutParams);


        // Bottom paddings of 70%, 32% and 0% of the intrinsic height give the three places
        // different heights; with a 300 px drawable these are 210, 96 and 0.
        int firstPlayerPaddingHeight = (int) (boardHeight * 0.70);
        rlFirst.setPadding(0, 0, 0, firstPlayerPaddingHeight);

        int secondPlayerPaddingHeight = (int) (boardHeight * 0.32);
        rlSecond.setPadding(0, 0, 0, secondPlayerPaddingHeight);

        int thirdPlayerPaddingHeight = (int) (boardHeight * 0.00);
        rlThird.setPadding(0, 0, 0, thirdPlayerPaddingHeight);


        Log.i("TAG", "deviceWidth: " + deviceWidth);

        bottomSheetLayoutTemp = findViewById(R.id.bottomSheetLayoutTemp);
        // BottomSheetBehavior.from throws unless the view's layout params are CoordinatorLayout
        // params carrying a BottomSheetBehavior, so the layout must provide that.
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottomSheet));

        // change the state of the bottom sheet
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // set the peek height
        new Handler().postDelayed(() -> {
            // Runs 500 ms after onCreate because getHeight returns 0 before layout. If layout has
            // still not happened by then, the peek height is set to 0.
            mBottomSheetBehavior.setPeekHeight(bottomSheetLayoutTemp.getHeight() * 2);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }, 500);

        // First load uses the week from the intent; the tabs are not highlighted until this reply
        // succeeds.
        getPredicationLeaderBoard(predictionWeek);

        // Google Analytics
        mTracker = ((CriczarApplication) this.getApplication()).getDefaultTracker();
        mTracker.setScreenName("Predication LeaderBoard");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Fills the podium from topRankList; a place the list doesn't reach shows "NA", as resetFields does.
     */
    private void setTopRankData() {
        // Looks up the same ids that onCreate already bound. Because get(0) throws on an empty
        // list, callers must ensure topRankList has at least one entry.
        ivFirstPlayer = findViewById(R.id.ivFirstPlayer);
        ivSecondPlayer = findViewById(R.id.ivSecondPlayer);
        ivThirdPlayer = findViewById(R.id.ivThirdPlayer);

        tvFirstPlayerName.setText(topRankList.get(0).getUser_name());
        tvSecondPlayerName.setText(topRankList.size() > 1 ? topRankList.get(1).getUser_name() : "NA");
        tvThirdPlayerName.setText(topRankList.size() > 2 ? topRankList.get(2).getUser_name() : "NA");

        // Places past the end of the list show "0.0" as their score, the same text resetFields
        // writes.
        tvFirstPlayerAmount.setText(topRankList.get(0).getScore());
        tvSecondPlayerAmount.setText(topRankList.size() > 1 ? topRankList.get(1).getScore() : "0.0");
        tvThirdPlayerAmount.setText(topRankList.size() > 2 ? topRankList.get(2).getScore() : "0.0");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.get(0).getImage()).apply(RequestOptions.fitCenterTransform()).into(ivFirstPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.size() > 1 ? topRankList.get(1).getImage() : "NA").apply(RequestOptions.fitCenterTransform()).into(ivSecondPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.size() > 2 ? topRankList.get(2).getImage() : "NA").apply(RequestOptions.fitCenterTransform()).into(ivThirdPlayer);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivBack:
                finish();
                break;

            case R.id.tvThisWeek:
                // Only the request is changed here; the tab backgrounds switch in onResponse, and
                // only on a successful, non-empty reply.
                predictionWeek = "1";
                getPredicationLeaderBoard(predictionWeek);
                break;

            case R.id.tvLastWeek:
                predictionWeek = "0";
                getPredicationLeaderBoard(predictionWeek);
                break;

        }
    }

    /**
     * If the device is offline, an alert is shown and nothing else changes: no loading is shown
     * and the current data stays. Otherwise it sends current_week, shows the loading view and
     * enqueues the call. Retrofit delivers the callbacks on the main thread, so they can touch
     * views directly.
     */
    private void getPredicationLeaderBoard(final String predictionType) {

        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        GetPredicationLeaderBoard getPredicationLeaderBoard = new GetPredicationLeaderBoard();
        getPredicationLeaderBoard.setCurrent_week(predictionType);

        Utils.showLoading(mContext, loading);
        Call<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse> predicationLeaderBoardCall = ApiInterfaceClass.callApiInterface(mContext).getPredicationLeaderBoard(getPredicationLeaderBoard);
        predicationLeaderBoardCall.enqueue(new Callback<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse>() {
            @Override
            public void onResponse(Call<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse> call, Response<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse> response) {
                // A reply that comes after the screen is gone has nowhere to show its pictures.
                if (isDestroyed()) {
                    return;
                }
                // A 200 reply with success "true" and a non-empty top_rank fills the screen. When
                // top_rank is null or empty, only the server's message is shown, and the previous
                // podium and list stay.
                if (response.code() == 200 && ("true".equalsIgnoreCase(response.body().getSuccess()))) {
                    GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse getPredicationLeaderBoardResponse = response.body();
                    Log.i("TAG", "onResponse: " + getPredicationLeaderBoardResponse.getMessage());
                    topRankList = getPredicationLeaderBoardResponse.getTop_rank();
                    if (topRankList != null && topRankList.size() > 0) {
                        setTopRankData();
                        // The list is filled from the reply's data field, separate from the
                        // top_rank used for the podium.
                        quizLeaderBoardListAdapter = new QuizLeaderBoardListAdapter(mContext, getPredicationLeaderBoardResponse.getData());
                        listView.setAdapter(quizLeaderBoardListAdapter);

                        // Any code other than "1", including null from a missing intent extra,
                        // highlights Last Week.
                        if("1".equalsIgnoreCase(predictionType)) {
                            tvThisWeek.setBackgroundResource(R.drawable.rounded_login_btn);
                            tvLastWeek.setBackgroundResource(R.drawable.rounded_quiz_amount_bg);
                        } else {
                            tvThisWeek.setBackgroundResource(R.drawable.rounded_quiz_amount_bg);
                            tvLastWeek.setBackgroundResource(R.drawable.rounded_login_btn);
                        }
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getPredicationLeaderBoardResponse.getMessage()).toString());
                    }
                } else if (response.body() != null || response.code() == 500) {
                    resetFields();
                    if (response.code() == 200 && ("false".equalsIgnoreCase(response.body().getSuccess())) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    resetFields();
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                // Reached on every branch after the destroyed check, which un-blocks touches and
                // keys once the reply is handled.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<GetPredicationLeaderBoard.GetPredicationLeaderBoardResponse> call, Throwable t) {
                // A call that fails after the screen is gone returns at once, the same as in
                // onResponse.
                if (isDestroyed()) {
                    return;
                }
                // Clears stale data from an earlier week, hides the loading view, and only then
                // shows the error handling and the toast.
                resetFields();
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.NoRecordFound)).toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Puts the podium back to "NA", scores to "0.0" and default icons, and gives the list an empty
     * adapter. Every failed reply calls this, so data from a previous week never stays next to an
     * error.
     */
    private void resetFields() {
        tvFirstPlayerName.setText("NA");
        tvSecondPlayerName.setText("NA");
        tvThirdPlayerName.setText("NA");

        tvFirstPlayerAmount.setText("0.0");
        tvSecondPlayerAmount.setText("0.0");
        tvThirdPlayerAmount.setText("0.0");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA").apply(RequestOptions.fitCenterTransform()).into(ivFirstPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA").apply(RequestOptions.fitCenterTransform()).into(ivSecondPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA").apply(RequestOptions.fitCenterTransform()).into(ivThirdPlayer);

        quizLeaderBoardListAdapter = new QuizLeaderBoardListAdapter(mContext, new ArrayList<>());
        listView.setAdapter(quizLeaderBoardListAdapter);
    }

    // Block all touches while loading is shown
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event before any view sees it. isShown is true only while
        // the view and all its ancestors are visible, so the screen stays locked until
        // Utils.hideLoading makes it not shown.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses that reach onKeyDown are consumed the same way while loading is shown;
        // otherwise the default handling runs.
        if (loading != null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
