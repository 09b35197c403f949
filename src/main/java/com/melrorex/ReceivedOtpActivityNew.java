/*
 * Drives the forgot-password OTP step for the mobile number passed in the "mobileNumber" extra. On
 * creation it calls the forgotPassword API and stores the successful response, which carries the
 * OTP that later input is compared against. The OTP can arrive as a local broadcast with action
 * "otp", which fills the field and moves on by itself when it matches. It can also be typed and
 * confirmed by tapping the reset layout. A delayed runnable stops the broadcast listening after
 * Constant.otpDelay, and a resend restarts that timer and re-registers the receiver.
 */
package com.melrorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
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

import com.melrorex.model.ForgetPassword;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Constant;
import com.melrorex.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReceivedOtpActivityNew extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    public EditText edOTP;
    public TextView txtTitle, txtSubTitle, txtTitle1, txtReset, txtResendOTP, txtChangeNumber;
    private LinearLayout layoutReset;
    private ImageView loading;
    ImageView ivBack;
    /**
     * Last successful response. It stays null until a 200 response with success and non-null data
     * arrives, and both the receiver and the reset click treat null as no OTP known yet.
     */
    private ForgetPassword.ForgetPasswordResponse otpModel;
    /**
     * Read once in onCreate and reused for every resend, so a resend always targets the same
     * number.
     */
    private String moblielNumber;
    /**
     * Created while the activity is constructed on the main thread, so the timeout runnable runs
     * there and may touch views.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_received_otp);
        mContext = this;
        Utils.setSelectedLanguage(this);
        initViews();
        moblielNumber = getIntent().getStringExtra("mobileNumber");
        // When the timeout fires, the screen stops reading OTP broadcasts and clears the loader.
        // Typing the OTP still works afterwards, because the reset click does not depend on the
        // receiver.
        runnable = new Runnable() {
            @Override
            public void run() {
                Utils.hideLoading(mContext, loading);
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(receiver);
                Log.d("TAG", "BroadCast unrigister");
            }
        };
        // The timer starts before the request is sent, so it counts from screen creation rather
        // than from the server's reply.
        handler.postDelayed(runnable, Constant.otpDelay);
        // The loader is prepared here, before getOtp calls showLoading on it.
        Utils.initLoading(mContext, loading);
        getOtp(moblielNumber);

    }

    private void initViews() {
        loading = findViewById(R.id.loading);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        txtTitle.setText(getString(R.string.VerifyNumber));
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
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
    /**
     * Example: with a stored OTP of "4821", a broadcast message "4821" opens the change-password
     * screen with request code 1. A message "4820" only fills the field, leaving the user to
     * confirm manually. The comparison ignores case.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("otp")) {
                String message = intent.getStringExtra("message");
                edOTP.setText(message);
                // Puts the cursor after the inserted text so further typing appends.
                edOTP.setSelection(message.length());
                if (otpModel != null && message.equalsIgnoreCase(otpModel.getData().getOtp())) {
                    Utils.hideLoading(mContext, loading);
                    Intent startUser = new Intent(ReceivedOtpActivityNew.this, ChangePasswordForForgetActivity.class);
                    startUser.putExtra("otpValue", otpModel.getData().otp);
                    startActivityForResult(startUser, 1);
                }
            }
        }
    };

    @Override
    public void onResume() {
        // Registered on every resume and paired with the unregister in onPause, so broadcasts are
        // only handled while the screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("otp"));

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // The timeout is not reposted on resume. After a pause, onResume re-registers the receiver
        // without a timer, so automatic reading continues until the next pause.
        handler.removeCallbacks(runnable);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation icon press
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            // Manual confirm needs a stored response whose OTP is non-empty and equals the trimmed
            // input, ignoring case. With no stored response the InvalidOTP alert is shown; with a
            // mismatch, the InvalidOTPAdmin alert is shown.
            case R.id.layoutReset:
                if (otpModel != null) {
                    if (!TextUtils.isEmpty(otpModel.getData().otp) && otpModel.getData().otp.equalsIgnoreCase(edOTP.getText().toString().trim())
                    ) {
                        Intent startUser = new Intent(ReceivedOtpActivityNew.this, ChangePasswordForForgetActivity.class);
                        startUser.putExtra("otpValue", otpModel.getData().otp);
                        startActivityForResult(startUser, 1);

                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InvalidOTPAdmin)) + "");
                    }
                } else {
                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InvalidOTP)) + "");
                }
                break;
            // Restarts the timeout from now and re-registers the receiver. This way broadcasts are
            // picked up again even if the earlier timeout had already unregistered it. The request
            // is then repeated for the same number.
            case R.id.txtResendOTP:
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, Constant.otpDelay);
                LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
                LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                        new IntentFilter("otp"));
                getOtp(moblielNumber);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Without connectivity it only shows an alert and returns, leaving otpModel as it was.
     * Otherwise it shows the loader and enqueues the call; Retrofit on Android delivers these
     * callbacks on the main thread.
     */
    private void getOtp(String mobileNoForForget) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)) + "");
            return;
        }
        Utils.showLoading(mContext, loading);
        ForgetPassword getEmail = new ForgetPassword();
        getEmail.setMobile(mobileNoForForget);
        Call<ForgetPassword.ForgetPasswordResponse> call = ApiInterfaceClass.callApiInterface(ReceivedOtpActivityNew.this).forgotPassword(getEmail);
        call.enqueue(new Callback<ForgetPassword.ForgetPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgetPassword.ForgetPasswordResponse> call, Response<ForgetPassword.ForgetPasswordResponse> response) {
                Log.i("TAG", "onResponse: " + response);
                // Only a fully successful reply replaces otpModel. A failed resend therefore keeps
                // the earlier OTP, which still matches.
                if (response.code() == 200 && response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    otpModel = response.body();
                }
                Utils.hideLoading(mContext, loading);
                // Error handling works in four cases. A 200 reply with success false and the
                // message "Invalid Token" shows the session-expired dialog. A 500 reply shows the
                // internal-server-error alert. Any other reply with a body shows the server's own
                // message. A reply with neither a body nor code 500 gets a toast.
                if (response.code() != 200 || !response.body().isSuccess()) {
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && !response.body().isSuccess()
                                && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)) + "");
                        } else if (response.code() == 500) {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)) + "");
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()) + "");
                        }
                        Utils.hideLoading(mContext, loading);
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)) + "", Toast.LENGTH_LONG).show();
                        Utils.hideLoading(mContext, loading);
                    }
                }
            }

            @Override
            public void onFailure(Call<ForgetPassword.ForgetPasswordResponse> call, Throwable t) {
                // Hides the loader first so input is unblocked, then leaves the error message to
                // Utils.handleNetworkError.
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * While the loader is visible, every touch is consumed here, so no view gets taps during a
     * request.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown())
            return true;
        else return super.dispatchTouchEvent(ev);
    }

    /**
     * Keys, including back, are swallowed the same way while the loader is showing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown())
            return true;
        else return super.onKeyDown(keyCode, event);
    }
}
