/*
 * Lets the user choose an amount to add to their balance, optionally with a promo code, then
 * passes the amount on to AddCashOptionActivity and relays its result back to the caller. onCreate
 * reads intent extras (origin, required amount, balance, contest id, teams, offer details) to
 * prefill the screen. Offer details come either from the intent or from getOfferDetails, and both
 * paths end in activeOffer, which fills the horizontal offer list. The fields price and
 * promCodeApply link the promo-code setters, activeOffer and the amount TextWatcher: an applied
 * code stays only while the entered amount equals price. Network calls show the loading image,
 * which blocks touches and key presses until it is hidden.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.adapters.ActiveOfferAdapter;
import com.melrorex.model.ActiveOfferModel;
import com.melrorex.model.CommonResponseModel;
import com.melrorex.model.OfferDetailsModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.razorpay.Checkout;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick handles every view registered with this activity as its listener, both in
 * setListeners and in initViews.
 */
public class AddCashActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Origin tag read from the "from_where" extra. The value "join_contest" changes the title, the
     * prefilled amount and the extras returned on success, and the tag is sent back in
     * onBackPressed.
     */
    String from;
    EditText edTxtAddCash;
    TextView edTxtPromoCode;
    TextView txtAddCash, txtAmountToAdd, tvAddHundred, tvAddTwoHundred, tvAddFiveHundred, txtTitle
            , txtCurrentBalance, txtCurrentBalanceCount, txtPromcode, tvApplyCode, tvRemove, txtAddCashToAccount;
    RelativeLayout addHundredLayout, addTwoHundredLayout, addFiveHundredLayout;
    private ImageView ivBack, loading;
    Context mContext;
    private AdView mAdView;
    Tracker mTracker;

    /**
     * Last amount parsed from the amount field. It keeps its old value when the field is emptied,
     * because parsing only runs on non-empty text.
     */
    float amountValue;
    /**
     * Read from the intent only when from is "join_contest"; otherwise null. It is forwarded to
     * AddCashOptionActivity and returned in the success result.
     */
    String contestId;
    String[] teams;

    /**
     * Shown as the current balance. It is "0" unless a TotalBalance extra is present, and
     * activeOffer later replaces the shown value with the balance from the offer details.
     */
    String totalBalance;
    String addCash;
    TextView tvActiveOfferTitle;
    RecyclerView rvActiveOffer;
    OfferDetailsModel offerDetailsModel;
    /**
     * Set to true by activeOffer when the intent carries a promo code, and by setPromoCode. The
     * amount TextWatcher clears it once the amount no longer matches price.
     */
    boolean promCodeApply;
    /**
     * Amount that an applied promo code belongs to, taken from the "price" extra or from
     * setPromoCode. It is compared, as a float, with amountValue.
     */
    String price;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cash);
        // Razorpay's preload warms up its checkout ahead of time so the later payment step opens
        // faster.
        Checkout.preload(getApplicationContext());

        // mContext must be set before initViews, because Utils.initLoading receives it there.
        mContext = this;

        Utils.setSelectedLanguage(AddCashActivity.this);
        // initViews must run first, since setFonts and setListeners use the view fields it
        // assigns.
        initViews();
        setFonts();
        setListeners();

        from = getIntent().getStringExtra("from_where");
        String requiredAmount = getIntent().getStringExtra("required_amount");
        totalBalance = "0";

        // Defaults the amount to 100. For a contest join this is replaced by the required amount;
        // a null extra leaves the field empty.
        edTxtAddCash.setText("100");
        if ("join_contest".equalsIgnoreCase(from)) {
            edTxtAddCash.setText(requiredAmount);
            txtTitle.setText(getString(R.string.JoinContest));

            contestId = getIntent().getStringExtra("contest_id");
            teams = getIntent().getStringArrayExtra("team_array");
        } else {
            txtTitle.setText(getString(R.string.AddCash));
        }
        // The intent value replaces the "0" default only when the extra exists.
        if (getIntent().hasExtra("TotalBalance"))
        {
            totalBalance = getIntent().getStringExtra("TotalBalance");
        }
        txtCurrentBalanceCount.setText(totalBalance);

        //Set cursor position to the end of the text
        if (edTxtAddCash.getText().toString().length() > 0)
        {
            edTxtAddCash.setSelection(edTxtAddCash.getText().toString().length());
        }

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The listener is added after the initial setText calls, so those values do not update
        // amountValue. Later changes do, including the ones from activeOffer, setAmount,
        // setPromoCode and the quick-pick buttons.
        edTxtAddCash.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Example: a code applied with price "100". Typing until the field reads "1005" gives
            // 1005 ≠ 100, so the code text is cleared and promCodeApply becomes false. "100.0"
            // parses equal to "100" and keeps the code. An empty field always drops it.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if(!TextUtils.isEmpty(edTxtAddCash.getText().toString().trim())) {
                    amountValue = Float.parseFloat(edTxtAddCash.getText().toString().trim());
                }
                if(promCodeApply){
                    if(edTxtAddCash.getText().toString().length()>0){
                        if(Float.parseFloat(price) != amountValue){
                            edTxtPromoCode.setText("");
                            promCodeApply = false;
                        }
                    }else{
                        edTxtPromoCode.setText("");
                        promCodeApply = false;
                    }
                }
            }
        });

        // Offer details passed in the intent skip the network request. Either way, activeOffer
        // builds the list once a model is available.
        offerDetailsModel = (OfferDetailsModel) getIntent().getSerializableExtra("offerDetailsModel");
        if (offerDetailsModel != null) {
            activeOffer();
        } else {
            getOfferDetails();
        }

        //Set up the AdView
        mAdView = (AdView) findViewById(R.id.adView);
        // The ad request registers one test device before loading the banner.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3").build();
        mAdView.loadAd(adRequest);
        // Every ad callback is empty, so load failures and clicks have no effect on this screen.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });

        // Obtain the shared Tracker instance.
        CriczarApplication application = (CriczarApplication) getApplication();
        // The screen view is always reported under the AddCash name, even when the title shows
        // JoinContest.
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName(getResources().getString(R.string.AddCash));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /*
     * Method to initialise the views.
     */
    private void initViews()
    {
        // The loading image is initialised first, because showLoading, hideLoading,
        // dispatchTouchEvent and onKeyDown all depend on it.
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);
        txtAmountToAdd = (TextView) findViewById(R.id.txtAmountToAdd);

        tvAddHundred = (TextView) findViewById(R.id.tvAddHundred);
        tvAddTwoHundred = (TextView) findViewById(R.id.tvAddTwoHundred);
        tvAddFiveHundred = (TextView) findViewById(R.id.tvAddFiveHundred);
        txtCurrentBalance = (TextView) findViewById(R.id.txtCurrentBalance);
        edTxtAddCash = (EditText) findViewById(R.id.edTxtAddCash);
        txtAddCash = (TextView) findViewById(R.id.txtAddCash);
        txtAddCashToAccount = (TextView) findViewById(R.id.txtAddCashToAccount);
        txtCurrentBalanceCount = (TextView) findViewById(R.id.txtCurrentBalanceCount);

        addTwoHundredLayout = (RelativeLayout) findViewById(R.id.addTwoHundredLayout);
        addHundredLayout = (RelativeLayout) findViewById(R.id.addHundredLayout);
        addFiveHundredLayout = (RelativeLayout) findViewById(R.id.addFiveHundredLayout);

        //Set cursor position to the end of the text
        edTxtAddCash.setSelection(edTxtAddCash.getText().toString().length());

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        // These labels match the values that onClick writes for the 100, 200 and 500 quick-pick
        // layouts.
        tvAddHundred.setText("100");
        tvAddTwoHundred.setText("200");
        tvAddFiveHundred.setText("500");

        txtPromcode = (TextView) findViewById(R.id.txtPromcode);
        txtPromcode.setTypeface(CriczarApplication.fontTypeFace);
        edTxtPromoCode = (TextView) findViewById(R.id.edTxtPromoCode);
        edTxtPromoCode.setTypeface(CriczarApplication.fontTypeFace);
        tvApplyCode = (TextView) findViewById(R.id.tvApplyCode);
        tvApplyCode.setTypeface(CriczarApplication.fontTypeFace);
        tvApplyCode.setOnClickListener(this);
        tvRemove = (TextView) findViewById(R.id.tvRemove);
        tvRemove.setTypeface(CriczarApplication.fontTypeFace);
        tvRemove.setOnClickListener(this);
    }

    /**
     * Prefills the amount and promo code from the intent, shows the balance from the offer
     * details, and fills rvActiveOffer with one item per promo code. A promo code from the intent
     * is locked in green, and both the Apply and Remove controls are hidden, so it cannot be
     * changed on this screen. The method does nothing while offerDetailsModel is null.
     */
    public void activeOffer() {
        if (offerDetailsModel != null) {
            price = getIntent().getStringExtra("price");
            String promoCode = getIntent().getStringExtra("PromoCode");
            if(!TextUtils.isEmpty(price)) {
                // This setText fires the amount TextWatcher, but promCodeApply is only set
                // afterwards, so the code text is not cleared here.
                edTxtAddCash.setText(price);
                edTxtAddCash.setSelection(price.length());
            }
            if(!TextUtils.isEmpty(promoCode)) {
                edTxtPromoCode.setText(promoCode);
                promCodeApply = true;
                edTxtPromoCode.setEnabled(false);
                edTxtPromoCode.setClickable(false);
                edTxtPromoCode.setTextColor(getResources().getColor(R.color.green_actionbar_color));
                tvRemove.setVisibility(View.GONE);
                tvApplyCode.setVisibility(View.GONE);
            }


            // Overrides the balance taken from the TotalBalance extra.
            txtCurrentBalanceCount.setText(offerDetailsModel.getData().getTotal_balance());


            ArrayList<ActiveOfferModel> activeList = new ArrayList<>();
            ActiveOfferModel model;
            // Each promo code becomes an item of type "PromoCode", and its required amount becomes
            // the item price.
            for (OfferDetailsModel.PromoCode code : offerDetailsModel.getData().getPromo_code()) {
                model = new ActiveOfferModel();
                model.setTitle(code.getTitle());
                model.setDescription(code.getDescription());
                model.setType("PromoCode");
                model.setCoupon_code(code.getCoupon_code());
                model.setPrice(code.getRequired_amount());
                activeList.add(model);
            }

            tvActiveOfferTitle = (TextView) findViewById(R.id.tvActiveOfferTitle);
            tvActiveOfferTitle.setTypeface(CriczarApplication.fontTypeFace);
            rvActiveOffer = (RecyclerView) findViewById(R.id.rvActiveOffer);

            // A HORIZONTAL orientation draws the divider drawable between items laid out side by
            // side, matching the horizontal layout manager below.
            DividerItemDecoration itemDecor = new DividerItemDecoration(mContext, LinearLayoutManager.HORIZONTAL);
            itemDecor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.vertical_divider_space_recycleview));
            rvActiveOffer.addItemDecoration(itemDecor);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvActiveOffer.setLayoutManager(layoutManager);
            ActiveOfferAdapter adapter = new ActiveOfferAdapter(mContext, activeList);
            rvActiveOffer.setAdapter(adapter);
        }
    }

    /**
     * Sets the amount and moves the cursor to the end; amount must not be null. This fires the
     * TextWatcher, which drops an applied code if the new amount differs from price.
     */
    public void setAmount(String amount){
        edTxtAddCash.setText(amount);
        edTxtAddCash.setSelection(amount.length());
    }

    /**
     * price is assigned before setText so the TextWatcher compares against the new amount.
     * Example: code applied at price 100, then setPromoCode("X", "200"): price becomes "200",
     * setText fires the watcher with 200 = 200, and the code is kept. Unlike activeOffer and
     * checkPromoCode, this does not lock the field or toggle Apply/Remove.
     */
    public void setPromoCode(String promoCode, String amount){
        price = amount;
        edTxtPromoCode.setText(promoCode);
        edTxtAddCash.setText(price);
        edTxtAddCash.setSelection(price.length());
        promCodeApply = true;
    }

    /*
     * Logic to handle the back button press on the action bar.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar home button follows the same path as the back key.
            case android.R.id.home:

                /**
                 * finish the activity on home button of action bar is pressed
                 */
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Result code 1 together with from_where tells the caller the user left without completing. It
     * is distinct from 121, which onActivityResult uses for success.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("from_where",from);
        setResult(1, intent);
        finish();//finishing activity
    }

    /*
     * Method to set font for all views.
     */
    private void setFonts()
    {
        txtCurrentBalance.setTypeface(CriczarApplication.fontTypeFace);
        edTxtAddCash.setTypeface(CriczarApplication.fontTypeFace);
        txtCurrentBalanceCount.setTypeface(CriczarApplication.fontTypeFace);
        txtAddCash.setTypeface(CriczarApplication.fontTypeFace);
        txtAddCashToAccount.setTypeface(CriczarApplication.fontTypeFace);
        txtAmountToAdd.setTypeface(CriczarApplication.fontTypeFace);
        tvAddHundred.setTypeface(CriczarApplication.fontTypeFace);
        tvAddTwoHundred.setTypeface(CriczarApplication.fontTypeFace);
        tvAddFiveHundred.setTypeface(CriczarApplication.fontTypeFace);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
    }

    /*
     * Set Listeners on views.
     */
    private void setListeners()
    {
        // The Apply and Remove controls get this listener in initViews, not here.
        txtAddCash.setOnClickListener(this);
        addHundredLayout.setOnClickListener(this);
        addTwoHundredLayout.setOnClickListener(this);
        addFiveHundredLayout.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /*
     * Handle the click events of every views assigned with setOnClickListener().
     * */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.txtAddCash:


                // The connection is checked before the amount is validated, so an offline user
                // sees only the connection alert.
                if (!CheckNet.IsInternet(AddCashActivity.this))
                {
                    Utils.alertDialog(AddCashActivity.this, "",
                            Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
                    return;
                }
                addCash = edTxtAddCash.getText().toString().trim();

                // Only the exact text "0" triggers the greater-than-zero alert; other spellings
                // such as "0.0" pass this check.
                if(TextUtils.isEmpty(addCash)){
                    Utils.alertDialog(AddCashActivity.this, "",
                            Utils.actionBarTitle(getString(R.string.EnterAmount)).toString());
                    return;
                } else if(!TextUtils.isEmpty(addCash) && addCash.equalsIgnoreCase("0")){
                    Utils.alertDialog(AddCashActivity.this, "",
                            Utils.actionBarTitle(getString(R.string.AmountGreaterZero)).toString());
                    return;
                }

                // The promo text is forwarded as it is shown, whether or not it was verified, and
                // becomes an empty string when blank.
                String promoCode = edTxtPromoCode.getText().toString();
                if(TextUtils.isEmpty(promoCode)) {
                    promoCode = "";
                }

                // Request code 121 pairs with onActivityResult. contestId and teams are null
                // unless the screen was opened for a contest join.
                Intent intent = new Intent(mContext, AddCashOptionActivity.class);
                intent.putExtra("from_where", from);
                intent.putExtra("required_amount", ""+addCash);
                intent.putExtra("contest_id", contestId);
                intent.putExtra("team_array", teams);
                intent.putExtra("PromoCode", promoCode);
                startActivityForResult(intent, 121);


                break;

            case R.id.addTwoHundredLayout:
                // Each quick pick fires the TextWatcher, which can drop an applied code whose
                // price differs.
                edTxtAddCash.setText("200");

                //Set cursor position to the end of the text
                edTxtAddCash.setSelection(edTxtAddCash.getText().toString().length());
                break;

            case R.id.addHundredLayout:
                edTxtAddCash.setText("100");

                //Set cursor position to the end of the text
                edTxtAddCash.setSelection(edTxtAddCash.getText().toString().length());
                break;

            case R.id.addFiveHundredLayout:
                edTxtAddCash.setText("500");

                //Set cursor position to the end of the text
                edTxtAddCash.setSelection(edTxtAddCash.getText().toString().length());
                break;

            case R.id.tvApplyCode:
                // The code is checked for emptiness before the amount, so only the first missing
                // value is reported.
                String promCode = edTxtPromoCode.getText().toString().trim();
                String amt = edTxtAddCash.getText().toString().trim();
                if (TextUtils.isEmpty(promCode)) {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.Please_Enter_Promocode)).toString());
                    return;
                } else if (TextUtils.isEmpty(amt)) {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.enter_amount)).toString());
                    return;
                }
                checkPromoCode(promCode, amt);
                break;
            case R.id.tvRemove:
                // Unlocks the promo field and swaps Remove back to Apply. promCodeApply and price
                // keep their current values.
                edTxtPromoCode.setText("");
                tvRemove.setVisibility(View.GONE);
                tvApplyCode.setVisibility(View.VISIBLE);
                edTxtPromoCode.setTextColor(getResources().getColor(R.color.black));
                edTxtPromoCode.setEnabled(true);
                edTxtPromoCode.setClickable(true);
                break;
        }
    }
    /*
     * Block touch events while the loading indicator is shown
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // While the loading image is visible, every touch is consumed so nothing can be clicked
        // during a request.
        if(loading != null) {
            if (loading.isShown()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only success (121) from the request started in onClick is handled. Any other result
        // leaves this screen open.
        if (requestCode == 121 && resultCode == 121) {
            if ("join_contest".equalsIgnoreCase(from)) {
                // For a contest join, the contest id and teams are returned so the caller can
                // continue joining with them.
                Intent intent = new Intent();
                intent.putExtra("contest_id",contestId);
                intent.putExtra("team_array",teams);
                setResult(121, intent);
                finish();
            } else {
                setResult(121, new Intent());
                finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // if loading is shown, consume the key event
        if(loading != null) {
            // Consumes every key, including back, while a request is running.
            if (loading.isShown()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity pauses, resumed after it resumes, and destroyed
        // before it is torn down.
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Sends promo_code and amount to the server. On success it shows the server message, locks the
     * field in green and swaps Apply for Remove; it does not set promCodeApply or price. When
     * offline, the alert is shown and no loading appears.
     */
    private void checkPromoCode(String promoCode, String amount) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        HashMap<String, String> map = new HashMap<>();
        map.put("promo_code", promoCode);
        map.put("amount", amount);
        Call<CommonResponseModel> responseCall = ApiInterfaceClass.callApiInterface(mContext).checkPromocode(map);
        responseCall.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                Log.i("TAG", "onResponse: "+response);
                // Branches in order: success; an error body or HTTP 500; anything else gets a
                // generic toast. The loading image is hidden after whichever branch runs.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    CommonResponseModel model = response.body();
                    Log.i("TAG", "onResponse: "+model.getMessage());
                    Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_LONG).show();
                    edTxtPromoCode.setEnabled(false);
                    edTxtPromoCode.setClickable(false);
                    edTxtPromoCode.setTextColor(getResources().getColor(R.color.green_actionbar_color));
                    tvRemove.setVisibility(View.VISIBLE);
                    tvApplyCode.setVisibility(View.GONE);
                } else if (response.body() != null || response.code() == 500) {
                    // A 200 response with success "false" and the message "Invalid Token" is
                    // treated as an expired login.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // Any other error with a body shows the server's own message.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                // On transport failure the loading image is hidden first, so
                // Utils.handleNetworkError can show its error to a screen that accepts input
                // again.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: "+t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }


    /**
     * Fetches offer details when none were passed in. When offline, only the alert is shown, and
     * the offer list and intent price/promo prefill never run.
     */
    private void getOfferDetails() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        Call<OfferDetailsModel> responseCall = ApiInterfaceClass.callApiInterface(mContext).getOfferDetails();
        responseCall.enqueue(new Callback<OfferDetailsModel>() {
            @Override
            public void onResponse(Call<OfferDetailsModel> call, final Response<OfferDetailsModel> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    // Stored before activeOffer, which returns early while offerDetailsModel is
                    // null.
                    offerDetailsModel = response.body();
                    activeOffer();
                    Utils.hideLoading(mContext, loading);
                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }

                // Runs after every branch, so the loading image is removed even when an error
                // dialog or toast is shown.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<OfferDetailsModel> call, Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: "+t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });

    }
}
