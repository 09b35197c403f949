/*
 * Collects sign-up details from a form, checks them locally, then runs a two-step server exchange
 * before moving on to OTP entry. A tap on register first requires both location permissions.
 * processSignUp then reads and trims the fields, validates them through Utils, and builds a
 * UserRegistration. checkUserName posts the user name and referral code, and only a success reply
 * leads to resendOTP. On success, resendOTP stores the returned OTP on that same registration
 * object and opens ReceivedOtpActivity with it. While the loading image is shown, touches and key
 * presses are swallowed so the form cannot be resubmitted mid-request.
 */
package com.melrorex;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.model.CommonResponseModel;
import com.melrorex.model.ResendOTPModel;
import com.melrorex.model.UserRegistration;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.PermissionManager;
import com.melrorex.utility.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity {

    /**
     * Last values read from the form by processSignUp; uniqueName is only ever set, to empty, when
     * the user name check is rejected.
     */
    private String email, userName, uniqueName, userPassword, mobileNumber;
    private Context mContext;
    public TextView txtTitle, txtSubTitle, txtMobileNoHint,
            txtMobileNo, txtUserNameHint, txtUserName, txtPasswordHint, txtPassword, txtRegister,
            txtTermConditon, txtAlready, txtlogin, txtInviteCode;
    /**
     * loading is the progress image whose visibility decides whether dispatchTouchEvent and
     * onKeyDown swallow input.
     */
    private ImageView loading, imageView;
    Tracker mTracker;
    private EditText edInviteCode, edMobileNo, edUserName, edPassword, edEmail;
    /**
     * Starts empty and is overwritten with the trimmed invite field on each sign-up attempt, so an
     * unfilled field sends an empty referral code.
     */
    private String inviteCode="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The language helper, the loading helper and every callback below use mContext, so it is
        // set before any of them run.
        mContext = this;
        //Language
        Utils.setSelectedLanguage(mContext);
        //Init
        init();
        //Init Loading
        Utils.initLoading(mContext, loading);

        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up continues only when coarse and fine location are both already granted;
                // otherwise fine location is requested with code 122, which
                // onRequestPermissionsResult matches to carry on with the sign-up.
                if (PermissionManager.checkPermission(SignUpActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && PermissionManager.checkPermission(SignUpActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    processSignUp();
                } else {
                    PermissionManager.requestPermission(SignUpActivity.this, Manifest.permission.ACCESS_FINE_LOCATION,
                            122);
                }
            }
        });

        txtlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                // If LoginActivity is already in the task, CLEAR_TOP closes every activity above
                // it, this one included, instead of stacking another login screen on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        //GA
        CriczarApplication application = (CriczarApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // Reports a screen view to Google Analytics under the localized SignUp string.
        mTracker.setScreenName(getResources().getString(R.string.SignUp));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Greys out and strikes through the first occurrence of the RSFifty resource text inside
     * message. The message must contain that text: if indexOf returns -1, setSpan gets a negative
     * start and throws. For example, with a 5-character amount found at index 10, both spans cover
     * indices 10 to 15.
     */
    public void setSignUpText(String message, TextView textView) {
        String amount = mContext.getResources().getString(R.string.RSFifty);
        int start = message.indexOf(amount);
        Spannable spanRunning = new SpannableStringBuilder(message);
        ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.rgb(180, 180, 180));
        // The colour span is INCLUSIVE_INCLUSIVE, so text later inserted at either edge is also
        // greyed; the strikethrough below is INCLUSIVE_EXCLUSIVE and grows only with text inserted
        // at its start.
        spanRunning.setSpan(fcsRed, start, start + amount.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        spanRunning.setSpan(strikethroughSpan, start, start + amount.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spanRunning, TextView.BufferType.SPANNABLE);
    }

    //init
    public void init() {
        // loading must be bound here because onCreate hands it to Utils.initLoading right after
        // init returns.
        loading = (ImageView) findViewById(R.id.loading);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        txtSubTitle.setTypeface(CriczarApplication.fontTypeFace);

        txtMobileNoHint = (TextView) findViewById(R.id.txtMobileNoHint);
        txtMobileNoHint.setTypeface(CriczarApplication.fontTypeFace);

        txtPasswordHint = (TextView) findViewById(R.id.txtPasswordHint);
        txtPasswordHint.setTypeface(CriczarApplication.fontTypeFace);

        txtRegister = (TextView) findViewById(R.id.txtRegister);
        txtRegister.setTypeface(CriczarApplication.fontTypeFace);

        txtTermConditon = (TextView) findViewById(R.id.txtTermConditon);
        txtTermConditon.setTypeface(CriczarApplication.fontTypeFace);

        txtAlready = (TextView) findViewById(R.id.txtAlready);
        txtAlready.setTypeface(CriczarApplication.fontTypeFace);

        txtlogin = (TextView) findViewById(R.id.txtlogin);
        txtlogin.setTypeface(CriczarApplication.fontTypeFace, Typeface.BOLD);

        edInviteCode= (EditText) findViewById(R.id.edInviteCode);
        edInviteCode.setTypeface(CriczarApplication.fontTypeFace);
        // A referral extra from the launching screen pre-fills the invite code and disables the
        // field so it cannot be edited; without one, the field stays editable and empty.
        String referral=getIntent().getStringExtra("referral");
        if(!TextUtils.isEmpty(referral)){
            edInviteCode.setText(referral);
            edInviteCode.setTextColor(getResources().getColor(R.color.darkGrey));
            edInviteCode.setEnabled(false);
            edInviteCode.setClickable(false);
        }
        edMobileNo = (EditText) findViewById(R.id.edMobileNo);
        edMobileNo.setTypeface(CriczarApplication.fontTypeFace);

        edUserName = (EditText) findViewById(R.id.edUserName);
        edUserName.setTypeface(CriczarApplication.fontTypeFace);

        edPassword = (EditText) findViewById(R.id.edPassword);
        edPassword.setTypeface(CriczarApplication.fontTypeFace);

        edEmail = (EditText) findViewById(R.id.edEmail);
        edEmail.setTypeface(CriczarApplication.fontTypeFace);
    }

    /**
     * Runs from the register tap and again after the permission request. The fields are trimmed
     * first, so a value of only spaces reaches validation as empty, and no request is sent when
     * validation returns false.
     */
    public void processSignUp() {
        userName = edUserName.getText().toString().trim();
        userPassword = edPassword.getText().toString().trim();
        mobileNumber = edMobileNo.getText().toString().trim();
        email = edEmail.getText().toString().trim();
        inviteCode = edInviteCode.getText().toString().trim();
        if (Utils.signUpValidate(mContext, userName, mobileNumber, email, userPassword)) {
            UserRegistration userRegistration = new UserRegistration();
            userRegistration.setUser_name(userName);
            userRegistration.setEmail(email);
            userRegistration.setPassword(userPassword);
            userRegistration.setMobile(mobileNumber);
            userRegistration.setReferral_code(inviteCode);
            // The registration has no OTP yet; resendOTP fills it in only after the user name
            // check succeeds.
            checkUserName(userName, mobileNumber,userRegistration,inviteCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 122, the one used by the register tap, continues the sign-up; other
        // codes are ignored.
        switch (requestCode) {
            case 122:
                processSignUp();
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The settings item from the shared wallet menu stays visible but disabled on this screen.
        getMenuInflater().inflate(R.menu.menu_wallet, menu);
        MenuItem cartMenuItem = menu.findItem(R.id.action_settings);
        cartMenuItem.setEnabled(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        super.onOptionsItemSelected(item);
        // The action bar home arrow closes this screen; other items fall through to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Requests an OTP for the given number with otp_type "1". On success, the OTP from the
     * response data is copied into userRegistration, which then goes to the OTP screen. Without a
     * network connection, an alert is shown and nothing is sent.
     */
    private void resendOTP(String mMobileNumber, UserRegistration userRegistration){
        if (CheckNet.IsInternet(mContext)) {
            Utils.showLoading(mContext,loading);
            //Resend OTP Info
            ResendOTPModel params = new ResendOTPModel();
            params.setMobile(mMobileNumber);
            params.setOtp_type("1");
            Call<ResendOTPModel.ResendOTPResponse> loginCall = ApiInterfaceClass.callApiInterface(mContext).resendOTP(params);
            loginCall.enqueue(new Callback<ResendOTPModel.ResendOTPResponse>() {
                @Override
                public void onResponse(Call<ResendOTPModel.ResendOTPResponse> call, Response<ResendOTPModel.ResendOTPResponse> response) {
                    Log.i("TAG", "onResponse: " + response);
                    // Success needs both HTTP 200 and a success field equal to "true", ignoring
                    // case.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        ResendOTPModel.ResendOTPResponse dto = response.body();
                        Log.i("TAG", "onResponse: " + dto.getMessage());
                        userRegistration.setOtp(dto.getData().getOtp());
                        callActivity(userRegistration);
                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            String errorMsg = mContext.getResources().getString(R.string.LoginSessionExpired);
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(errorMsg).toString());
                        } else if (response.code() == 500) {
                            String InternalServerError = mContext.getResources().getString(R.string.InternalServerError);
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(InternalServerError).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        String error = mContext.getResources().getString(R.string.SomethingWentWrongError);
                        Toast.makeText(mContext, Utils.actionBarTitle(error).toString(), Toast.LENGTH_LONG).show();
                    }
                    // Hiding the loading image here covers every response branch and lets touch
                    // and key input through again.
                    Utils.hideLoading(mContext,loading);
                }

                @Override
                public void onFailure(Call<ResendOTPModel.ResendOTPResponse> call, Throwable t) {
                    // A transport failure also clears the loading image before the error is passed
                    // to Utils.
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        } else {
            String errorMsg = getString(R.string.CheckInternetConnection);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(errorMsg).toString());
        }

    }

    /**
     * Sends user_name and referral_code to the server. Only a success reply moves on to resendOTP
     * with the same mobile number and registration object, so no OTP is requested for a rejected
     * name or code. The reply branches match those in resendOTP.
     */
    private void checkUserName(String userName, String mMobileNumber, UserRegistration userRegistration, String referralCode) {
        if (CheckNet.IsInternet(mContext)) {
            Utils.showLoading(mContext,loading);
            HashMap<String, String> params = new HashMap<>();
            params.put("user_name", userName);
            params.put("referral_code",referralCode);
            Call<CommonResponseModel> loginCall = ApiInterfaceClass.callApiInterface(mContext).checkUserName(params);
            loginCall.enqueue(new Callback<CommonResponseModel>() {
                @Override
                public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
                    Log.i("TAG", "onResponse: " + response);
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        Log.i("TAG", "onResponse: " + response.body().getMessage());
                        resendOTP(mMobileNumber,userRegistration);
                    } else if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            String errorMsg = mContext.getResources().getString(R.string.LoginSessionExpired);
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(errorMsg).toString());
                        } else if (response.code() == 500) {
                            String InternalServerError = mContext.getResources().getString(R.string.InternalServerError);
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(InternalServerError).toString());
                        } else {
                            // A rejection carrying a server message clears uniqueName and shows
                            // that message.
                            uniqueName = "";
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        String error = mContext.getResources().getString(R.string.SomethingWentWrongError);
                        Toast.makeText(mContext, Utils.actionBarTitle(error).toString(), Toast.LENGTH_LONG).show();
                    }
                    Utils.hideLoading(mContext,loading);
                }

                @Override
                public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        } else {
            String errorMsg = getString(R.string.CheckInternetConnection);
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(errorMsg).toString());
        }
    }


    /**
     * Passes the registration, now holding the OTP, as the Registration extra, together with
     * SignUpType "normal". Because putExtra takes the object, UserRegistration has to be
     * Serializable or Parcelable. This screen is not finished, so back returns to the form.
     */
    public void callActivity(UserRegistration userRegistration) {
        Intent intent = new Intent(mContext, ReceivedOtpActivity.class);
        intent.putExtra("Registration", userRegistration);
        intent.putExtra("SignUpType", "normal");
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the loading image is visible, returning true consumes every touch before any view
        // sees it, which blocks taps during a request.
        if (loading != null && loading.isShown())
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses, including back, are likewise consumed while a request is showing the
        // loading image.
        if (loading != null && loading.isShown())
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }
}
