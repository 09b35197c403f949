/*
 * Shows a referral leaderboard for the current or previous month: the top three users on a podium,
 * the other users in a ListView that loads 25 rows per page as the user scrolls to its end, and a
 * hidden bottom sheet with the winning breakup. onCreateView lays out the views and asks for page
 * 1. getReferralLeaderBoard posts the request, and its callback either fills the podium and
 * numbers and lists the rows, or appends a later page. The fields pageNo, monthType, count and
 * isMorePageAvailable are shared by the scroll listener, the month taps and the callback, and a
 * month tap resets all four before asking for page 1 again.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.BottomSheetMonthlyPrizeAdapter;
import com.melrorex.adapters.LiveLeaderBoardListAdapter;
import com.melrorex.model.ReferralLeaderBoard;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the close label, both month tabs and the winning-prize row, and onClick
 * routes each click by view id.
 */
public class LiveLeaderBoardFragment extends Fragment implements View.OnClickListener {

    public View view;
    private Context mContext;
    /**
     * Behavior of the winning-breakup sheet, which starts hidden with a peek height of 0. onClick
     * and showBottomSheet move it between expanded, collapsed and hidden.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private TextView tvClose, tvThisMonth, tvLastMonth;
    private LinearLayout llWinningPrize;
    private ListView liveWinnerBreakupListView, listView;
    private TextView tvPrizePool, tvPrizePoolValue, tvBottomSheetTitle, tvMonthlyPrize, tvThisMonthValue, tvLastMonthValue, tvFooterNote;
    private ImageView ivFirstPlayer, ivSecondPlayer, ivThirdPlayer, ivBoard;
    private TextView tvFirstPlayerName, tvFirstPlayerAmount, tvSecondPlayerName, tvSecondPlayerAmount, tvThirdPlayerName, tvThirdPlayerAmount;

    private LinearLayout llThisMonth, llLastMonth;
    private String userId;

    private RelativeLayout rlFirst, rlSecond, rlThird;
    private List<ReferralLeaderBoard.Data> topRankList = new ArrayList<>();
    private LiveLeaderBoardListAdapter liveLeaderBoardListAdapter;
    /**
     * Behavior of the second sheet, which stays collapsed and gets its peek height after layout.
     */
    private BottomSheetBehavior liveBottomSheetBehavior;
    /**
     * The measured height of this layout, doubled, becomes the peek height of the second sheet.
     */
    private LinearLayout bottomSheetLayoutTemp;
    /**
     * loading is the progress image. While it is shown the scroll listener asks for no further
     * page, so it also marks a request that is still out.
     */
    private ImageView ivBack, loading;

    private RequestOptions requestOptions;

    /**
     * True only while the list is dragged or flung, so onScroll calls caused by layout or adapter
     * changes load no pages.
     */
    private boolean userScroll;
    /**
     * "1" asks for this month and "0" for last month, as the two tab handlers set them. It is sent
     * with every request and compared by isLatest.
     */
    private String monthType = "1";
    /**
     * Sent as row_per_page, so a full page holds 25 rows.
     */
    private String PAGE_SIZE = "25";
    /**
     * Cleared when a later page comes back with no rows. That stops the scroll listener from
     * asking again until a month tap sets it back.
     */
    private boolean isMorePageAvailable = true;
    /**
     * All rows shown below the podium, in order: page 1 first, with later pages appended.
     */
    List<ReferralLeaderBoard.Data> referralLiveLeaderBoardList = new ArrayList<>();
    /**
     * Page asked for last. It starts at 1 for each month and must match a reply's page for
     * isLatest to accept the reply.
     */
    int pageNo;
    /**
     * Serial number of the last numbered row. With three places on the podium, the first row of
     * page 1 gets 4, and after a full page 1 of 25 rows, page 2 starts at 29.
     */
    int count = 3; // show 4th Item onwards

