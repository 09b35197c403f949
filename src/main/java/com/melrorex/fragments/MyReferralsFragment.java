/*
 * Shows the current user's referrals as a paged list. onCreateView binds the views, installs a
 * scroll listener, reports a screen view to analytics and asks for page 1. getMyReferrals posts a
 * page number and size; on success it records the page, judges from the page's length whether more
 * exist, and replaces or extends myReferralsList before handing it to the adapter. The scroll
 * listener asks for pageNo + 1 only when the user brought the last row into view, more pages exist
 * and no request is showing its loading view. showList then picks between the list and the empty
 * label.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrorex.CriczarApplication;
import com.melrorex.R;
import com.melrorex.adapters.MyReferralsListAdapter;
import com.melrorex.model.MyReferralsModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The users the current user referred, with the bonus each one earned. The list is paged:
 * scrolling to its end loads the next page of my-referral.
 */
public class MyReferralsFragment extends Fragment {

    private Context mContext;
    private ImageView loading;
    private ListView listView;
    private TextView tvTitle, tvNoReferrals;
    private MyReferralsListAdapter myReferralsListAdapter;
    private List<MyReferralsModel.Data> myReferralsList = new ArrayList<>();
    /**
     * Sent as a string in each request and parsed back to a number to judge whether a page came
     * back full.
     */
    private String PAGE_SIZE = "25";
    /**
     * 1-based number of the last page asked for.
     */
    private int pageNo;
    /**
     * Cleared when a page comes back shorter than PAGE_SIZE.
     */
    private boolean isMorePageAvailable = true;
    /**
     * Set by onScrollStateChanged; true while the user drags or flings the list.
     */
    private boolean userScroll;
    Tracker mTracker;

    public MyReferralsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_referrals_list, container, false);
        mContext = getActivity();
        loading = view.findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        tvTitle = view.findViewById(R.id.tvMyReferralsTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvTitle.setText(getString(R.string.MyReferrals));
        tvNoReferrals = view.findViewById(R.id.tvNoReferrals);
        tvNoReferrals.setTypeface(CriczarApplication.fontTypeFace);
        listView = view.findViewById(R.id.lvMyReferrals);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only the user's own scrolling pages, not scroll callbacks from new data.
                userScroll = scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With 25 rows loaded and rows 18 to 24 visible, 18 + 7 == 25, so page 2 is asked
                // for; the loading check keeps the same end from being requested again while that
                // page is on its way.
                if (userScroll && totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                        && isMorePageAvailable && !loading.isShown()) {
                    getMyReferrals(pageNo + 1);
                }
            }
        });

        // The tracker is shared app-wide, so this screen name also labels later hits until another
        // screen sets its own.
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        mTracker.setScreenName(getString(R.string.MyReferrals));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Asked for on every view creation, which also resets the list once the reply arrives.
        getMyReferrals(1);
        return view;
    }

    /**
     * Loads one page. Page 1 replaces the list; later pages are appended to it.
     */
    private void getMyReferrals(final int page) {
        // Without a connection nothing changes and pageNo stays, so a later scroll to the end can
        // try again.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        MyReferralsModel myReferralsModel = new MyReferralsModel();
        myReferralsModel.setRow_per_page(PAGE_SIZE);
        myReferralsModel.setPage_no(String.valueOf(page));
        // The visible loading view is what blocks a second request from the scroll listener.
        Utils.showLoading(mContext, loading);
        Call<MyReferralsModel.MyReferralsModelResponse> call = ApiInterfaceClass.callApiInterface(mContext).myReferral(myReferralsModel);
        call.enqueue(new Callback<MyReferralsModel.MyReferralsModelResponse>() {
            @Override
            public void onResponse(Call<MyReferralsModel.MyReferralsModelResponse> call, Response<MyReferralsModel.MyReferralsModelResponse> response) {
                // The reply can come after the fragment was replaced; then nothing is touched.
                if (!isAdded()) {
                    return;
                }
                // A 200 with success "true" is the only case that changes the list or the paging
                // state.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    MyReferralsModel.MyReferralsModelResponse myReferralsResponse = response.body();
                    Log.i("TAG", "onResponse: " + myReferralsResponse.getMessage());
                    List<MyReferralsModel.Data> data = myReferralsResponse.getData();
                    if (data == null) {
                        data = new ArrayList<>();
                    }
                    // pageNo advances only on success, so a failed page is asked for again on the
                    // next scroll to the end.
                    pageNo = page;
                    // A full page of 25 means there may be more; 24 or fewer ends paging. An exact
                    // multiple, such as 50 referrals, costs one extra request that returns an
                    // empty page.
                    isMorePageAvailable = data.size() >= Integer.parseInt(PAGE_SIZE);
                    // Page 1 starts a new list, so a reload never duplicates rows.
                    if (page == 1) {
                        myReferralsList = new ArrayList<>();
                    }
                    myReferralsList.addAll(data);
                    // The adapter is created on the first successful reply and reused after,
                    // receiving the current list through setData.
                    if (myReferralsListAdapter == null) {
                        myReferralsListAdapter = new MyReferralsListAdapter(mContext, myReferralsList);
                        listView.setAdapter(myReferralsListAdapter);
                    } else {
                        myReferralsListAdapter.setData(myReferralsList);
                    }
                    showList();
                } else if (response.body() != null || response.code() == 500) {
                    // A 200 whose message is "Invalid Token" ends the session, a 500 shows the
                    // server-error text, and any other body shows its own message; no body with
                    // any other code falls to the toast.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                            && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                    // Errors keep the rows already loaded and only refresh which view is visible.
                    showList();
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(),
                            Toast.LENGTH_LONG).show();
                    showList();
                }
                // Hidden on every reply path, which reopens paging from the scroll listener.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<MyReferralsModel.MyReferralsModelResponse> call, Throwable t) {
                // Views and dialogs are touched only while the fragment is attached; a late
                // failure is dropped.
                if (isAdded()) {
                    Utils.hideLoading(mContext, loading);
                    showList();
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            }
        });
    }

    /**
     * Shows the list, or the empty label when no user has been referred yet.
     */
    private void showList() {
        // Runs after every reply, so an error on a later page leaves the rows already loaded on
        // screen.
        if (myReferralsList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoReferrals.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tvNoReferrals.setText(getString(R.string.NoReferralsYet));
            tvNoReferrals.setVisibility(View.VISIBLE);
        }
    }
}
