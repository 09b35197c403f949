/*
 * Shows two tabs over one ListView: a paged list of winnings and offers notifications fetched 25
 * rows at a time, and a cash bonus list fetched in a single call. Selecting a tab calls
 * showContent, which sets rewardoffer and either restarts paging at page 1 or requests the rewards
 * list. The scroll listener asks for the next page when the last row comes into view, but only on
 * the first tab, only when no request is showing the loading image, and only while more pages
 * remain. The Retrofit callbacks put a new adapter on the ListView or extend the current one, and
 * they show tvNoNotifications when a list is empty or a call fails. While the loading image is
 * visible, touch events and key presses are swallowed, so the user cannot switch tabs or scroll
 * during a request.
 */
package com.melrorex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.adapters.NotificationListAdapter;
import com.melrorex.adapters.RewardListAdapter;
import com.melrorex.model.GetRewardAndOfferModel;
import com.melrorex.model.NotificationModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Cash bonus section from the last successful rewards response; set in getRewardsList and read
     * only there.
     */
    GetRewardAndOfferModel.InnerDataModel cashBonusList;
    /**
     * All winnings and offers rows loaded so far: page 1 replaces it with the response list, and
     * later pages append to it.
     */
    private List<NotificationModel.Data> winningsAndOfferList = new ArrayList<>();

    private Context mContext;
    private ImageView loading, ivBack;
    RewardListAdapter rewardListAdapter;
    private TextView tvNoNotifications;
    /**
     * Text of tvNoNotifications as it comes from the layout, kept so the first tab can restore it
     * after showNoDataFound has replaced it with a cash bonus message.
     */
    private CharSequence noNotificationsText;
    private NotificationListAdapter notificationListAdapter;
    private ListView listView;
    Tracker mTracker;

    TabLayout tabLayout;
    /**
     * True only during a touch scroll or a fling, so onScroll calls caused by layout or a new
     * adapter never trigger a page load.
     */
    private boolean userScroll;
    /**
     * Sent to the server as the row_per_page value.
     */
    private String PAGE_SIZE = "25";
    /**
     * Cleared when a page after the first comes back empty, which stops further scroll loads;
     * getFirstNotificationPage sets it again.
     */
    private boolean isMorePageAvailable = true;
    /**
     * Number of the page most recently requested; the failure paths step it back so the next
     * scroll to the bottom asks for the same page again.
     */
    int pageNo;
    TextView txtTitle;

    /**
     * True while the cash bonus tab is selected, which turns off paging in the scroll listener.
     */
    boolean rewardoffer;
/**
 * Text shown when the cash bonus list is empty: the server's message if it sent one, otherwise the
 * default string.
 */