    /**
     * Footer of the winning-breakup list, inflated once and reused each time the sheet opens.
     */
    View footerView;
    private TextView footer;

    Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_live_leaderboard, container, false);
        mContext = getActivity();

        // Each time the view is created, a screen-view hit goes to the application's default
        // analytics tracker.
        CriczarApplication application = (CriczarApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Referral LeaderBoard");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        loading = view.findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        // Both the placeholder and the error image are the default user icon, so a missing or
        // unloadable photo shows that icon.
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);

        listView = view.findViewById(R.id.winnerBreakupListView);
        // Read once here and sent as user_id with every leaderboard request.
        userId = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_id");

        tvThisMonth = (TextView) view.findViewById(R.id.tvThisMonth);
        tvLastMonth = (TextView) view.findViewById(R.id.tvLastMonth);
        tvThisMonth.setTypeface(CriczarApplication.fontTypeFace);
        tvLastMonth.setTypeface(CriczarApplication.fontTypeFace);
        llLastMonth = (LinearLayout) view.findViewById(R.id.llLastMonth);
        llThisMonth = (LinearLayout) view.findViewById(R.id.llThisMonth);

        tvMonthlyPrize = (TextView) view.findViewById(R.id.tvMonthlyPrize);
        tvMonthlyPrize.setTypeface(CriczarApplication.fontTypeFace);
        tvThisMonthValue = (TextView) view.findViewById(R.id.tvThisMonthValue);
        tvThisMonthValue.setTypeface(CriczarApplication.fontTypeFace);
        llWinningPrize = (LinearLayout) view.findViewById(R.id.llWinningPrize);
        llWinningPrize.setOnClickListener(this);
        llThisMonth.setOnClickListener(this);
        llLastMonth.setOnClickListener(this);

        tvClose = (TextView)view.findViewById(R.id.tvClose);
        tvClose.setTypeface(CriczarApplication.fontTypeFace);
        tvClose.setOnClickListener(this);
        liveWinnerBreakupListView = (ListView) view.findViewById(R.id.liveWinnerBreakupListView);
        tvPrizePool = (TextView) view.findViewById(R.id.tvPrizePool);
        tvPrizePoolValue = (TextView) view.findViewById(R.id.tvPrizePoolValue);
        tvBottomSheetTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvBottomSheetTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePool.setTypeface(CriczarApplication.fontTypeFace);
        tvPrizePoolValue.setTypeface(CriczarApplication.fontTypeFace);
        tvBottomSheetTitle.setText(mContext.getString(R.string.LiveLeaderBoardPrize));

        tvLastMonthValue = (TextView) view.findViewById(R.id.tvLastMonthValue);
        tvFirstPlayerName = (TextView) view.findViewById(R.id.tvFirstPlayerName);
        tvFirstPlayerAmount = (TextView) view.findViewById(R.id.tvFirstPlayerAmount);
        tvSecondPlayerName = (TextView) view.findViewById(R.id.tvSecondPlayerName);
        tvSecondPlayerAmount = (TextView) view.findViewById(R.id.tvSecondPlayerAmount);
        tvThirdPlayerName = (TextView) view.findViewById(R.id.tvThirdPlayerName);
        tvThirdPlayerAmount = (TextView) view.findViewById(R.id.tvThirdPlayerAmount);

        tvLastMonthValue.setTypeface(CriczarApplication.fontTypeFace);
        tvFirstPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvFirstPlayerAmount.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondPlayerAmount.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvThirdPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvThirdPlayerAmount.setTypeface(CriczarApplication.fontTypeFace);

        ivFirstPlayer = (ImageView) view.findViewById(R.id.ivFirstPlayer);
        ivSecondPlayer = (ImageView) view.findViewById(R.id.ivSecondPlayer);
        ivThirdPlayer = (ImageView) view.findViewById(R.id.ivThirdPlayer);

        ivBoard = (ImageView) view.findViewById(R.id.ivBoard);

        // The board image and the podium offsets are sized from the screen width in pixels and
        // from the board drawable's own height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int deviceWidth = displayMetrics.widthPixels;

        rlFirst = (RelativeLayout) view.findViewById(R.id.rlFirst);
        rlSecond = (RelativeLayout) view.findViewById(R.id.rlSecond);
        rlThird = (RelativeLayout) view.findViewById(R.id.rlThird);

        // Intrinsic height of the board drawable in pixels. The margin and paddings below are
        // fractions of it.
        int drawableImageHeight = getResources().getDrawable(R.drawable.ic_board).getIntrinsicHeight();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBoard.getLayoutParams();
        // A negative top margin of 92% of that height pulls the board upward so it overlaps the
        // views above it.
        layoutParams.setMargins(0, -(int)(drawableImageHeight*0.920), 0, 0);
        // The board is 70% of the screen width high and 80% wide. On a 1080 px wide screen that is
        // 756 px high and 864 px wide.
        layoutParams.height = (deviceWidth-(int)((double)deviceWidth*0.3));
        layoutParams.width = (deviceWidth-(int)((double)deviceWidth*0.2));
        ivBoard.setLayoutParams(layoutParams);

        // Each place gets bottom padding as a share of the drawable height: 70% for first, 32% for
        // second and none for third. For a 400 px drawable that is 280, 128 and 0 px.
        rlFirst.setPadding(0, 0, 0,(int)(drawableImageHeight*0.700));
        rlSecond.setPadding(0, 0, 0, (int)(drawableImageHeight*0.320));
        rlThird.setPadding(0, 0, 0,(int)(drawableImageHeight*0.00));
        Log.i("TAG", "deviceWidth: "+deviceWidth);

        mBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheetLive));
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setPeekHeight(0);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheetLayoutTemp = (LinearLayout) view.findViewById(R.id.bottomSheetLayoutTemp);
        liveBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet));
        liveBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The peek height is set half a second later because bottomSheetLayoutTemp has no measured
        // height before it is laid out, and getHeight returns 0 until then.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            liveBottomSheetBehavior.setPeekHeight(bottomSheetLayoutTemp.getHeight() * 2);
            liveBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }, 500);
        // Loads the next page when a user scroll brings the last row into view.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // First visible row at the last check, so a page is asked for only once while the same
            // rows stay in view.
            int mLastFirstVisibleItem = -1;
            int lastVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userScroll = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(userScroll)
                {
                    // Example: 5 rows visible from row 20 of 25 gives 20 + 5 = 25, which equals
                    // the total, so the next page is asked for.
                    lastVisibleItem = firstVisibleItem + visibleItemCount;
                    if (mLastFirstVisibleItem != firstVisibleItem) {
                        if (lastVisibleItem == totalItemCount) // isLastItem
                        {
                            // No new page is asked for while the loader is shown, that is, while a
                            // request is still out.
                            if(!loading.isShown()){
                                if(isMorePageAvailable)
                                {
                                    // pageNo is advanced before the request is sent, so the
                                    // response handler sees the new page number. Offline or on
                                    // a failed request it goes back.
                                    pageNo++;
                                    getReferralLeaderBoard(String.valueOf(pageNo),monthType);
                                }
                            }
                        }

                        mLastFirstVisibleItem = firstVisibleItem;
                    }
                }

            }
        });
        // pageNo must be 1 before the first call so that isLatest accepts the reply to page "1".
        pageNo = 1;
        getReferralLeaderBoard(String.valueOf(pageNo), monthType);
        return view;
    }

    /**
     * Posts one leaderboard request for the given page and month, or, when offline, shows a dialog
     * and sends nothing. The callback ignores any reply isLatest rejects. A page-1 reply replaces
     * the podium, month labels, breakup and list. A later page is appended, or ends paging when it
     * comes back empty.
     */
    private void getReferralLeaderBoard(final String page,final String monthType) {

        if (CheckNet.IsInternet(mContext)) {

            // The request body carries the page size, page, user id and month.
            ReferralLeaderBoard referralLeaderBoard = new ReferralLeaderBoard();
            referralLeaderBoard.setRow_per_page(PAGE_SIZE);
            referralLeaderBoard.setPage_no(page);
            referralLeaderBoard.setUser_id(userId);
            referralLeaderBoard.setMonth(monthType);
            // The loader shown here is hidden again at the end of onResponse or onFailure.
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getReferralLeaderBoard(referralLeaderBoard).enqueue(new Callback<ReferralLeaderBoard.ReferralLeaderBoardResponse>() {
                @Override
                public void onResponse(Call<ReferralLeaderBoard.ReferralLeaderBoardResponse> call, Response<ReferralLeaderBoard.ReferralLeaderBoardResponse> response) {
                    // A reply to a page or month that a month tap has since replaced is dropped.
                    if (!isLatest(page, monthType)) {
                        return;
                    }
                    // Success needs HTTP 200 and a success field of "true", in any letter case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                        ReferralLeaderBoard.ReferralLeaderBoardResponse referralContainerResponse = response.body();
                        // Once isLatest has passed, the field pageNo equals this request's page.
                        if(pageNo == 1)
                        {
                            // Page 1 replaces the row list and the breakup list outright and sets
                            // both month labels.
                            referralLiveLeaderBoardList = referralContainerResponse.getData();
                            winningBreakupList = referralContainerResponse.getWinning_breakup();
                            tvLastMonthValue.setText(referralContainerResponse.getPrevious_month());
                            tvThisMonthValue.setText(referralContainerResponse.getCurrent_month());
                            // The tab for the requested month gets the login-button background,
                            // and the other tab gets the amount background.
                            if("1".equalsIgnoreCase(monthType)){
                                llThisMonth.setBackgroundResource(R.drawable.rounded_login_btn);
                                llLastMonth.setBackgroundResource(R.drawable.rounded_quiz_amount_bg);
                            }else{
                                llThisMonth.setBackgroundResource(R.drawable.rounded_quiz_amount_bg);
                                llLastMonth.setBackgroundResource(R.drawable.rounded_login_btn);
                            }
                            Log.i("TAG", "onResponse: "+referralContainerResponse.getMessage());

                            // Rows are numbered and listed only when the reply has at least one
                            // top referrer; otherwise the reply's message is shown.
                            topRankList = referralContainerResponse.getTop_referral();
                            if (null != topRankList && topRankList.size() > 0) {
                                setTopRankData();

                                // Numbers the page-1 rows in place. getData() and
                                // referralLiveLeaderBoardList are the same list here, so both
                                // carry the numbers.
                                for(int i=0; i<referralLiveLeaderBoardList.size(); i++)
                                {
                                    count++;
                                    referralContainerResponse.getData().get(i).setSn(count);
                                }
                                // A fresh adapter is set, so no rows from an earlier month remain
                                // in the list.
                                liveLeaderBoardListAdapter = new LiveLeaderBoardListAdapter(mContext, referralContainerResponse.getData());
                                listView.setAdapter(liveLeaderBoardListAdapter);
                            }else{
                                // The tabs and months now show the chosen month, so the last
                                // month's podium and rows go.
                                resetFields();
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(referralContainerResponse.getMessage()).toString());
                            }

                        }
                        else
                        {
                            if(referralContainerResponse.getData().size()>0)
                            {
                                // The old rows are copied out first, because clearing
                                // referralLiveLeaderBoardList below would otherwise lose them
                                // before the new page is appended.
                                CopyOnWriteArrayList<ReferralLeaderBoard.Data> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                                copyOnWriteArrayList.addAll(referralLiveLeaderBoardList);

                                // New rows continue the numbering. After a full page 1, count is
                                // 28, so the next 25 rows are numbered 29 to 53.
                                for(int i=0; i<referralContainerResponse.getData().size(); i++)
                                {
                                    count++;
                                    referralContainerResponse.getData().get(i).setSn(count);
                                }
                                copyOnWriteArrayList.addAll(referralContainerResponse.getData());

                                referralLiveLeaderBoardList.clear();
                                referralLiveLeaderBoardList.addAll(copyOnWriteArrayList);

                                // The merged list holds the old rows followed by the new ones, in
                                // that order.
                                setLiveLeaderBoardListAdapterForNextPage(referralLiveLeaderBoardList);

                            }else{
                                // An empty later page ends paging for this month.
                                isMorePageAvailable = false;
                            }
                        }

                    }else if(response.body() != null || response.code() == 500) {
                            resetFields();
                        // A 200 reply with success "false" and the message "Invalid Token" shows
                        // the session-expired dialog. Other bodies show their own message.
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        }else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                        }else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }

                    }else{
                        // A reply with no body and a code other than 500 also clears the screen,
                        // with a toast instead of a dialog.
                        resetFields();
                        Toast.makeText(mContext,Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(),Toast.LENGTH_LONG).show();
                    }
                    // Reached after every branch for a reply that passed isLatest.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<ReferralLeaderBoard.ReferralLeaderBoardResponse> call, Throwable t) {
                    if (!isLatest(page, monthType)) {
                        return;
                    }
                    // On a network failure of page 1 the podium and list are cleared and the
                    // loader is hidden before the error is shown. A later page that failed keeps
                    // what is shown, and the next scroll to the end asks for it again.
                    if (pageNo > 1) {
                        pageNo--;
                    } else {
                        resetFields();
                    }
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: "+t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                    // After the network error is handled, a no-record toast is shown as well.
                    Toast.makeText(mContext,Utils.actionBarTitle(mContext.getResources().getString(R.string.NoRecordFound)).toString(),Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Nothing is sent while offline, so the loader is never shown here and only the dialog
            // appears.
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CheckInternetConnection)).toString());
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    /** Whether a reply is for the page and month asked for last; a month tap replaces both. */
    private boolean isLatest(String page, String monthType) {
        // Example: page "3" of month "1" is asked for, then last month is tapped. pageNo becomes 1
        // and monthType becomes "0", so the page-3 reply fails both tests and is dropped.
        return page.equals(String.valueOf(pageNo)) && monthType.equals(this.monthType);
    }

    /**
     * Shows the merged row list. An empty list hides the ListView, an existing adapter takes the
     * new data, and if there is no adapter one is created.
     */
    private void setLiveLeaderBoardListAdapterForNextPage(List<ReferralLeaderBoard.Data> referralLeaderBoardList) {

        if (referralLeaderBoardList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            if (liveLeaderBoardListAdapter == null) {
                liveLeaderBoardListAdapter = new LiveLeaderBoardListAdapter(mContext, referralLeaderBoardList);
                listView.setAdapter(liveLeaderBoardListAdapter);
            } else {

                // keep the current scroll position while the list grows
                int index = listView.getFirstVisiblePosition();
                View firstChild = listView.getChildAt(0);
                int top = (firstChild == null) ? 0 : (firstChild.getTop() );

                // The saved position is applied again before the adapter gets the longer list.
                listView.setSelectionFromTop(index, top);

                liveLeaderBoardListAdapter.setData(referralLeaderBoardList);
                liveLeaderBoardListAdapter.notifyDataSetChanged();

            }
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the podium from topRankList; a place the list doesn't reach shows "NA", as resetFields does.
     */
    private void setTopRankData() {

        ivFirstPlayer = (ImageView) view.findViewById(R.id.ivFirstPlayer);
        ivSecondPlayer = (ImageView) view.findViewById(R.id.ivSecondPlayer);
        ivThirdPlayer = (ImageView) view.findViewById(R.id.ivThirdPlayer);

        // topRankList must hold at least one entry here, and the only caller checks this first.
        tvFirstPlayerName.setText(topRankList.get(0).getUser_name());
        tvSecondPlayerName.setText(topRankList.size() > 1 ? topRankList.get(1).getUser_name() : "NA");
        tvThirdPlayerName.setText(topRankList.size() > 2 ? topRankList.get(2).getUser_name() : "NA");

        tvFirstPlayerAmount.setText(topRankList.get(0).getReferral_count());
        tvSecondPlayerAmount.setText(topRankList.size() > 1 ? topRankList.get(1).getReferral_count() : "0.0");
        tvThirdPlayerAmount.setText(topRankList.size() > 2 ? topRankList.get(2).getReferral_count() : "0.0");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.get(0).getPhoto()).apply(RequestOptions.fitCenterTransform()).into(ivFirstPlayer);
        // A missing place loads "NA" with requestOptions, whose error image is the default user
        // icon.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.size() > 1 ? topRankList.get(1).getPhoto() : "NA").apply(RequestOptions.fitCenterTransform()).into(ivSecondPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.size() > 2 ? topRankList.get(2).getPhoto() : "NA").apply(RequestOptions.fitCenterTransform()).into(ivThirdPlayer);
    }

    /**
     * Puts the podium back to "NA" names, "0.0" amounts and default photos. The list gets a new
     * empty adapter, which also becomes liveLeaderBoardListAdapter.
     */
    private void resetFields(){

        tvFirstPlayerName.setText("NA");
        tvSecondPlayerName.setText("NA");
        tvThirdPlayerName.setText("NA");

        tvFirstPlayerAmount.setText("0.0");
        tvSecondPlayerAmount.setText("0.0");
        tvThirdPlayerAmount.setText("0.0");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA").apply(RequestOptions.fitCenterTransform()).into(ivFirstPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA").apply(RequestOptions.fitCenterTransform()).into(ivSecondPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA").apply(RequestOptions.fitCenterTransform()).into(ivThirdPlayer);

        liveLeaderBoardListAdapter = new LiveLeaderBoardListAdapter(mContext, new ArrayList<ReferralLeaderBoard.Data>());
        listView.setAdapter(liveLeaderBoardListAdapter);
    }

    @Override
    public void onClick(View view) {
        // While the prize sheet is expanded, every click except the close label is ignored, so the
        // month tabs behind the sheet cannot start a reload.
        if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED && view.getId() !=R.id.tvClose){
            return;
        }
        switch (view.getId())
        {
            case R.id.tvClose:
                // Close moves the sheet down one state: from expanded to collapsed, and from
                // collapsed to hidden.
                if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else  if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                break;

            case R.id.llLastMonth:
                // A month tap resets paging, numbering and month before asking for page 1.
                // isLatest then drops any reply still out for the old month or page.
                isMorePageAvailable = true;
                count = 3; // reset
                monthType = "0";
                pageNo = 1;
                getReferralLeaderBoard(String.valueOf(pageNo), monthType);
                break;

            case R.id.llThisMonth:
                // Same reset as above, for the current month.
                isMorePageAvailable = true;
                count = 3; // reset
                monthType = "1";
                pageNo = 1;
                getReferralLeaderBoard(String.valueOf(pageNo), monthType);
                break;

            case R.id.llWinningPrize:
                // The list becomes null only if a page-1 reply's getWinning_breakup() returned
                // null.
                if(winningBreakupList == null){
                    return;
                }
                showBottomSheet();
                break;
        }
    }

    /**
     * Winning breakup from the last successful page-1 reply. It starts empty rather than null.
     */
    List<ReferralLeaderBoard.WinnerBreakup> winningBreakupList = new ArrayList<>();
    /**
     * Moves the prize sheet through its states: expanded goes to collapsed, collapsed to hidden,
     * and hidden to expanded with the breakup list. Other states, such as dragging or settling,
     * change nothing.
     */
    private void showBottomSheet() {

        tvPrizePool.setText(mContext.getString(R.string.winning_breakup));
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else  if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }else if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {

            if(winningBreakupList != null) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // The footer is removed before it is added again, so the list never holds it
                // twice. It is built only on the first opening.
                if (null != footerView) {
                    liveWinnerBreakupListView.removeFooterView(footerView);
                } else {
                    footerView = (getLayoutInflater().inflate(R.layout.footer_monthly_prize_listrow, null));

                    footer = (TextView) footerView.findViewById(R.id.tvFooter);

                    footer.setText(mContext.getString(R.string.GetPrizeMessage));
                    footer.setTypeface(CriczarApplication.fontTypeFace);
                    tvFooterNote = (TextView)footerView.findViewById(R.id.tvFooterNote);
                    tvFooterNote.setText(mContext.getString(R.string.LiveLeaderBoardFooterMsg));
                    tvFooterNote.setTypeface(CriczarApplication.fontTypeFace);

                }
                // The footer is added before the adapter is set. Each opening builds a new adapter
                // from the current breakup list.
                liveWinnerBreakupListView.addFooterView(footerView);
                BottomSheetMonthlyPrizeAdapter bottomSheetMonthlyPrizeAdapter = new BottomSheetMonthlyPrizeAdapter(mContext, winningBreakupList);
                liveWinnerBreakupListView.setAdapter(bottomSheetMonthlyPrizeAdapter);
            }else{
                Toast.makeText(mContext,mContext.getString(R.string.NoWeeklyValue),Toast.LENGTH_LONG).show();
            }

        }

    }

}
