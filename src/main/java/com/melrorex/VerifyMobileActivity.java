/*
 * Collects a mobile number and optional invite code, checks the number locally, asks the server to
 * send a one-time code to it, and on success opens the code-entry screen. onCreate reads the user
 * id, name and sign-up type from the launching intent. A tap on the reset layout runs
 * verifyMobile, which validates and then calls resendOTP, and that call's success callback runs
 * callActivity to forward everything onward. While the loading image is visible, touch and key
 * events are consumed so the user cannot resubmit or leave during the request.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.model.ResendOTPModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMobileActivity extends AppCompatActivity implements View.OnClickListener {

    Context mContext;
    TextView txtTitle, txtTitleMobile;
    ImageView loading, ivBack;
    EditText edMobileNumber, edInviteCode;
    TextView txtsubmit;
    LinearLayout layoutReset;
    /**
     * mobileNumber and inviteCode are captured in verifyMobile and read later by the asynchronous
     * callback and callActivity; userId, userName and signUpType come from the launching intent.
     */
    String mobileNumber, inviteCode, userId, userName, signUpType, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        mContext = this;
        Utils.setSelectedLanguage(VerifyMobileActivity.this);
        initViews();
        // Must run after initViews, because the loading view is only looked up there.
        Utils.initLoading(mContext, loading);
        // These extras may be null if the launcher omitted them; they are passed through unchanged
        // to ReceivedOtpActivity.
        userId = getIntent().getStringExtra("UserId");
        userName = getIntent().getStringExtra("UserName");
        signUpType = getIntent().getStringExtra("SignUpType");
    }

    private void initViews() {
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        txtTitle.setText(getResources().getString(R.string.verify_mobile));

        loading = findViewById(R.id.loading);
        txtTitleMobile = findViewById(R.id.txtTitleMobile);
        txtTitleMobile.setTypeface(CriczarApplication.fontTypeFace);
        edMobileNumber = findViewById(R.id.edMobileNumber);
        edMobileNumber.setTypeface(CriczarApplication.fontTypeFace);
        edInviteCode = findViewById(R.id.edInviteCode);
        edInviteCode.setTypeface(CriczarApplication.fontTypeFace);
        txtsubmit = findViewById(R.id.txtsubmit);
        txtsubmit.setTypeface(CriczarApplication.fontTypeFace);
        layoutReset = findViewById(R.id.layoutReset);
        layoutReset.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.layoutReset:
                verifyMobile();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty text asks for a number, and text
     * whose trimmed length is under 10 is rejected. For example, "98765" fails, while "98765
     * 43210" (11 characters) passes because only the length is checked. The untrimmed text is what
     * gets sent.
     */
    public void verifyMobile() {

        mobileNumber = edMobileNumber.getText().toString();
        inviteCode = edInviteCode.getText().toString();

        if (TextUtils.isEmpty(mobileNumber)) {
            Utils.alertDialog(mContext, "", getResources().getString(R.string.please_enter_your_mobile));
        } else if (mobileNumber.trim().length() < 10) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.InValidMobileNo)).toString());
        } else {
            resendOTP();
        }
    }

    /**
     * When offline it shows an alert and returns before the loading image is shown, so input stays
     * unblocked and no request is made.
     */
    private void resendOTP() {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        // From here until hideLoading in either callback, dispatchTouchEvent and onKeyDown swallow
        // all input.
        Utils.showLoading(mContext, loading);

        ResendOTPModel resendOTPModel = new ResendOTPModel();
        resendOTPModel.setMobile(mobileNumber);
        resendOTPModel.setOtp_type("1");

        ApiInterfaceClass.callApiInterface(mContext).resendOTP(resendOTPModel).enqueue(new Callback<ResendOTPModel.ResendOTPResponse>() {
            @Override
            public void onResponse(@NonNull Call<ResendOTPModel.ResendOTPResponse> call, @NonNull Response<ResendOTPModel.ResendOTPResponse> response) {

                Log.i("TAG", "onResponse: " + response);
                // Success needs both HTTP 200 and a success field equal to "true", compared
                // ignoring case.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    ResendOTPModel.ResendOTPResponse json = response.body();
                    callActivity(mobileNumber, userName, id);
                    Log.i("TAG", "onResponse: " + json.getMessage());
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
                // Runs after every branch, so input is unblocked whatever the outcome.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(@NonNull Call<ResendOTPModel.ResendOTPResponse> call, @NonNull Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * MobileNumber and UserName come from the arguments, while UserId, SignUpType and InviteCode
     * come from the fields. The screen is started with request code 2.
     */
    public void callActivity(String mobileNumber, String userName, String id) {
        Intent intent = new Intent(mContext, ReceivedOtpActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("MobileNumber", mobileNumber);
        intent.putExtra("UserName", userName);
        intent.putExtra("SignUpType", signUpType);
        intent.putExtra("InviteCode", inviteCode);
        startActivityForResult(intent, 2);
    }

    /**
     * Returning true marks the touch as handled, so no view receives it while loading is visible.
     * The null check covers events that arrive before the view is looked up.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null) {
            if (loading.isShown()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Key presses, including back, are consumed in the same way while loading is visible, so the
     * screen cannot be closed mid-request.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null) {
            if (loading.isShown()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