String message="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        mContext = NotificationActivity.this;
        Utils.setSelectedLanguage(this);
        listView = (ListView) findViewById(R.id.lvNotifications);
        loading = (ImageView) findViewById(R.id.loading);
        tvNoNotifications = (TextView) findViewById(R.id.tvNoNotifications);
        tvNoNotifications.setTypeface(CriczarApplication.fontTypeFace);
        // Must be read before any call to showNoDataFound changes the text.
        noNotificationsText = tvNoNotifications.getText();
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.Notifications));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabs);


        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The container is inflated without a parent only to take its two RelativeLayouts as
        // custom tab views.
        View defaultTabContainer = layoutInflater.inflate(R.layout.notification_tab, null, false);

        RelativeLayout rlTabOne = (RelativeLayout) defaultTabContainer.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo = (RelativeLayout) defaultTabContainer.findViewById(R.id.rlTabTwo);
        TextView tvTabOne = (TextView) defaultTabContainer.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = (TextView) defaultTabContainer.findViewById(R.id.tvTabTwo);
        tvTabOne.setText(getString((R.string.WinningsAndOffers)));
        tvTabTwo.setText(getString(R.string.CashBonus));
        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        // Tab order matters: showContent treats position 0 as winnings and offers and position 1
        // as cash bonus.
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabOne));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabTwo));

        tabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showContent(tabLayout.getSelectedTabPosition());
            }
        });

        // Every selection reloads from the server; returning to the first tab starts again at page
        // 1 and does not keep the earlier pages.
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
        Utils.initLoading(mContext, loading);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts at -1 so the first scroll event, even with row 0 on top, counts as a change.
            int mLastFirstVisibleItem = -1;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                userScroll = (scrollState == SCROLL_STATE_TOUCH_SCROLL) || (scrollState == SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScroll && !rewardoffer) {
                    lastVisibleItem = firstVisibleItem + visibleItemCount;
                    // onScroll fires many times while the same row stays on top; acting only when
                    // the first visible row changes keeps one position from sending repeated
                    // requests.
                    if (mLastFirstVisibleItem != firstVisibleItem) {
                        // Example: first visible 18 plus 7 visible rows gives 25, equal to a total
                        // of 25, so the bottom has been reached.
                        if (lastVisibleItem == totalItemCount) {

                            // A visible loading image means a request is still pending, so no
                            // second page is requested until it ends.
                            if (!loading.isShown() && isMorePageAvailable) {
                                // The counter goes up before the request; onFailure and the
                                // offline branch undo this if the page never arrives.
                                pageNo++;
                                getNotifications(String.valueOf(pageNo));
                            }
                        }
                        mLastFirstVisibleItem = firstVisibleItem;
                    }
                }
            }
        });
        // The first tab is shown at start, so its first page loads without waiting for a tab
        // event.
        getFirstNotificationPage();

    }

    /**
     * Resets paging, loads page 1, and logs a screen view named from the Notifications and
     * WinningsAndOffers strings.
     */
    private void getFirstNotificationPage() {
        pageNo = 1;
        isMorePageAvailable = true;
        getNotifications(String.valueOf(pageNo));

        mTracker = ((CriczarApplication) this.getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.Notifications) + "-" + getResources().getString(R.string.WinningsAndOffers));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Positions other than 0 and 1 are ignored.
     */
    private void showContent(int position) {
        if (position == 0) {
            rewardoffer = false;
            getFirstNotificationPage();

        } else if (position == 1) {
            rewardoffer = true;
            getRewardsList();
            mTracker = ((CriczarApplication) this.getApplication()).getDefaultTracker();
            mTracker.setScreenName(getResources().getString(R.string.Notifications) + "-" + getResources().getString(R.string.CashBonus));
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button closes the screen, and the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * get a page of notifications
     */
    private void getNotifications(String pageNo) {
        // Request body: page size, page number as a string, and type "1".
        if (CheckNet.IsInternet(mContext)) {
            NotificationModel notificationModel = new NotificationModel();
            notificationModel.setRow_per_page(PAGE_SIZE);
            notificationModel.setPage_no(pageNo);
            notificationModel.setType("1");
            // Each branch of both callbacks ends in hideLoading, which pairs with this call.
            Utils.showLoading(mContext, loading);

            ApiInterfaceClass.callApiInterface(mContext).getNotification(notificationModel).enqueue(new retrofit2.Callback<NotificationModel.NotificationResponseModel>() {
                @Override
                public void onResponse(Call<NotificationModel.NotificationResponseModel> call, Response<NotificationModel.NotificationResponseModel> response) {
                    // Success needs HTTP 200 and a success field equal to "true", ignoring case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        NotificationModel.NotificationResponseModel notificationResponseModel = response.body();
                        Log.i("TAG", "onResponse: " + notificationResponseModel.getMessage());
                        // Checks the activity's pageNo field, not the parameter: page 1 replaces
                        // the list and builds a new adapter, while later pages merge into the
                        // current one.
                        if (NotificationActivity.this.pageNo == 1) {
                            winningsAndOfferList = notificationResponseModel.getData();
                            setNotificationListAdapter(winningsAndOfferList, getString(R.string.WinningsAndOffers));
                        } else {
                            if (notificationResponseModel.getData().size() > 0) {
                                // The old and new rows are first combined in a separate copy, so
                                // clearing winningsAndOfferList cannot lose old rows before they
                                // are written back; for example 25 old and 25 new rows give 50.
                                CopyOnWriteArrayList<NotificationModel.Data> listData = new CopyOnWriteArrayList<>();
                                listData.addAll(winningsAndOfferList);
                                listData.addAll(notificationResponseModel.getData());
                                winningsAndOfferList.clear();
                                winningsAndOfferList.addAll(listData);
                                setNotificationListAdapterForNextPage(winningsAndOfferList, getString(R.string.WinningsAndOffers));
                            } else {
                                // An empty later page ends paging; pageNo stays at the empty
                                // page's number.
                                isMorePageAvailable = false;
                            }
                        }
                    } else if (response.body() != null || response.code() == 500) {
                        listView.setVisibility(View.GONE);
                        tvNoNotifications.setVisibility(View.VISIBLE);
                        // The message "Invalid Token", ignoring case, with success "false" leads
                        // to the session expiry dialog instead of a plain alert.
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        // Any other status with no body only shows a toast and leaves the list as
                        // it was.
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<NotificationModel.NotificationResponseModel> call, Throwable t) {
                    // Steps back one page so the next scroll to the bottom retries it: a failed
                    // page 3 sets pageNo to 2, and the next load asks for 3 again. Page 1 stays at
                    // 1.
                    if (NotificationActivity.this.pageNo > 1) {
                        NotificationActivity.this.pageNo--;
                    }
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        } else {
            // With no connection only a dialog is shown. The list is left as it was, and pageNo
            // goes back to the last page loaded.
            if (this.pageNo > 1) {
                this.pageNo--;
            }
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        }
    }

    /**
     * set notification list adapter
     */
    private void setNotificationListAdapter(List<NotificationModel.Data> notificationList, String type) {
        // On an empty list the saved layout text is put back, since the cash bonus tab may have
        // set another message.
        if (notificationList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoNotifications.setVisibility(View.GONE);
            notificationListAdapter = new NotificationListAdapter(mContext, notificationList, type);
            listView.setAdapter(notificationListAdapter);
        } else {
            listView.setVisibility(View.GONE);
            tvNoNotifications.setText(noNotificationsText);
            tvNoNotifications.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for pages after the first: it keeps the current adapter and scroll position instead of
     * resetting the list to the top.
     */
    private void setNotificationListAdapterForNextPage(List<NotificationModel.Data> notificationList, String type) {
        if (notificationList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoNotifications.setVisibility(View.GONE);
            // There is no adapter yet if, for example, page 1 never reached
            // setNotificationListAdapter, so one is created here.
            if (notificationListAdapter == null) {
                notificationListAdapter = new NotificationListAdapter(mContext, notificationList, type);
                listView.setAdapter(notificationListAdapter);
            } else {
                //===================================================================
                // to keep track of position
                int index = listView.getFirstVisiblePosition();
                View v = listView.getChildAt(0);
                int top = (v == null) ? 0 : v.getTop();
                listView.setSelectionFromTop(index, top);

                //====================================================================

                notificationListAdapter.setType(type);
                // The adapter gets the merged list and redraws through notifyDataSetChanged.
                notificationListAdapter.setData(notificationList);
                notificationListAdapter.notifyDataSetChanged();
            }
        } else {
            // Unlike setNotificationListAdapter, this branch does not restore the saved empty
            // text.
            listView.setVisibility(View.GONE);
            tvNoNotifications.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the whole cash bonus list in one request, with no paging; the scroll listener skips
     * this tab because rewardoffer is true.
     */
    private void getRewardsList() {
        if (CheckNet.IsInternet(mContext)) {
            Utils.showLoading(mContext, loading);
            ApiInterfaceClass.callApiInterface(mContext).getRewardsAndOffers().enqueue(new
                                                                                               retrofit2.Callback<GetRewardAndOfferModel>() {

                                                                                           @Override
                                                                                           public void onResponse(Call<GetRewardAndOfferModel> call, Response<GetRewardAndOfferModel> response) {
                                                                                               // Same success rule as the notifications call: HTTP
                                                                                               // 200 and success "true", ignoring case.
                                                                                               if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                                                                                                   GetRewardAndOfferModel getRewardAndOfferModel = response.body();
                                                                                                   Log.i("TAG", "onResponse: " + getRewardAndOfferModel.getMessage());

                                                                                                   // A missing cash_bonus section shows the default
                                                                                                   // cash bonus message instead of a list.
                                                                                                   cashBonusList = getRewardAndOfferModel.getData().getCash_bonus();
                                                                                                   if (cashBonusList != null) {
                                                                                                       // The server's message is used only when it is not
                                                                                                       // empty; setRewardListAdapter shows it only if the
                                                                                                       // list has no rows.
                                                                                                       if (!TextUtils.isEmpty(cashBonusList.getMessage())) {
                                                                                                           message=cashBonusList.getMessage();
                                                                                                       } else {
                                                                                                           message=getString(R.string.CashBonusMsg);
                                                                                                       }

                                                                                                       setRewardListAdapter(cashBonusList.getData(), message);
                                                                                                   }else{

                                                                                                       showNoDataFound(getString(R.string.CashBonusMsg));

                                                                                                   }
                                                                                               } else if (response.body() != null || response.code() == 500) {
                                                                                                   // Every error path here first replaces the list with
                                                                                                   // the default cash bonus message, then picks a
                                                                                                   // dialog the same way as getNotifications.
                                                                                                   showNoDataFound(getString(R.string.CashBonusMsg));
                                                                                                   if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                                                                                       Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                                                                                   } else if (response.code() == 500) {
                                                                                                       Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                                                                                   } else {
                                                                                                       Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                                                                                   }
                                                                                               } else {
                                                                                                   showNoDataFound(getString(R.string.CashBonusMsg));
                                                                                                   Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                                                                                               }
                                                                                               Utils.hideLoading(mContext, loading);
                                                                                           }

                                                                                           @Override
                                                                                           public void onFailure(Call<GetRewardAndOfferModel> call, Throwable t) {
                                                                                               // A network failure also leaves the no-data message
                                                                                               // showing instead of the old list.
                                                                                               showNoDataFound(getString(R.string.CashBonusMsg));
                                                                                               Utils.hideLoading(mContext, loading);
                                                                                               Log.i("TAG", "onFailure: " + t.getMessage());
                                                                                               Utils.handleNetworkError(mContext, t);
                                                                                           }
                                                                                       });

        } else {
            // Offline, both the connection dialog and the empty message are shown, so no list from
            // the other tab stays visible.
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            showNoDataFound(getString(R.string.CashBonusMsg));
        }

    }

    /**
     * Puts a new RewardListAdapter on the same ListView that shows notifications; the adapter that
     * was there is simply replaced.
     */
    private void setRewardListAdapter(List<GetRewardAndOfferModel.InnerData> rewardList, String message) {
        if (rewardList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoNotifications.setVisibility(View.GONE);
            rewardListAdapter = new RewardListAdapter(mContext, rewardList);
            // Rows are shown only when the list is not empty; otherwise the given message is
            // shown.
            listView.setAdapter(rewardListAdapter);
        } else {
            showNoDataFound(message);
        }
    }

    /**
     * Hides the list and shows the given text in the shared empty view; both tabs use this view.
     */
    private void showNoDataFound(String message) {
        listView.setVisibility(View.GONE);
        tvNoNotifications.setText(message);
        tvNoNotifications.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch event while the loading image shows, which blocks
        // tab changes, list scrolls and the back image until the request ends.
        if (loading != null && loading.isShown()) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Key presses that reach onKeyDown are likewise ignored while a request is pending.
        if (loading != null && loading.isShown()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    @Override
   public void onClick(View view) {
        // Only ivBack registers this activity as its click listener, so there is a single case.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }

    }
}
