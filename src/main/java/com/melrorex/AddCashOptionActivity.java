/*
 * Lets the user add cash to a wallet through one of two payment gateways and reports the outcome
 * back to the activity that started it. For Paytm, a checksum request to the app server returns
 * signed order data, which a main-thread Handler feeds into the Paytm SDK; the transaction result
 * then passes through a second Handler to a payment-record API call. For Razorpay, Checkout is
 * opened off the main thread, and its success callback posts the payment id to a server callback
 * API. Both server-confirmed paths set result code 121 and finish, echoing the contest id and team
 * array when the caller passed "join_contest". Choosing the Paytm external wallet inside Razorpay
 * Checkout triggers a raw HTTP OTP request on a background thread.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melrorex.model.CheckSumModel;
import com.melrorex.model.RazorpayCallbackRequest;
import com.melrorex.model.UserPayment;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.razorpay.Checkout;
import com.razorpay.ExternalWalletListener;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements PaymentResultListener and ExternalWalletListener so that Razorpay Checkout can report
 * payment success, payment error and external-wallet selection back to this activity once
 * co.open(this, ...) has been called.
 */
public class AddCashOptionActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultListener, ExternalWalletListener {

    TextView tvCcWallet;
    TextView tvNetBanking;
    TextView tvUPI;
    TextView tvPoweredBy;
    TextView tvOtherPaymentOption;
    TextView tvOtherWallet;
    TextView tvOr;
    TextView txtTitle;
    CardView addViaRazorPay;
    Context mContext;
    private ImageView ivBack;
    /**
     * Amount requested by the caller, kept as text: sent unchanged to the checksum API and the
     * Razorpay callback, and parsed as a float and multiplied by 100 only for Checkout.
     */
    String inputAmount;
    /**
     * Caller tag from the "from_where" extra; only "join_contest" (case-insensitive) makes the
     * result intent carry contest_id and team_array back.
     */
    String from;
    private ImageView loading;
    RelativeLayout rlAddViaPayTM;
    Tracker mTracker;
    TextView tvAddPayTM;
    /**
     * Passed through untouched so the caller can resume joining this contest with these teams
     * after the balance is topped up.
     */
    String contestId;
    String[] teams;
    String totalBalance;
    /**
     * Promo code from the intent, attached to both the Paytm payment record and the Razorpay
     * callback request; it may be null if the extra was absent.
     */
    String promoCode;

    /**
     * THis function is used for initializing
     * the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cash_option);
        // Preloads Checkout resources early so the later co.open call in startPayment has less to
        // load.
        Checkout.preload(getApplicationContext());
        Utils.setSelectedLanguage(this);


        // mContext must be set before initViews, because initViews passes it to Utils.initLoading;
        // moving this line down would hand that call a null context.
        mContext = this;
        initViews();
        setFonts();
        setListeners();
        // Extras are read after the listeners are attached, which is harmless because no click can
        // be delivered before onCreate returns.
        from = getIntent().getStringExtra("from_where");
        contestId = getIntent().getStringExtra("contest_id");
        teams = getIntent().getStringArrayExtra("team_array");
        inputAmount = getIntent().getStringExtra("required_amount");

        promoCode= getIntent().getStringExtra("PromoCode");
        totalBalance ="0";
        DisplayMetrics displaymetrics;
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics = new DisplayMetrics());
        /*Obtain the shared Tracker instance.*/
        CriczarApplication application = (CriczarApplication) getApplication();
        // Sends one screen-view hit to Analytics each time the activity is created, including
        // re-creation after a rotation.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Choose Payment Gateway");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * This function is used to initializes
     * the views of the activty.
     */
    private void initViews() {
        // The loading ImageView also gates input: dispatchTouchEvent and onKeyDown swallow events
        // while it is shown.
        loading = (ImageView) findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        tvCcWallet = (TextView) findViewById(R.id.tvCcWallet);
        tvNetBanking = (TextView) findViewById(R.id.tvNetBanking);
        tvUPI = (TextView) findViewById(R.id.tvUPI);
        tvPoweredBy = (TextView) findViewById(R.id.tvPoweredBy);
        tvOtherPaymentOption = (TextView) findViewById(R.id.tvOtherPaymentOption);
        tvOtherWallet = (TextView) findViewById(R.id.tvOtherWallet);
        tvOr = (TextView) findViewById(R.id.tvOr);
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        rlAddViaPayTM = (RelativeLayout) findViewById(R.id.rlAddViaPayTM);
        addViaRazorPay = findViewById(R.id.addViaRazorPay);
        tvAddPayTM = (TextView) findViewById(R.id.tvAddPayTM);

        txtTitle.setText(getString(R.string.ChoosePaymentMethod));
    }

