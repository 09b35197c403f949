/*
 * Shows a paged leaderboard: a three-place podium with names and photos above a list of further
 * ranked users, loaded page by page from the hall-of-fame endpoint. onCreateView sizes the podium
 * board to the screen, sets up a bottom sheet and a scroll listener, then requests page 1 through
 * getReferralLeaderBoard. Page 1 fills the podium through setTopRankData and builds a new adapter.
 * Each later page is requested when the user scrolls to the end, appended to hallOfFameList and
 * handed to setHallOfFameListAdapterForNextPage. The fields pageNo, count and isMorePageAvailable
 * carry paging state across calls, and the visible loading view guards against overlapping
 * requests.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.melrorex.adapters.HallOfFameListAdapter;
import com.melrorex.model.HallOfFameModel;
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

public class HallOfFameFragment extends Fragment {

    public HallOfFameFragment() {
        // Required empty public constructor
    }

    private Context mContext;
    public View view;
    private TextView tvTitle;
    private ImageView loading;
    private String userId;
    private ListView listView;
    private HallOfFameListAdapter hallOfFameListAdapter;
    private TextView tvFirstPlayerName;
    private TextView tvSecondPlayerName;
    private TextView tvThirdPlayerName;
    private TextView tvMonthlyPrize;
    private ImageView ivFirstPlayer;
    private ImageView ivSecondPlayer;
    private ImageView ivThirdPlayer;
    private ImageView ivBoard;
    /**
     * Podium entries from the first page's top list; setTopRankData reads its first three items.
     */
    private List<HallOfFameModel.Data> topRankList = new ArrayList<>();
    private RequestOptions requestOptions;
    /**
     * True only while a touch scroll or fling is under way, so onScroll calls caused by layout
     * changes never start a page load.
     */
    private boolean userScroll;
    /**
     * Number of the last page requested; it is stepped up before each scroll-triggered request and
     * stepped back down when a later page can't be fetched.
     */
    int pageNo;
    /**
     * Rows per page, sent to the server as a string.
     */
    private String PAGE_SIZE = "25";
    /**
     * Cleared once a later page comes back empty; after that, scrolling to the end requests
     * nothing more.
     */
    private boolean isMorePageAvailable = true;
    /**
     * Every row shown so far, across all pages, in server order.
     */
    List<HallOfFameModel.Data> hallOfFameList = new ArrayList<>();
    private RelativeLayout rlFirst, rlSecond, rlThird;
    Tracker mTracker;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Its measured height sets the bottom sheet's peek height.
     */
    private LinearLayout bottomSheetLayoutTemp;
    /**
     * Last serial number given to a list row; it starts at 3, so on first load the first list row
     * is numbered 4, after the three podium places.
     */
    int count=3;
    private ImageView ivBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hall_of_fame, container, false);
        mContext = getActivity();
        mTracker = ((CriczarApplication)getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName("Hall Of Fame");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        loading = view.findViewById(R.id.loading);
        Utils.initLoading(mContext,loading);
        // Shared by every photo load: the default user icon stands in while loading and when a
        // load fails.
        requestOptions  = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_user_default);
        requestOptions.error(R.drawable.ic_user_default);
        listView = view.findViewById(R.id.winnerBreakupListView);
        userId = AppSharePrefs.getInstance().readStringInSPrefs(mContext, "user_id");

        tvFirstPlayerName = view.findViewById(R.id.tvFirstPlayerName);
        tvSecondPlayerName = view.findViewById(R.id.tvSecondPlayerName);
        tvThirdPlayerName = view.findViewById(R.id.tvThirdPlayerName);

        tvMonthlyPrize = view.findViewById(R.id.tvMonthlyPrize);
        tvMonthlyPrize.setTypeface(CriczarApplication.fontTypeFace);

        tvFirstPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvSecondPlayerName.setTypeface(CriczarApplication.fontTypeFace);
        tvThirdPlayerName.setTypeface(CriczarApplication.fontTypeFace);

        ivFirstPlayer = view.findViewById(R.id.ivFirstPlayer);
        ivSecondPlayer = view.findViewById(R.id.ivSecondPlayer);
        ivThirdPlayer = view.findViewById(R.id.ivThirdPlayer);

        ivBoard = view.findViewById(R.id.ivBoard);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        rlFirst = view.findViewById(R.id.rlFirst);
        rlSecond = view.findViewById(R.id.rlSecond);
        rlThird = view.findViewById(R.id.rlThird);

        // The board drawable's intrinsic height is the unit for the board's upward offset and for
        // the podium paddings below.
        Drawable imgDrawable = getResources().getDrawable(R.drawable.ic_board);
        int imgHeight = imgDrawable.getIntrinsicHeight();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivBoard.getLayoutParams();
        // Pulls the board up by 92% of its intrinsic height and sizes it to 70% of the screen
        // width tall and 80% wide; on a 1080 px screen that is 1080 - 324 = 756 px high and 1080 -
        // 216 = 864 px wide.
        params.setMargins(0,-(int)(.92 * imgHeight),0,0);
        params.height = deviceWidth - (int) (deviceWidth * 0.30);
        params.width = deviceWidth - (int) (deviceWidth * 0.20);
        ivBoard.setLayoutParams(params);

     // Bottom paddings raise the podium places to different heights: first by 70% of the board
     // height, second by 32%, third not at all; for a 200 px board that is 140, 64 and 0 px.
     rlFirst.setPadding(0,0,0,(int)(.70*imgHeight));
     rlSecond.setPadding(0,0,0,(int)(.32*imgHeight));
     rlThird.setPadding(0,0,0,(int)(.00*imgHeight));

        Log.i("TAG", "deviceWidth: "+deviceWidth);

        bottomSheetLayoutTemp = view.findViewById(R.id.bottomSheetLayoutTemp);

        mBottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.bottomSheet));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        // Runs after half a second so the sheet's content has been laid out; before a layout pass
        // getHeight() returns 0, which would give a peek height of 0. The sheet then peeks at
        // twice that content's height.
        new Handler().postDelayed(() -> {
            mBottomSheetBehavior.setPeekHeight(bottomSheetLayoutTemp.getHeight() * 2);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }, 500);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // First visible position from the last handled call, so repeated onScroll calls at the
            // same position don't request the same page twice.
            int mLastFirstVisibleItem =-1;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                userScroll = scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                if (!userScroll)
                    return;

                // Position just past the last visible row; it equals totalItemCount only when the
                // last row is on screen, e.g. rows 20 to 24 visible out of 25 gives 20 + 5 = 25.
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                if(mLastFirstVisibleItem != firstVisibleItem) {
                    if (lastVisibleItem == totalItemCount) {
                        // A visible loading view means a request is still running, so no other
                        // page is asked for until hideLoading runs in the callback.
                        if (!loading.isShown()) {
                            if(isMorePageAvailable) {
                                // Offline or on a failed request the page number goes back, so the
                                // next scroll to the end asks for the same page.
                                ++pageNo;
                                getReferralLeaderBoard(String.valueOf(pageNo));
                            }
                        }
                    }
                    mLastFirstVisibleItem = firstVisibleItem;
                }
            }
        });

        // Paging starts at page 1, which also fills the podium.
        pageNo = 1;
        getReferralLeaderBoard(String.valueOf(pageNo));


        return view;
    }

    /**
     * Fetches one page and applies it; the field pageNo, not this parameter, decides whether the
     * reply is treated as the first page or as one to append.
     */
    private void getReferralLeaderBoard(String pageNo)
    {
        // Offline, only the dialog is shown; a later page number is stepped back so it can be
        // retried, while page 1 stays as is.
        if (!CheckNet.IsInternet(mContext)){
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CheckInternetConnection)).toString());
            if (HallOfFameFragment.this.pageNo > 1) {
                HallOfFameFragment.this.pageNo--;
            }
            return;
        }

        HallOfFameModel hallOfFameModel = new HallOfFameModel();
        hallOfFameModel.setRow_per_page(PAGE_SIZE);
        hallOfFameModel.setPage_no(pageNo);

        Utils.showLoading(mContext,loading);
        // Retrofit delivers both callbacks on the main thread, so they can touch the views
        // directly.
        Call<HallOfFameModel.HallOfFameModelResponse> arrayListCall = ApiInterfaceClass.callApiInterface(mContext).getHallOfFrameList(hallOfFameModel);
        arrayListCall.enqueue(new Callback<HallOfFameModel.HallOfFameModelResponse>() {
            @Override
            public void onResponse(Call<HallOfFameModel.HallOfFameModelResponse> call, Response<HallOfFameModel.HallOfFameModelResponse> response) {

                // Success needs HTTP 200 and a success flag of "true" in any letter case;
                // everything else goes to the error branch.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    HallOfFameModel.HallOfFameModelResponse hallOfFameModelResponse = response.body();

                    // Page 1 replaces the list and the podium rather than appending.
                    if(HallOfFameFragment.this.pageNo == 1)
                    {
                        hallOfFameList = hallOfFameModelResponse.getData();
                        Log.i("TAG", "onResponse: "+hallOfFameModelResponse.getMessage());
                        topRankList = hallOfFameModelResponse.getTop_hall_of_fame();
                        // A podium place the top list doesn't reach shows "NA".
                        if(topRankList != null && topRankList.size() > 0)
                        {
                            setTopRankData();

                            // Numbers the first page's rows after the podium; with count at 3 and
                            // 25 rows they get 4 to 28.
                            for(int j=0;j<hallOfFameList.size();j++){
                                count++;
                                hallOfFameModelResponse.getData().get(j).setSn(count);
                            }
                            // hallOfFameList and the new adapter now share the response's data
                            // list.
                            hallOfFameListAdapter = new HallOfFameListAdapter(mContext, hallOfFameModelResponse.getData());
                            listView.setAdapter(hallOfFameListAdapter);

                        }else{
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(hallOfFameModelResponse.getMessage()).toString());
                        }

                    }else
                    {
                        if(hallOfFameModelResponse.getData().size() > 0)
                        {
                            // The rows are copied out first because hallOfFameList is cleared
                            // below and can be the very list the page-1 adapter holds.
                            CopyOnWriteArrayList<HallOfFameModel.Data> hallOfFameTempList = new CopyOnWriteArrayList<>();

                            hallOfFameTempList.addAll(hallOfFameList);

                            // Serial numbers continue from count, so after a first page ending at
                            // 28 the next 25 rows get 29 to 53.
                            for(int i =0;i<hallOfFameModelResponse.getData().size();i++){
                                count++;
                                hallOfFameModelResponse.getData().get(i).setSn(count);
                            }
                            hallOfFameTempList.addAll(hallOfFameModelResponse.getData());

                            // Cleared and refilled rather than replaced, so the list object passed
                            // to the adapter stays the same.
                            hallOfFameList.clear();
                            hallOfFameList.addAll(hallOfFameTempList);
                            setHallOfFameListAdapterForNextPage(hallOfFameList);
                        }else
                        {
                            // An empty later page ends paging; pageNo keeps the empty page's
                            // number.
                            isMorePageAvailable = false;
                        }
                    }
                }
                else {

                    // Retrofit leaves body() null for non-2xx replies, so a body here means a 2xx
                    // reply without a true success flag; a 500 is handled whether or not there is
                    // a body.
                    if(response.body() != null || response.code() == 500)
                    {
                        // Any error reply clears the podium and empties the list, even on later
                        // pages.
                        resetFields();

                        // An "Invalid Token" message on a 200 reply shows the session-expired
                        // dialog instead of the plain message.
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())&& response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    }else{

                        resetFields();
                        Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }

                }

                // Hiding the loading view also lets the scroll listener request pages again.
                Utils.hideLoading(mContext,loading);
            }

            @Override
            public void onFailure(Call<HallOfFameModel.HallOfFameModelResponse> call, Throwable t) {

                // A later page that failed leaves the podium and the rows already shown.
                if (HallOfFameFragment.this.pageNo > 1) {
                    HallOfFameFragment.this.pageNo--;
                } else {
                    // A failed first page leaves nothing to keep, so the podium and the list are
                    // blanked.
                    resetFields();
                }

                Utils.hideLoading(mContext,loading);
                Log.i("TAG", "onFailure: "+t.getMessage());
               Utils.handleNetworkError(mContext, t);
                Toast.makeText(mContext, Utils.actionBarTitle(mContext.getResources().getString(R.string.NoRecordFound)).toString(), Toast.LENGTH_LONG).show();

            }
        });

    }

    /**
     * Shows the merged rows: an empty list hides the view, a missing adapter is created, and an
     * existing one gets the new data while the scroll position is kept.
     */
    private void setHallOfFameListAdapterForNextPage(List<HallOfFameModel.Data> hallOfFameData) {

        if (hallOfFameData.size() > 0) {
            listView.setVisibility(View.VISIBLE);

            if (hallOfFameListAdapter == null) {

                hallOfFameListAdapter  = new HallOfFameListAdapter(mContext, hallOfFameData);
                listView.setAdapter(hallOfFameListAdapter );

            } else {
                // SHOULD GO HERE, TO RETAIN THE LISTVIEW POSITION
                int index = listView.getFirstVisiblePosition();
                View v = listView.getChildAt(0);
                // Pixel offset of the first visible row's top edge, or 0 when the list has no
                // child views; together with the index it restores the exact scroll position.
                int top = (v == null) ? 0 : (v.getTop());

                listView.setSelectionFromTop(index, top);
                hallOfFameListAdapter.setData(hallOfFameData);
                hallOfFameListAdapter.notifyDataSetChanged();

            }
        }else{
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the podium from topRankList; the caller guarantees at least one entry, since place 1
     * is read without a size check.
     */
    private void setTopRankData() {
        ivFirstPlayer = view.findViewById(R.id.ivFirstPlayer);
        ivSecondPlayer = view.findViewById(R.id.ivSecondPlayer);
        ivThirdPlayer = view.findViewById(R.id.ivThirdPlayer);

        tvFirstPlayerName.setText(topRankList.get(0).getUser_name());
        tvSecondPlayerName.setText(topRankList.size() > 1 ? topRankList.get(1).getUser_name() : "NA");
        tvThirdPlayerName.setText(topRankList.size() > 2 ? topRankList.get(2).getUser_name() : "NA");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.get(0).getPhoto())
                .apply(RequestOptions.fitCenterTransform()).into(ivFirstPlayer);
        // For a missing place the source is the string "NA", so the image view relies on the
        // placeholder and error image from requestOptions, the default user icon.
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.size() > 1 ? topRankList.get(1).getPhoto() : "NA")
                .apply(RequestOptions.fitCenterTransform()).into(ivSecondPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load(topRankList.size() > 2 ? topRankList.get(2).getPhoto() : "NA")
                .apply(RequestOptions.fitCenterTransform()).into(ivThirdPlayer);
    }

    /**
     * Blanks the podium to "NA" with default icons and gives the list a new empty adapter, so a
     * later page is merged into that adapter through setData.
     */
    private void resetFields() {

        tvFirstPlayerName.setText("NA");
        tvSecondPlayerName.setText("NA");
        tvThirdPlayerName.setText("NA");

        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA")
                .apply(RequestOptions.fitCenterTransform()).into(ivFirstPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA")
                .apply(RequestOptions.fitCenterTransform()).into(ivSecondPlayer);
        Glide.with(mContext).setDefaultRequestOptions(requestOptions).load("NA")
                .apply(RequestOptions.fitCenterTransform()).into(ivThirdPlayer);

        hallOfFameListAdapter  = new HallOfFameListAdapter(mContext, new ArrayList<>());
        listView.setAdapter(hallOfFameListAdapter);
    }
}
