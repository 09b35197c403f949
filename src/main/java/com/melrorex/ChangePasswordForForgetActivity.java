/*
 * Lets a user who has come through the forgot-password flow set a new password. onCreate reads the
 * OTP string passed in the launching Intent under "otpValue" and sets up the views. Tapping the
 * confirm layout checks both fields in a fixed order, and only matching input reaches
 * ChangePassword, which sends the OTP and new password through Retrofit. A loading image is shown
 * during the request, and while it is visible, touch and key events are swallowed. A successful
 * response opens the login screen and finishes this activity.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.melrorex.model.ResetPassword;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordForForgetActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView txtTitle, txtTitle1, txtConfirm;

    public EditText edTxtNewPassword, edTxtConfirmNewPassword;

    /**
     * Clickable container that acts as the confirm button; this activity is its click listener.
     */
    private LinearLayout layoutConfirm;
    Context mContext;
    /**
     * OTP from the launching Intent, sent unchanged with the new password; null if the extra was
     * absent.
     */
    String otp;
    /**
     * Whether this view is shown decides if dispatchTouchEvent and onKeyDown block input.
     */
    private ImageView loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password_for_forget);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.change_password));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        mContext = this;

        Utils.setSelectedLanguage(ChangePasswordForForgetActivity.this);
        initViews();
        // Must follow initViews, because loading is assigned there and would otherwise still be
        // null.
        Utils.initLoading(mContext, loading);
        otp = getIntent().getStringExtra("otpValue");

    }

    private void initViews() {
        loading = findViewById(R.id.loading);
        txtTitle1 = (TextView) findViewById(R.id.txtTitle1);
        txtTitle1.setTypeface(CriczarApplication.fontTypeFace);

        edTxtNewPassword = (EditText) findViewById(R.id.edTxtNewPassword);
        edTxtNewPassword.setTypeface(CriczarApplication.fontTypeFace);

        edTxtConfirmNewPassword = (EditText) findViewById(R.id.edTxtConfirmNewPassword);
        edTxtConfirmNewPassword.setTypeface(CriczarApplication.fontTypeFace);

        txtConfirm = (TextView) findViewById(R.id.txtConfirm);
        txtConfirm.setTypeface(CriczarApplication.fontTypeFace);

        layoutConfirm = (LinearLayout) findViewById(R.id.layoutConfirm);
        // This is the only view registered with onClick here, so the switch there handles just
        // this id.
        layoutConfirm.setOnClickListener(this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.layoutConfirm:
                // Trimming makes whitespace-only input count as empty, so "   " becomes "" and
                // triggers the EnterNewPassword alert.
                String mNewPass = edTxtNewPassword.getText().toString().trim();
                String mConfirmPass = edTxtConfirmNewPassword.getText().toString().trim();

                // Only the first failing check is reported, in this order: empty new password,
                // format rule, empty confirmation, mismatch. For example, a new password that
                // fails checkPasswordValidation shows that alert even when the confirmation is
                // empty.
                if (TextUtils.isEmpty(mNewPass)) {
                    Utils.alertDialog(mContext, "", mContext.getString(R.string.EnterNewPassword));
                } else if (!Utils.checkPasswordValidation(mNewPass)) {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(mContext.getString(R.string.title_change_pass)).toString());
                } else if (TextUtils.isEmpty(mConfirmPass)) {
                    Utils.alertDialog(mContext, "", mContext.getString(R.string.CommonEnterConfirmPassword));
                } else if (mNewPass.equals(mConfirmPass)) {
                    ChangePassword(mNewPass);
                } else {
                    Utils.alertDialog(mContext, "", mContext.getString(R.string.PasswordNotMatch));
                }

                break;
        }
    }

    private void ChangePassword(String mPass) {
        // With no connection nothing is sent and loading is never shown, so input stays enabled.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            // Shown before the request is queued so that the touch and key guards block repeat
            // taps while it is in flight. Every callback branch hides it again.
            Utils.showLoading(mContext, loading);

            ResetPassword resetPassword=new ResetPassword();
            resetPassword.setOtp(otp);
            resetPassword.setPassword(mPass);

            // enqueue returns at once; the outcome arrives later in onResponse or onFailure.
            ApiInterfaceClass.callApiInterface(this).resetPassword(resetPassword)
                    .enqueue(new Callback<ResetPassword.ResetPasswordResponse>() {
                        @Override
                        public void onResponse(Call<ResetPassword.ResetPasswordResponse> call, Response<ResetPassword.ResetPasswordResponse> response) {

                            Log.i("TAG", "onResponse: " + response);
                            ResetPassword.ResetPasswordResponse resetPasswordResponse=response.body();
                            // Success needs both HTTP 200 and the success flag in the body.
                            if (response.code()==200 && response.body().isSuccess()) {
                                Toast.makeText(mContext, resetPasswordResponse.getMessage(), Toast.LENGTH_LONG).show();
                                Utils.hideLoading(mContext, loading);
                                Intent i = new Intent(mContext, LoginActivity.class);
                                // If LoginActivity is already in the back stack, CLEAR_TOP removes
                                // the activities above it; finish() removes this one in any case.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                finish();

                            } else if (response.body()!=null || response.code() == 500) {
                                if (response.code()==200 && !response.body().isSuccess() && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                } else if (response.code() == 500) {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                                } else {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                }
                                Utils.hideLoading(mContext, loading);
                            } else {
                                Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                                Utils.hideLoading(mContext, loading);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResetPassword.ResetPasswordResponse> call, Throwable t) {
                            // Loading is hidden first so that input is unblocked before the error
                            // is handled.
                            Utils.hideLoading(mContext, loading);
                            Log.i("TAG", "onFailure: " + t.getMessage());
                            Utils.handleNetworkError(mContext, t);
                        }
                    });
        }
    }

    /*To Prevent Multiple Click*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the touch as handled, so no tap reaches the confirm layout while
        // loading is visible.
        if (null != loading && loading.isShown())
            return true;
        else
            return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are consumed the same way while loading is visible.
        if (loading != null && loading.isShown()) return true;
        else return super.onKeyDown(keyCode, event);
    }
}
