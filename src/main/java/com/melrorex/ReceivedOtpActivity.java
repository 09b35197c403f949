/*
 * Collects a one-time code from the user to finish either a new registration or the verification
 * of an existing user, with the path chosen by the "SignUpType" extra read in getIntentValue. The
 * "normal" path sends the serialized UserRegistration, with the code, state and city added, to the
 * registration API. Any other type posts the code with the user id to the verify endpoint. A local
 * broadcast receiver copies codes from "otp" broadcasts into the input field only while the screen
 * is resumed and before a deadline; a handler runnable unregisters it when that time runs out, and
 * resending restarts the window. Location is read on create and reverse-geocoded into the city and
 * state fields that both submit paths send, and while the loading image is shown all touches and
 * key presses are swallowed.
 */
package com.melrorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrorex.model.ResendOTPModel;
import com.melrorex.model.UserRegistration;
import com.melrorex.model.VerifyOTPModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.AppSharePrefs;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Constant;
import com.melrorex.utility.MyLocation;
import com.melrorex.utility.Utils;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceivedOtpActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private Context mContext;
    public TextView txtTitle;
    public TextView txtTitle1;
    public TextView txtSubTitle;
    public TextView txtReset;
    public TextView txtResendOTP;
    public TextView txtChangeNumber;
    private LinearLayout layoutReset;
    public EditText edOTP;
    /**
     * Holds the "SignUpType" extra. "normal" selects the registration call, "accountVerify"
     * returns a result to the caller after verification, and any other value goes to the home
     * screen after verification. It must not be null, because getIntentValue and onClick call
     * equalsIgnoreCase on it.
     */
    private String signUpType;
    /**
     * Assigned only on the "normal" path and null otherwise, so only that path may use it.
     */
    UserRegistration userRegistration;
    private String mobileNumber;
    /**
     * Captured from the input field on submit and later read by verifyOTP, so it must be set
     * before that call.
     */
    private String otpValue;
    private ImageView loading;

    private String userId;
    private String userName;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * the runnable runs on that same thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Uptime in milliseconds at which auto-fill stops. It uses the same clock as
     * Handler.postDelayed, so onResume can subtract the current uptime to get the delay still
     * left.
     */
    private long otpDeadline;

    /**
     * Starts empty and is replaced by the "InviteCode" extra on the non-normal path, where it
     * becomes null if that extra is absent.
     */
    String inviteCode ="";

    /**
     * Filled only when reverse geocoding returns an address, and otherwise left null and sent as
     * null in both submit paths.
     */
    String currentStateName, currentCityName;
    private MyLocation myLocation;
    /**
     * Set once a location could not be obtained. It keeps the settings alert from being shown a
     * second time and makes the submit click retry getLocation.
     */
    boolean locationFlag= false;
    private Double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_received_otp);
        mContext = this;
        Utils.setSelectedLanguage(this);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        txtTitle.setText(getResources().getString(R.string.reset));

        // Must run before Utils.initLoading, because the loading view is only assigned inside
        // initViews.
        initViews();
        Utils.initLoading(mContext, loading);
        // Reads the extras before any click can reach the fields that the submit and resend paths
        // depend on.
        getIntentValue();

        // after the OTP delay, stop listening for the auto-filled OTP
        runnable = new Runnable() {
            @Override
            public void run() {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                Log.d("TAG","BroadCast unrigister");
            }
        };

        // Starts the auto-fill window. For example, with a delay of 60000 ms and a resume 20000 ms
        // later, onResume computes 40000 ms remaining, registers the receiver and reposts the
        // runnable for those 40000 ms.
        otpDeadline = SystemClock.uptimeMillis() + Constant.otpDelay;
        handler.postDelayed(runnable, Constant.otpDelay);
        getLocation();
    }

    /**
     * Fills the fields from the launching intent. It throws if "SignUpType" is missing, or on the
     * "normal" path if "Registration" is missing.
     */
    public void getIntentValue() {
        signUpType = getIntent().getStringExtra("SignUpType");
        if (signUpType.equalsIgnoreCase("normal")) {
            userRegistration = (UserRegistration) getIntent().getSerializableExtra("Registration");
            mobileNumber = userRegistration.getMobile();
        } else {
            userId = getIntent().getStringExtra("UserId");
            userName = getIntent().getStringExtra("UserName");
            mobileNumber = getIntent().getStringExtra("MobileNumber");
            inviteCode = getIntent().getStringExtra("InviteCode");
        }

    }

    /**
     * @function initializing all the views
     */
    private void initViews() {
        loading = findViewById(R.id.loading);
        txtTitle1 = findViewById(R.id.txtTitle1);
        txtTitle1.setTypeface(CriczarApplication.fontTypeFace);
        txtSubTitle = findViewById(R.id.txtSubTitle);
        txtSubTitle.setTypeface(CriczarApplication.fontTypeFace);
        txtReset = findViewById(R.id.txtReset);
        txtReset.setTypeface(CriczarApplication.fontTypeFace);
        txtResendOTP = findViewById(R.id.txtResendOTP);
        txtResendOTP.setTypeface(CriczarApplication.fontTypeFace);

        txtChangeNumber = findViewById(R.id.txtChangeNumber);
        txtChangeNumber.setTypeface(CriczarApplication.fontTypeFace);
        edOTP = findViewById(R.id.edOTP);
        edOTP.setTypeface(CriczarApplication.fontTypeFace);
        layoutReset = findViewById(R.id.layoutReset);

        layoutReset.setOnClickListener(this);
        txtResendOTP.setOnClickListener(this);
        txtChangeNumber.setOnClickListener(this);
    }


    private void getLocation() {
        // Does nothing without a connection, which leaves city and state null unless a later
        // submit retries.
        if (CheckNet.IsInternet(ReceivedOtpActivity.this)) {
            myLocation = new MyLocation(ReceivedOtpActivity.this);
            if (myLocation.canGetLocation()) {
                longitude = myLocation.getLongitude();
                latitude = myLocation.getLatitude();
                Log.v("longitude", longitude + "");
                try {

                    // Asks for at most one address. Any exception from the geocoder is swallowed,
                    // so city and state keep whatever values they held before.
                    Geocoder gcd = new Geocoder(ReceivedOtpActivity.this, Locale.getDefault());
                    List<Address> addresses = gcd.getFromLocation(latitude,
                            longitude, 1);
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        currentCityName = address.getLocality();
                        currentStateName = address.getAdminArea();
                    }

                } catch (Exception e) {
                }

            } else {
                // Shows the settings alert only on the first failed attempt. The flag also tells
                // the submit click to try the lookup again.
                if (!locationFlag) {
                    Utils.showSettingsAlert(ReceivedOtpActivity.this);
                }
                locationFlag = true;

            }
        }
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter already limits delivery to "otp", and this case-insensitive check repeats
            // that test before the field is touched.
            if (intent.getAction().equalsIgnoreCase("otp")) {
                final String message = intent.getStringExtra("message");
                edOTP.setText(message);
                // Puts the cursor after the pasted code so that further typing appends to it.
                edOTP.setSelection(message.length());
            }
        }
    };

    @Override
    public void onResume() {

        // Registered on resume while the OTP window is still open and unregistered on every pause,
        // so the OTP is only filled in while this screen is in front.
        long remaining = otpDeadline - SystemClock.uptimeMillis();
        // Once the deadline has passed nothing is registered, and the code has to be typed by
        // hand.
        if (remaining > 0) {
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
            // Removing the pending runnable first keeps only one timeout queued; it is reposted
            // with the time left, not the full delay.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, remaining);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-fill while the screen is hidden. Dropping the runnable here is harmless,
        // because onResume reposts it with the time still remaining.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);
    }

    /**
     * @function using this function back button will work
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @function click performing action on views
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.layoutReset:

                // An empty field shows an alert and sends nothing. Otherwise the code is kept for
                // whichever submit path runs.
                otpValue = edOTP.getText().toString();
                if (TextUtils.isEmpty(otpValue)) {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.CommonEnterOTP)).toString());
                } else {
                    if (signUpType.equalsIgnoreCase("normal")) {
                        userRegistration.setOtp(otpValue);
                        if (locationFlag) {
                            // Retries the location lookup only after an earlier failure. It runs
                            // synchronously, so any city and state it finds are set before the
                            // next lines copy them.
                            getLocation();
                        }
                        userRegistration.setState(currentStateName);
                        userRegistration.setCity(currentCityName);
                        setSignUp();
                    } else {
                        verifyOTP();
                    }

                }

                break;

            case R.id.txtResendOTP:

                // Resend restarts the full window before the request is sent, whatever the network
                // result turns out to be.
                otpDeadline = SystemClock.uptimeMillis() + Constant.otpDelay;
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, Constant.otpDelay);
                // Unregistering before registering keeps the receiver registered once, even if it
                // was already active from onResume.
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
                resendOTP();
                break;


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @function to perform the signup api call
     **/
    private void setSignUp() {
        // Stops before the loading indicator is shown when there is no connection, so the screen
        // is not left blocked.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);
        ApiInterfaceClass.callApiInterface(mContext).userRegistration(userRegistration).
                enqueue(new Callback<UserRegistration.UserRegistrationResponse>() {
                    @Override
                    public void onResponse(Call<UserRegistration.UserRegistrationResponse> call, Response<UserRegistration.UserRegistrationResponse> response) {

                        // A registration counts as successful only for HTTP 200 with a success
                        // value of "true". Any other response with a body, or any 500, falls
                        // through to the error branches.
                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                            Log.i("TAG", "onResponse: " + response.body().getMessage());
                            callActivity();

                        } else if (response.body() != null || response.code() == 500) {

                            // Checks in order: a 200 with "false" and the message "Invalid Token"
                            // shows the session-expired dialog, a 500 shows a generic server
                            // error, and anything else shows the server's own message.
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {

                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());

                            }
                        }
                        else {
                            // Reached only when there is no body and the code is not 500, so a
                            // generic toast is used instead of a server message.
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                        // Runs after every branch, including the success path, which has already
                        // finished the activity, so touches and keys are unblocked again.
                        Utils.hideLoading(mContext, loading);
                    }

                    @Override
                    public void onFailure(Call<UserRegistration.UserRegistrationResponse> call, Throwable e) {
                        // Hides the loading image before handing the throwable to the shared
                        // network error handler, so no error leaves the screen blocked.
                        Utils.hideLoading(mContext, loading);
                        Log.i("TAG", "onFailure: " + e.getMessage());

                        Utils.handleNetworkError(mContext, e);

                    }
                });
    }

    /**
     * @function to call other activity
     **/
    public void callActivity() {


        // Saves the logged-in flag, opens the login screen and finishes this one, so back
        // navigation does not return to code entry.
        Intent mIntent = new Intent(mContext, LoginActivity.class);
        AppSharePrefs.getInstance().saveLogin(mContext,true);
        startActivity(mIntent);
        finish();

    }

    private void verifyOTP() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);



        // Builds the verify request from the stored code, user id, location and referral code,
        // with the otp type fixed to "1".
        VerifyOTPModel verifyOTPModel = new VerifyOTPModel();
        verifyOTPModel.setOtp(otpValue);
        verifyOTPModel.setOtp_type("1");
        verifyOTPModel.setUser_id(userId);
        verifyOTPModel.setState(currentStateName);
        verifyOTPModel.setCity(currentCityName);
        verifyOTPModel.setReferral_code(inviteCode);

        ApiInterfaceClass.callApiInterface(mContext).verifyOTP(verifyOTPModel).
                enqueue(new Callback<VerifyOTPModel.VerifyOTPResponse>() {
                    @Override
                    public void onResponse(Call<VerifyOTPModel.VerifyOTPResponse> call, Response<VerifyOTPModel.VerifyOTPResponse> response) {
                        Log.i("TAG", "onResponse: " + response);
                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            VerifyOTPModel.VerifyOTPResponse verifyOTPResponse = response.body();
                            // The "accountVerify" type hands result code 1 back to the launching
                            // activity. Every other non-normal type records the login, stores the
                            // sign-up type as "user_login_type", sets the global login flag and
                            // opens the home screen.
                            if(signUpType.equalsIgnoreCase("accountVerify")){
                                Intent returnIntent = new Intent();
                                setResult(1,returnIntent);
                                finish();
                            }
                            else {
                                Intent mIntent = new Intent(mContext, HomeActivity.class);
                                AppSharePrefs.getInstance().saveLogin(mContext,true);
                                AppSharePrefs.setStringPreferences(mContext,"user_login_type",signUpType);
                                startActivity(mIntent);
                                Constant.LOGIN_IN = true;
                                finish();
                            }
                            // Still runs after finish, because finish only schedules the activity
                            // to close and does not return from this method.
                            Log.i("TAG", "onResponse: " + verifyOTPResponse.getMessage());
                        } else if (response.body() != null || response.code() == 500) {

                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {

                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());

                            }
                        }
                        else {
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                        // Clears the loading image on every response outcome, so touches and keys
                        // are accepted again.
                        Utils.hideLoading(mContext, loading);
                    }

                    @Override
                    public void onFailure(Call<VerifyOTPModel.VerifyOTPResponse> call, Throwable e) {
                        Utils.hideLoading(mContext, loading);
                        Log.i("TAG", "onFailure: " + e.getMessage());
                        Utils.handleNetworkError(mContext, e);

                    }
                });
    }

    /**
     * @function to perform the resend OTP api call
     **/
    private void resendOTP() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        Utils.showLoading(mContext, loading);


        // Sends the stored mobile number with the otp type fixed to "1". That number comes from
        // the registration object or from the "MobileNumber" extra, depending on the path.
        ResendOTPModel resendOTPModel = new ResendOTPModel();
        resendOTPModel.setMobile(mobileNumber);
        resendOTPModel.setOtp_type("1");

        ApiInterfaceClass.callApiInterface(mContext).resendOTP(resendOTPModel).
                enqueue(new Callback<ResendOTPModel.ResendOTPResponse>() {
                    @Override
                    public void onResponse(Call<ResendOTPModel.ResendOTPResponse> call, Response<ResendOTPModel.ResendOTPResponse> response) {
                        Log.i("TAG", "onResponse: " + response);
                        // A successful resend only logs the server message. The new code arrives
                        // through the broadcast receiver, which was registered again just before
                        // this call.
                        if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                            ResendOTPModel.ResendOTPResponse resendOTPResponse = response.body();

                            Log.i("TAG", "onResponse: " + resendOTPResponse.getMessage());

                        } else if (response.body() != null || response.code() == 500) {

                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {

                                Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                            } else if (response.code() == 500) {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());

                            }
                        }
                        else {
                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                        // Clears the loading image after any response, so a failed resend does not
                        // leave the screen locked.
                        Utils.hideLoading(mContext, loading);
                    }

                    @Override
                    public void onFailure(Call<ResendOTPModel.ResendOTPResponse> call, Throwable e) {
                        Utils.hideLoading(mContext, loading);
                        Log.i("TAG", "onFailure: " + e.getMessage());

                        Utils.handleNetworkError(mContext, e);


                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event, so no view receives taps while a request is in
        // flight.
        if (loading!=null && loading.isShown()) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows key presses that reach the activity while loading, so a request in flight is
        // not interrupted from the keyboard.
        if (loading!=null && loading.isShown()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