    /**
     * This method is called when an
     * item is selected from activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the action-bar home button like the on-screen back arrow, so both routes leave
        // without setting a result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * This function is used to set the fonts to views.
     */
    private void setFonts() {
        tvOr.setTypeface(CriczarApplication.fontTypeFace);
        tvOtherPaymentOption.setTypeface(CriczarApplication.fontTypeFace);
        tvOtherWallet.setTypeface(CriczarApplication.fontTypeFace);
        tvCcWallet.setTypeface(CriczarApplication.fontTypeFace);
        tvNetBanking.setTypeface(CriczarApplication.fontTypeFace);
        tvUPI.setTypeface(CriczarApplication.fontTypeFace);
        tvPoweredBy.setTypeface(CriczarApplication.fontTypeFace);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvAddPayTM.setTypeface(CriczarApplication.fontTypeFace);
    }

    /**
     * function set the listener to views of the activity.
     */
    private void setListeners() {
        // Only these three views respond to taps; the other text views are labels that are styled
        // by setFonts.
        ivBack.setOnClickListener(this);
        rlAddViaPayTM.setOnClickListener(this);
        addViaRazorPay.setOnClickListener(this);
    }

    /**
     * This method is used implemental method of OnClickListener
     * and performs the activities when view is clicked.
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id: back exits, the Paytm row starts the checksum flow, and the
        // Razorpay card starts Checkout.
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlAddViaPayTM:
                // Starts the Paytm chain: getCheckSum, then handler, then the Paytm SDK, then
                // handler1, then getUserPayment.
                getCheckSum(inputAmount);
                break;
            case R.id.addViaRazorPay:

                // Runs startPayment on a worker thread. For example, an inputAmount of "50"
                // becomes 50 × 100 = 5000.0 and reaches Checkout as the string "5000.0".
                // Float.parseFloat throws if inputAmount is null or not numeric, and the exception
                // is thrown inside this thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Razorpay expects the amount in paise
                        startPayment(Float.parseFloat(inputAmount)*100);
                    }
                }).start();


                break;

        }
    }

    /**
     * This function api call to get the checksum.
     */
    private void getCheckSum(String amount) {
        // Without connectivity the user sees an alert and no request is built.
        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        // The request carries only the stored user id and the amount; the server replies with the
        // full signed order parameters.
        CheckSumModel checkSumModelRequest = new CheckSumModel();
        checkSumModelRequest.setUser_id(AppSharePrefs.getInstance().readStringInSPrefs(this, "user_id"));
        checkSumModelRequest.setTxn_amount(amount);
        ApiInterfaceClass.callApiInterface(this).getCheckSum(checkSumModelRequest).enqueue(new Callback<CheckSumModel.CheckSumModelResponse>() {
            @Override
            public void onResponse(Call<CheckSumModel.CheckSumModelResponse> call, Response<CheckSumModel.CheckSumModelResponse> response) {
                // Success requires both HTTP 200 and a success flag of "true"; the payload is then
                // posted to handler rather than used directly, so the Paytm transaction starts in
                // a later main-loop pass.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    CheckSumModel.CheckSumModelResponse mRes = response.body();
                    Log.i("TAG", "onResponse: " + mRes.getMessage());
                    Message message = new Message();
                    message.obj = mRes.getData();
                    handler.sendMessage(message);
                } else {
                    // Retrofit leaves body() null for non-2xx replies, so a 500 is let in
                    // explicitly and other null-body failures fall to the generic toast.
                    if (response.body() != null || response.code() == 500) {
                        // A 200 reply whose message is "Invalid Token" is treated as an expired
                        // login and shows the session-expiry dialog; any other 200 failure shows
                        // the server's own message.
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.InternalServerError)).toString());
                        } else Utils.alertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    } else {
                        Toast.makeText(AddCashOptionActivity.this, Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckSumModel.CheckSumModelResponse> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.getMessage());
                // Transport failures such as a timeout or no route are passed to the shared
                // network-error handler.
                Utils.handleNetworkError(AddCashOptionActivity.this, t);
            }
        });
    }

    /**
     * Created with the looper of the thread that builds the activity, the main thread, so
     * handleMessage runs on the UI thread where the Paytm SDK can start its activity.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // msg.obj is always the Data object posted by getCheckSum's success branch; no other
            // code in this activity sends to this handler.
            CheckSumModel.CheckSumModelResponse.Data _data = (CheckSumModel.CheckSumModelResponse.Data) msg.obj;
            // Production service for production server
            PaytmPGService Service = PaytmPGService.getProductionService();
            // Every order field is copied verbatim from the server reply, so the CHECKSUMHASH
            // computed by the server still matches these exact values.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("MID", _data.getMID());
            paramMap.put("ORDER_ID", _data.getORDER_ID());
            paramMap.put("CUST_ID", _data.getCUST_ID()); // unique customer identification
            paramMap.put("MSISDN", _data.getMSISDN()); //customer mobile number
            paramMap.put("EMAIL", _data.getEMAIL()); // customer email id
            paramMap.put("VERIFIED_BY", _data.getVERIFIED_BY());
            paramMap.put("IS_USER_VERIFIED", _data.getIS_USER_VERIFIED());

            paramMap.put("TXN_AMOUNT", _data.getTXN_AMOUNT()); // transaction amount
            paramMap.put("CHANNEL_ID", _data.getCHANNEL_ID());
            paramMap.put("WEBSITE", _data.getWEBSITE());
            paramMap.put("INDUSTRY_TYPE_ID", _data.getINDUSTRY_TYPE_ID());
            paramMap.put("CALLBACK_URL", _data.getCALLBACK_URL());

            // If reading the hash throws, the map is sent without CHECKSUMHASH and the transaction
            // still proceeds.
            try {
                paramMap.put("CHECKSUMHASH", _data.getCheck_sumhash());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The cast is a no-op, because paramMap is already a HashMap.
            PaytmOrder Order = new PaytmOrder((HashMap<String, String>) paramMap);
            Service.initialize(Order, null);

            // Launches the Paytm payment UI from this activity; the outcome arrives only through
            // the callback methods below.
            Service.startPaymentTransaction(AddCashOptionActivity.this, true, true,
                    new PaytmPaymentTransactionCallback() {
                        @Override
                        public void someUIErrorOccurred(String inErrorMessage) {
                            Toast.makeText(getApplicationContext(), "UI Error " + inErrorMessage, Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onTransactionResponse(Bundle inResponse) {
                            Message msg = new Message();
                            // Bundle.deepCopy exists only from API 26, so older devices read the
                            // SDK's bundle directly, while newer ones read from an independent
                            // copy.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                Bundle in = inResponse.deepCopy();
                                inResponse = in;
                            }
                            // Each field is copied from the gateway response into the record sent
                            // to the app server; a key that is missing yields null for that field.
                            UserPayment userPayment = new UserPayment();
                            userPayment.setBANKNAME(inResponse.getString("BANKNAME"));
                            userPayment.setBANKTXNID(inResponse.getString("BANKTXNID"));
                            userPayment.setCHECKSUMHASH(inResponse.getString("CHECKSUMHASH"));
                            userPayment.setCURRENCY(inResponse.getString("CURRENCY"));
                            userPayment.setGATEWAYNAME(inResponse.getString("GATEWAYNAME"));
                            userPayment.setMID(inResponse.getString("MID"));
                            userPayment.setORDERID(inResponse.getString("ORDERID"));

                            userPayment.setPAYMENTMODE(inResponse.getString("PAYMENTMODE"));
                            userPayment.setRESPCODE(inResponse.getString("RESPCODE"));
                            userPayment.setRESPMSG(inResponse.getString("RESPMSG"));
                            userPayment.setSTATUS(inResponse.getString("STATUS"));
                            userPayment.setTXNAMOUNT(inResponse.getString("TXNAMOUNT"));
                            userPayment.setTXNDATE(inResponse.getString("TXNDATE"));
                            userPayment.setTXNID(inResponse.getString("TXNID"));
                            // The promo code is not part of the gateway response, so it is added
                            // from the intent extra.
                            userPayment.setPromo_code(promoCode);
                            // Only STATUS "TXN_FAILURE" is shown as cancelled; any other status,
                            // including a pending one, is shown as success.
                            if ("TXN_FAILURE".equalsIgnoreCase(inResponse.getString("STATUS"))) {
                                Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).
                                        show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Payment Success ", Toast.LENGTH_LONG).
                                        show();
                            }

                            // Both failed and successful transactions are forwarded, so the server
                            // receives a record of every response the SDK delivers.
                            msg.obj = userPayment;
                            handler1.sendMessage(msg);
                        }

                        @Override
                        public void networkNotAvailable() {
                            Toast.makeText(getApplicationContext(), "Network connection error: Check your internet connectivity", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void clientAuthenticationFailed(String inErrorMessage) {
                            Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + inErrorMessage.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onErrorLoadingWebPage(int iniErrorCode,
                                                          String inErrorMessage, String inFailingUrl) {
                            Toast.makeText(getApplicationContext(), "Unable to load webpage " + inErrorMessage.toString(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onBackPressedCancelTransaction() {
                            Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).
                                    show();
                        }

                        @Override
                        public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                            // Unlike onTransactionResponse, a cancel that arrives here is only
                            // shown as a toast and is never reported to the server.
                            Toast.makeText(getApplicationContext(), "Transaction Cancelled" + inResponse.toString(), Toast.LENGTH_LONG).
                                    show();
                        }


                    });
            return false;
        }
    });

    /**
     * Also bound to the main looper; it moves the UserPayment from the SDK callback into
     * getUserPayment on the UI thread.
     */
    Handler handler1 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            UserPayment _data = (UserPayment) msg.obj;
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            getUserPayment(_data);
            return false;
        }
    });

    /**
     * This function api call for get the user payment
     */
    private void getUserPayment(UserPayment userPayment) {
        // If the network dropped after paying, the record is not sent and the activity stays open
        // with no result set.
        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Log.i("Payment", "Inside getUserPayment: ");
        // Posts the gateway response to the server, which uses it to update the user's balance; no
        // loading indicator is shown, so input stays enabled during this call.
        ApiInterfaceClass.callApiInterface(this).userPayment(userPayment).enqueue(new Callback<UserPayment.UserPaymentResponse>() {
            @Override
            public void onResponse(Call<UserPayment.UserPaymentResponse> call, Response<UserPayment.UserPaymentResponse> response) {
                // A confirmed record ends the activity with result code 121 in both branches; only
                // the extras differ.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    UserPayment.UserPaymentResponse mRes = response.body();
                    Log.i("Payment", "Inside getUserPayment: Response from" + from);
                    if ("join_contest".equalsIgnoreCase(from)) {
                        Intent intent = new Intent();
                        intent.putExtra("contest_id", contestId);
                        intent.putExtra("team_array", teams);
                        // The caller receives the same contest id and team array it passed in, so
                        // it can retry joining the contest.
                        AddCashOptionActivity.this.setResult(121, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        AddCashOptionActivity.this.setResult(121, intent);
                        finish();
                    }
                    Log.i("TAG", "onResponse: " + mRes.getMessage());
                } else {
                    // Same error ladder as getCheckSum: an expired token, a server error, the
                    // server's message, then a generic toast when there is no body.
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(AddCashOptionActivity.this, Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<UserPayment.UserPaymentResponse> call, Throwable t) {
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(AddCashOptionActivity.this, t);
            }
        });

    }

    /**
     * Blocks touch events while the loading indicator is shown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Consuming the event by returning true keeps taps from reaching any view while
        // RazorpayCallback's request is pending, the only place in this class that shows the
        // indicator.
        if (loading != null && loading.isShown()) return true;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Blocks key events while the loading indicator is shown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) return true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Called by Razorpay Checkout with the payment id; the amount sent is the original rupee text,
     * not the paise value given to Checkout.
     */
    @Override
    public void onPaymentSuccess(String s) {
        RazorpayCallbackRequest razorpayCallbackRequest = new RazorpayCallbackRequest();
        razorpayCallbackRequest.setUser_id(AppSharePrefs.getInstance().readStringInSPrefs(this, "user_id"));
        razorpayCallbackRequest.setRazorpay_payment_id(s);
        razorpayCallbackRequest.setAmount(inputAmount);
        razorpayCallbackRequest.setPromo_code(promoCode);
        RazorpayCallback( razorpayCallbackRequest);
    }

    @Override
    public void onPaymentError(int i, String s) {
        Toast.makeText(getApplicationContext(), "Payment Failed ", Toast.LENGTH_LONG).
                show();
    }

    /**
     * Matches the whole string as digits, whitespace, then one or two letter-only words: "12 Main"
     * and "12 Main Street" pass, while "12 Main Street West" and "Main 12" fail. A null address
     * throws.
     */
    public static boolean validateAddress(String address) {
        return address.matches("\\d+\\s+([a-zA-Z]+|[a-zA-Z]+\\s[a-zA-Z]+)");
    }

    /**
     * Builds the Checkout options and opens the payment sheet; the result comes back through
     * onPaymentSuccess, onPaymentError or onExternalWalletSelected.
     */
    public void startPayment(Float amount) {
        final Checkout co = new Checkout();
        // The logo is a drawable resource id shown in the Checkout header.
        co.setImage(R.drawable.applogo);
        try {
            JSONObject options = new JSONObject();
            options.put("name", "criCzar");
            options.put("description", "Most Trusted Fantasy Platform");
            options.put("currency", "INR");
            // The float is concatenated as text, so 5000.0 is sent as "5000.0" rather than as an
            // integer.
            options.put("amount", amount+"");
            // Prefilled contact and email come from shared preferences; if a key is unset, the
            // stored read result is passed as is.
            options.put("prefill.contact", AppSharePrefs.getInstance().readStringInSPrefs(mContext, "Mobile_Number"));
            options.put("prefill.email", AppSharePrefs.getInstance().readStringInSPrefs(mContext, "email"));
            // Any exception from building the options or opening Checkout is only logged, so the
            // user sees nothing and can tap again.
            co.open(this, options);
        } catch (Exception e) {
            Log.e("Error*****", "Error in starting Razorpay Checkout", e);
        }


    }
    /**
     * Reports the Razorpay payment id to the app server; it is the only call in this class that
     * shows the loading indicator and so blocks input.
     */
    private void RazorpayCallback(RazorpayCallbackRequest razorpayCallbackRequest) {
        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        // The indicator is shown only after the connectivity check passes, so an offline alert
        // never leaves input blocked.
        Utils.showLoading(this, loading);
        Log.i("Payment", "Inside getUserPayment: ");
        ApiInterfaceClass.callApiInterface(this).razorpayCallback(razorpayCallbackRequest).enqueue(new Callback<RazorpayCallbackRequest.RazorpayCallbackResponse>() {
            @Override
            public void onResponse(Call<RazorpayCallbackRequest.RazorpayCallbackResponse> call, Response<RazorpayCallbackRequest.RazorpayCallbackResponse> response) {
                // On confirmation the user sees a success toast, and the activity returns 121 with
                // the same extras rule as getUserPayment.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    RazorpayCallbackRequest.RazorpayCallbackResponse mRes = response.body();


                    Log.i("Payment", "Inside getUserPayment: Response from" + from);
                    Toast.makeText(getApplicationContext(), "Payment Success ", Toast.LENGTH_LONG).
                            show();
                    Log.i("TAG", "onResponse: " + mRes.getMessage());
                    if ("join_contest".equalsIgnoreCase(from)) {
                        Intent intent = new Intent();
                        intent.putExtra("contest_id", contestId);
                        intent.putExtra("team_array", teams);
                        AddCashOptionActivity.this.setResult(121, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        AddCashOptionActivity.this.setResult(121, intent);
                        finish();
                    }
                } else {
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) {
                            Utils.alertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(AddCashOptionActivity.this, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(AddCashOptionActivity.this, Utils.actionBarTitle(AddCashOptionActivity.this.getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs after every response branch, so the indicator and the input block end even
                // when an error dialog is shown.
                Utils.hideLoading(AddCashOptionActivity.this, loading);
            }

            @Override
            public void onFailure(Call<RazorpayCallbackRequest.RazorpayCallbackResponse> call, Throwable t) {
                // Hidden before the error handling so the input block is lifted even if the error
                // handler shows a dialog.
                Utils.hideLoading(AddCashOptionActivity.this, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(AddCashOptionActivity.this, t);
            }
        });

    }

    @Override
    public void onExternalWalletSelected(String walletName, PaymentData paymentData) {

        // Exact, case-sensitive match; any other wallet name is ignored and nothing else happens.
        if(walletName.equals("paytm")){
            // The HTTP call runs on a worker thread because Android forbids network access on the
            // main thread; its return value is discarded.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    sendOtpApi();

                }
            }).start();


        }
    }


    /**
     * Sends a JSON POST and returns only the first line of the reply: an empty string when offline
     * or on any exception, and null when the reply body is empty.
     */
    private String sendOtpApi() {

        if (!CheckNet.IsInternet(this)) {
            Utils.alertDialog(this, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            // This early return happens on the calling worker thread, so the alert is also
            // requested from that thread.
            return "";
        }

        String email = "user@mail.example";
        String phone = "5550100000";
        String clientId = "YOUR_PAYTM_CLIENT_ID";

        String scope = "wallet";
        String responseType = "token";


        // A TreeMap sorts the keys, so the JSON is always written in the order clientId, email,
        // phone, responseType, scope.
        TreeMap<String, Object> treeMap =new TreeMap<>();

        treeMap.put("email",email);
        treeMap.put("phone",phone);
        treeMap.put("clientId",clientId);
        treeMap.put("scope",scope);
        treeMap.put("responseType",responseType);
        HttpURLConnection httpURLConnection = null;
        try {
            // JSONObject copies the map's entries, giving a single-line JSON body.
            String jsonRequest=new JSONObject(treeMap).toString();
            URL mUrl=new URL("https://accounts-uat.paytm.com/signin/otp");
            httpURLConnection = (HttpURLConnection) mUrl.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoOutput(true);
            // writeBytes sends the low byte of each char, which is exact for ASCII text; the
            // stream is closed before the reply is read.
            DataOutputStream wr = new DataOutputStream(httpURLConnection.getOutputStream());
            wr.writeBytes(jsonRequest);
            wr.close();

            InputStream is = httpURLConnection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            String line;

            // Only one line is read; any further lines in the reply are dropped.
            line = rd.readLine();
            if (line != null) {

                System.out.append("Response Json = " + line);
            }

            System.out.append("Requested Json = " + jsonRequest + " ");

            rd.close();
            // Returns the first line, which the caller in onExternalWalletSelected discards.
            return line;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an HTTP error status that makes getInputStream throw, is
            // printed and reported as an empty string.
            return "";
        } finally {
            // The connection is released on every exit path after it was opened; the offline
            // return happens before this try, so nothing is left open there.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

    }


}
