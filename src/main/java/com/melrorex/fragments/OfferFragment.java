/*
 * Shows the offers screen: building the view sets up an image slider with a page indicator, two
 * horizontal card lists and a banner ad, and starts a Retrofit request for offer details. A
 * successful response is stored in offerDetailsModel and three lists. An empty Message then hands
 * off to the handler, which binds slider images, cash bonus cards and promo code cards to the
 * views. isFromOnCreate keeps onShowedFragment from starting a second request while the first one
 * from onCreateView is still pending. The flag is cleared when that request finishes, fails, or is
 * skipped because there is no connection. Returning from AddCashActivity with request code 2
 * fetches the details again.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.melrorex.AddCashActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.HomeActivity;
import com.melrorex.R;
import com.melrorex.adapters.CardEnlargeViewPagerAdapter;
import com.melrorex.adapters.CaseBonusCardAdapter;
import com.melrorex.adapters.JoinedMatchesAdapter;
import com.melrorex.adapters.MyJoinedContestDashboardListAdapter;
import com.melrorex.adapters.PromocodesCardAdapter;
import com.melrorex.model.MatchModel;
import com.melrorex.model.OfferDetailsModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.MyLocation;
import com.melrorex.utility.Utils;
import com.melrorex.view.CirclePageIndicator;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import in.myinnos.androidscratchcard.ScratchCard;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferFragment extends Fragment implements IShowedFragment, View.OnClickListener {

    private AdView mAdView;
    boolean addScratch = true;
    View footerView;
    /**
     * Static, so one map is shared by every instance of this fragment and lives as long as the
     * class does.
     */
    public static HashMap<String, Double> previousRanks = new HashMap<String, Double>();
    boolean isFromOnCreate = false;
    String currentAddress;
    String currentStateName;
    String currentCityName;
    String currentZipCode;
    private ViewPager customViewPager;
    private MyLocation myLocation;
    private MyJoinedContestDashboardListAdapter myContestListAdapter;
    TabLayout tabLayout;

    private ImageView loading;

    private Context mContext;

    /**
     * Holds the last successful response and is null until the first one arrives; both the handler
     * and callAddCaseActivty read it.
     */
    OfferDetailsModel offerDetailsModel;
    private RequestOptions requestOptions;

    private ImageView ivTeamFirst, ivTeamSecond;
    private TextView tvPrizePoolValue;
    private TextView tvRemainingTime;
    private TextView tvTeamFirst;
    private TextView tvTeamSecond;
    private TextView tvFooterJoinMore;
    private TextView tvPrizePool;
    private TextView tvClose;

    private boolean isPullToRefresh = false;
    private Double longitude, latitude;
    boolean locationFlag = false;
    private TextView tvPromocodesTitle;
    private TextView tvCaseBonusTitle;
    RecyclerView rvSeason;
    RecyclerView rvCaseBonus;
    RecyclerView rvPromocodes;
    private TextView footer;
    public List<OfferDetailsModel.SeasonPasses> seasonPassesList;
    public List<OfferDetailsModel.CashBonus> cashBonusList;
    public List<OfferDetailsModel.PromoCode> promoCodeList;
    Tracker mTracker;
    /**
     * Handler() with no Looper argument binds to the looper of the thread that constructs the
     * fragment. handleMessage ignores the message contents and reads only offerDetailsModel and
     * the lists set in onResponse, so it has to run after those assignments.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message builds a new adapter, so a reload replaces the slider pages instead of
            // adding to them.
            customViewPager.setAdapter(new CardEnlargeViewPagerAdapter(mContext,offerDetailsModel.getData().getSlider_image()));
            // The indicator is reattached on every bind and always starts at page 0.
            circlePageIndicator.setViewPager(customViewPager, 0);
            CaseBonusCardAdapter caseBonusCardAdapter = new CaseBonusCardAdapter(OfferFragment.this,mContext, cashBonusList);
            rvCaseBonus.setAdapter(caseBonusCardAdapter);
            PromocodesCardAdapter promocodesCardAdapter = new PromocodesCardAdapter(OfferFragment.this,mContext, promoCodeList);
            rvPromocodes.setAdapter(promocodesCardAdapter);
            // Both section titles are made visible here, once their lists have adapters.
            tvPromocodesTitle.setVisibility(View.VISIBLE);
            tvCaseBonusTitle.setVisibility(View.VISIBLE);
            customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    };
    CirclePageIndicator circlePageIndicator;
    TextView txtNoValueText, txtJoinNow;
    RelativeLayout noDataLayout;
    ScratchCard mScratchCard;
    /**
     * Static, so the field is shared across instances rather than tied to one view.
     */
    static public BottomSheetBehavior mBottomSheetBehavior;
    LinearLayout matchFilterLayout;
    MatchModel selectedMatchModel;
    public List<MatchModel> matchList;
    public ListPopupWindow popupWindowSelectMatch;
    ListView listView;
    JoinedMatchesAdapter joinedMatchesAdapter;
    ListView winnerBreakupListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_offer, container, false);
        // The host activity serves as the context for dialogs, loaders and intents; onClick later
        // casts it to HomeActivity.
        mContext = getActivity();
        loading = view.findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);
        Utils.setSelectedLanguage(mContext);
        // A screen view hit is sent, under the Profile string, each time the view is created.
        mTracker= ((CriczarApplication)getActivity().getApplication()).getDefaultTracker();
        // Set screen name.
        mTracker.setScreenName(mContext.getResources().getString(R.string.Profile));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        customViewPager = view.findViewById(R.id.customViewPager);
        circlePageIndicator = view.findViewById(R.id.indicator);
        noDataLayout = view.findViewById(R.id.noDataLayout);
        locationFlag = false;
        requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_team_default);
        requestOptions.error(R.drawable.ic_team_default);
        // With clipping off, neighbouring slider pages draw into the pager's padding, and a 20 px
        // margin separates them.
        customViewPager.setClipToPadding(false);
        customViewPager.setPageMargin(20);
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rvCaseBonus = view.findViewById(R.id.rvCaseBonus);
        // With HORIZONTAL orientation the drawable is drawn between adjacent cards and acts as a
        // spacer.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.vertical_divider_space_recycleview));
        rvCaseBonus.addItemDecoration(dividerItemDecoration);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        rvCaseBonus.setLayoutManager(linearLayoutManager);

        tvPromocodesTitle = view.findViewById(R.id.tvPromocodesTitle);
        tvPromocodesTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvCaseBonusTitle = view.findViewById(R.id.tvCaseBonusTitle);
        tvCaseBonusTitle.setTypeface(CriczarApplication.fontTypeFace);
        rvPromocodes= view.findViewById(R.id.rvPromocodes);
        DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL);
        dividerItemDecoration1.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.vertical_divider_space_recycleview));
        rvPromocodes.addItemDecoration(dividerItemDecoration1);

        LinearLayoutManager linearLayoutManager1
                = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);
        rvPromocodes.setLayoutManager(linearLayoutManager1);



        // Set before getOfferDetails so that an onShowedFragment call arriving while this request
        // is in flight does not start a duplicate.
        isFromOnCreate = true;
        mAdView = view.findViewById(R.id.adView);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3")
                .build();
        mAdView.loadAd(adRequest);
        getOfferDetails();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Passes the whole offer model, the chosen amount and the code as extras. Request code 2 makes
     * onActivityResult fetch the offers again whatever result comes back.
     */
    public void callAddCaseActivty(String amount, String code){
        Intent intent = new Intent(mContext, AddCashActivity.class);
        intent.putExtra("offerDetailsModel", offerDetailsModel);
        intent.putExtra("price", amount);
        intent.putExtra("PromoCode", code);
        startActivityForResult(intent, 2);
    }
    /**
     * When offline, the method clears isFromOnCreate, shows an alert and returns without showing
     * the loader. Otherwise it shows the loader and enqueues the call. Retrofit on Android
     * delivers these callbacks on the main thread.
     */
    private void getOfferDetails() {
        if(!CheckNet.IsInternet(mContext)){
            isFromOnCreate = false;
            Utils.alertDialog(
                    mContext,
                    "",
                    Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString()
            );
            return;
        }
        Utils.showLoading(mContext, loading);

        Call<OfferDetailsModel> call1 = ApiInterfaceClass.callApiInterface(mContext).getOfferDetails();
        call1.enqueue(new Callback<OfferDetailsModel>() {

            @Override
            public void onResponse(Call<OfferDetailsModel> call, Response<OfferDetailsModel> response) {
                // If the fragment was detached before the reply, nothing is touched, including the
                // loader and isFromOnCreate.
                if (isAdded()) {
                    isFromOnCreate = false;
                    // A response counts as success only when it is HTTP 200 and its success string
                    // equals "true", ignoring case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        offerDetailsModel = response.body();
                        seasonPassesList = offerDetailsModel.getData().getSeason_passes();
                        cashBonusList = offerDetailsModel.getData().getCash_bonus();
                        promoCodeList = offerDetailsModel.getData().getPromo_code();
                        // Binding is deferred to the handler, so the views update on a later pass
                        // of the message loop.
                        handler.sendMessage(new Message());
                        Log.i("TAG", "onResponse: " +  offerDetailsModel.getMessage());
                    } else if(response.body()  !=  null || response.code() == 500){
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext,"",Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        }else if(response.code() == 500) {
                            Utils.alertDialog(mContext,"",Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        }
                        else {
                            Utils.alertDialog(mContext,"",Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        // This branch is reached by a non-success response with no body other than
                        // 500, such as a 404, which Retrofit returns with a null body.
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }

                    // The loader is hidden after every branch, but only while the fragment is
                    // added.
                    Utils.hideLoading(mContext, loading);
                }
            }

            @Override
            public void onFailure(Call<OfferDetailsModel> call, Throwable t) {
                // There is no isAdded check here, so the flag is reset and the loader hidden even
                // if the fragment is detached. The error is handed to Utils.handleNetworkError.
                isFromOnCreate = false;
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: "+ t.getMessage());
                Utils.handleNetworkError(mContext, t);


            }
        });
    }

    @Override
    public void onShowedFragment() {
        // Refetches every time the tab is shown, except while the request started in onCreateView
        // is still pending.
        if(!isFromOnCreate){
            getOfferDetails();
        }
    }

    @Override
    public void onClick(View v) {
        // Requires the host activity to be a HomeActivity; the cast fails under any other host.
        if(v.getId() == R.id.txtJoinNow){
            ((HomeActivity)mContext).setFixtureFragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Code 1 refreshes only when the result is 1, while code 2 refreshes on any result,
        // including a cancel.
        if(requestCode == 1 && resultCode == 1){
            getOfferDetails();
        }else if(requestCode == 2){
            getOfferDetails();
        }
    }

    @Override
    public void onDestroyView() {
        // The ad is destroyed together with the view because the next onCreateView creates and
        // loads a new one.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
