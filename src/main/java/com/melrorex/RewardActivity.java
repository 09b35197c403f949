/*
 * Shows reward and offer lists under three tabs: cash bonus, free entry and discounted entry.
 * onCreate builds the tabs from custom views in one inflated layout and fetches all three groups
 * with a single API call. The groups are kept in fields, and the cash bonus group is rendered when
 * the reply arrives. Selecting a tab calls showContent, which only reads those fields and never
 * refetches. Each group's list gets a new RewardListAdapter; when a group is missing or its list
 * is empty, the list is hidden and a message is shown instead.
 */
package com.melrorex;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.adapters.RewardListAdapter;
import com.melrorex.model.GetRewardAndOfferModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardActivity extends AppCompatActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private Context mContext;
    private ImageView loading, ivBack;
    private ListView listView;
    TextView txtTitle, noDataFound;
    /**
     * These three groups come from the last successful reply and stay null until then; showContent
     * treats null as no data for that tab.
     */
    GetRewardAndOfferModel.InnerDataModel cashBonusList;
    GetRewardAndOfferModel.InnerDataModel freeEntryList;
    GetRewardAndOfferModel.InnerDataModel discountedEntryList;
    /**
     * Holds the empty-state message for the tab being shown, and is recomputed before each adapter
     * call.
     */
    String message="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        mContext = this;
        Utils.setSelectedLanguage(this);

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.RewardAndOffers));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        LayoutInflater linf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The three tab views are taken from this single inflated layout and handed to the tabs as
        // custom views.
        final View inflatedLayout = linf.inflate(R.layout.reward_tab, null, false);

        RelativeLayout rlTabOne = (RelativeLayout) inflatedLayout.findViewById(R.id.rlTabOne);
        RelativeLayout rlTabTwo = (RelativeLayout) inflatedLayout.findViewById(R.id.rlTabTwo);
        RelativeLayout rlTabThree = (RelativeLayout) inflatedLayout.findViewById(R.id.rlTabThree);
        TextView tvTabOne = (TextView) inflatedLayout.findViewById(R.id.tvTabOne);
        TextView tvTabTwo = (TextView) inflatedLayout.findViewById(R.id.tvTabTwo);
        TextView tvTabThree = (TextView) inflatedLayout.findViewById(R.id.tvTabThree);

        tvTabOne.setText(getString(R.string.CashBonus));
        tvTabTwo.setText(getString(R.string.FreeEntry));
        tvTabThree.setText(getString(R.string.DiscountedEntry));

        tvTabOne.setTypeface(CriczarApplication.fontTypeFace);
        tvTabTwo.setTypeface(CriczarApplication.fontTypeFace);
        tvTabThree.setTypeface(CriczarApplication.fontTypeFace);

        // Insertion order fixes the positions showContent expects: 0 is cash bonus, 1 is free
        // entry and 2 is discounted entry.
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabOne));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabTwo));
        tabLayout.addTab(tabLayout.newTab().setCustomView(rlTabThree));
        // Tapping the tab strip itself redisplays the content of whichever tab is selected.
        tabLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showContent(tabLayout.getSelectedTabPosition());
            }
        });
        // This listener is added after the tabs, so the selection made while they are added does
        // not call showContent before any data exists. Reselecting the current tab does nothing.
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

        loading = findViewById(R.id.loading);
        noDataFound = findViewById(R.id.noDataFound);
        noDataFound.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);
        noDataFound.setText(getString(R.string.nodatafound));

        Utils.initLoading(mContext, loading);
        listView = findViewById(R.id.listView);
        // The fetch runs last, after listView and noDataFound are found, because every callback
        // path writes to them.
        getRewardsList();
    }

    /**
     * Hides the list and shows the given text in its place. The same view serves both the no-data
     * and error states.
     */
    private void showNoDataFound(String message) {
        listView.setVisibility(View.GONE);
        noDataFound.setText(message);
        noDataFound.setVisibility(View.VISIBLE);
    }

    /**
     * When offline, it shows an alert and the cash bonus empty message and returns. All three
     * groups then stay null, so each tab later shows its own default message.
     */
    private void getRewardsList() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)) + "");
            showNoDataFound(getString(R.string.CashBonusMsg));
            return;
        }

        Utils.showLoading(mContext, loading);
        Call<GetRewardAndOfferModel> call = ApiInterfaceClass.callApiInterface(mContext).getRewardsAndOffers();
        call.enqueue(new Callback<GetRewardAndOfferModel>() {
            @Override
            public void onResponse(Call<GetRewardAndOfferModel> call, Response<GetRewardAndOfferModel> response) {
                // The success flag is a string and is compared with "true", ignoring case. A reply
                // that passes this test fills all three group fields at once.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    GetRewardAndOfferModel getRewardAndOfferModel = response.body();
                    Log.i("TAG", "onResponse: " + getRewardAndOfferModel.getMessage());
                    cashBonusList = getRewardAndOfferModel.getData().getCash_bonus();
                    freeEntryList = getRewardAndOfferModel.getData().getFree_entery();
                    discountedEntryList = getRewardAndOfferModel.getData().getDiscount_entry();
                    if (cashBonusList != null) {
                        // A group's own non-empty message wins over the default string. Example: a
                        // cash bonus group with message "" and an empty list shows the
                        // CashBonusMsg string.
                        if(!TextUtils.isEmpty(cashBonusList.getMessage())){
                            message=cashBonusList.getMessage();
                        }else{
                            message= getString(R.string.CashBonusMsg);
                        }
                        setRewardListAdapter(cashBonusList.getData(),message);
                    } else { //No data found
                        showNoDataFound(getString(R.string.CashBonusMsg));
                    }
                } else if (response.body() != null || response.code() == 500) {
                    showNoDataFound(getString(R.string.CashBonusMsg));
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())
                            && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)) + "");
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)) + "");
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()) + "");
                    }
                } else {
                    showNoDataFound(getString(R.string.CashBonusMsg));
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)) + "", Toast.LENGTH_LONG).show();
                }
                // Runs after every branch of onResponse, so the loader never stays up after a
                // reply.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<GetRewardAndOfferModel> call, Throwable t) {
                // On transport failure the screen falls back to the cash bonus empty state before
                // the network error is reported.
                showNoDataFound(getString(R.string.CashBonusMsg));
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Position 0 reads cashBonusList, 1 reads freeEntryList and 2 reads discountedEntryList, each
     * with its own default message; any other position leaves the screen unchanged. Example:
     * position 1 with a non-null free entry group whose message is empty and whose list is empty
     * shows the FreeEntryMsg string.
     */
    private void showContent(int position) {
        if (position == 0) {
            if (cashBonusList != null) {
                if(!TextUtils.isEmpty(cashBonusList.getMessage())){
                    message=cashBonusList.getMessage();
                }else{
                    message= getString(R.string.CashBonusMsg);
                }
                setRewardListAdapter(cashBonusList.getData(),message);
            } else {
                showNoDataFound(getString(R.string.CashBonusMsg));
            }
        } else if (position == 1) {
            if (freeEntryList != null) {
                if(!TextUtils.isEmpty(freeEntryList.getMessage())){
                    message=freeEntryList.getMessage();
                }else{
                    message= getString(R.string.FreeEntryMsg);
                }
                setRewardListAdapter(freeEntryList.getData(),message);
            } else {
                showNoDataFound(getString(R.string.FreeEntryMsg));
            }
        } else if (position == 2) {
            if (discountedEntryList != null) {
                if(!TextUtils.isEmpty(discountedEntryList.getMessage())){
                    message=discountedEntryList.getMessage();
                }else{
                    message= getString(R.string.DiscountedMsg);
                }
                setRewardListAdapter(discountedEntryList.getData(),message);
            } else {
                showNoDataFound(getString(R.string.DiscountedMsg));
            }
        }
    }
 /**
  * A new adapter replaces this one each time content is shown, so adapters are not reused across
  * tabs.
  */
 RewardListAdapter objRewardListAdapter;
    /**
     * dataList is dereferenced directly, so it must be non-null. Any list with one or more items
     * is shown; an empty list shows the given message instead. Despite its name, cashBonusMsg
     * carries the message for whichever tab is being shown.
     */
    private void setRewardListAdapter(List<GetRewardAndOfferModel.InnerData> dataList, String cashBonusMsg) {
        if (dataList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            objRewardListAdapter = new RewardListAdapter(mContext, dataList);
            listView.setAdapter(objRewardListAdapter);
        } else {
            showNoDataFound(cashBonusMsg);
        }
    }
    /**
     * While the loader is visible, touches are consumed here, so tabs and the back icon cannot be
     * tapped during a fetch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown())
            return true;
        else return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses, including back, are likewise ignored while the loader is showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown())
            return true;
        else return super.onKeyDown(keyCode, event);
    }

}
