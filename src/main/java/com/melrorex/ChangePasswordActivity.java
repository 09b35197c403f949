/*
 * Collects the current, new and confirmation passwords, checks them locally and sends the current
 * and new values to the server. Validation stops at the first failing check and shows an alert;
 * only when all pass is the request made, with a loader that blocks touch and key input until the
 * reply or failure arrives. A successful reply shows the server's message and closes the activity.
 */
package com.melrorex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.model.ChangePassword;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView txtTitle;
    private TextView txtChangePassword;
    private EditText edPassword,edNewPassword,edConfirmPassword;
    private ImageView ivBack;
    private TextView tvPassword,tvNewPassword,tvTitle,tvConfirmPassword;
    /**
     * Loading image found in initViews; it must be set before Utils.initLoading runs in onCreate.
     */
    private ImageView loading;

    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mContext = this;
        // The language is applied before initViews so the titles that views set from string
        // resources use the chosen locale.
        Utils.setSelectedLanguage(ChangePasswordActivity.this);
        initViews();
        // Runs after initViews because loading is still null until initViews looks it up.
        Utils.initLoading(mContext, loading);
    }

    private void initViews() {

        loading = findViewById(R.id.loading);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.change_password));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setTypeface(CriczarApplication.fontTypeFace);
        tvPassword = findViewById(R.id.tvPassword);
        tvPassword.setTypeface(CriczarApplication.fontTypeFace);
        tvNewPassword = findViewById(R.id.tvNewPassword);
        tvNewPassword.setTypeface(CriczarApplication.fontTypeFace);
        tvConfirmPassword = findViewById(R.id.tvConfirmPassword);
        tvConfirmPassword.setTypeface(CriczarApplication.fontTypeFace);

        txtChangePassword = findViewById(R.id.txtChangePassword);
        txtChangePassword.setTypeface(CriczarApplication.fontTypeFace);
        txtChangePassword.setOnClickListener(this);

        edPassword = findViewById(R.id.edPassword);
        edPassword.setTypeface(CriczarApplication.fontTypeFace);
        edNewPassword = findViewById(R.id.edNewPassword);
        edNewPassword.setTypeface(CriczarApplication.fontTypeFace);
        edConfirmPassword = findViewById(R.id.edConfirmePassword);
        edConfirmPassword.setTypeface(CriczarApplication.fontTypeFace);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action-bar home/up item behaves like the back arrow.
        if (id == android.R.id.home) {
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

            case R.id.txtChangePassword:
                ChangePassword();
                break;
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null && loading.isShown()) {
            //if loader shown, need to disable touch dispatch to childs
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loading != null && loading.isShown()) {
            //if loader shown, need to disable key event
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks run in order: current password non-empty, new password accepted by
     * Utils.checkPasswordValidation, then an exact, case-sensitive match with the confirmation.
     * For example, new "abc123" with confirmation "ABC123" passes the first two checks and stops
     * at the mismatch alert. The confirmation is never sent; only the current and new values go
     * into the request.
     */
    public void ChangePassword() {
        String old_password = edPassword.getText().toString();
        String strPassword = edNewPassword.getText().toString();
        String strPasswordAgain = edConfirmPassword.getText().toString();

        if (TextUtils.isEmpty(old_password)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.old_password)).toString());
            return;
        }

        if (!Utils.checkPasswordValidation(strPassword)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.title_change_pass)).toString());
            return;
        }

        if (!strPassword.equals(strPasswordAgain)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.MisMatchPass)).toString());
            return;
        }

        ChangePassword userObj=new ChangePassword();

        userObj.setCurrent_password(old_password);
        userObj.setNew_password(strPassword);

        getChangePassword(userObj);
    }
    /**
     * With no connection only an alert is shown and the loader never appears.
     */
    private void getChangePassword(ChangePassword modelObj) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
        } else {
            Utils.showLoading(mContext, loading);

            Call<ChangePassword.ChangePasswordResponse> loginResponseCall = ApiInterfaceClass.callApiInterface(mContext).changePassword(modelObj);
            loginResponseCall.enqueue(new Callback<ChangePassword.ChangePasswordResponse>() {
                @Override
                public void onResponse(Call<ChangePassword.ChangePasswordResponse> call, Response<ChangePassword.ChangePasswordResponse> response) {

                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                        ChangePassword.ChangePasswordResponse changePasswordResponse = response.body();
                        Toast.makeText(mContext, changePasswordResponse.getMessage(), Toast.LENGTH_LONG).show();
                        // The activity closes on success; the toast, created beforehand, still
                        // appears after it finishes.
                        ChangePasswordActivity.this.finish();

                    } else {
                        // A body with success "false" and the message "Invalid Token" opens the
                        // session-expired dialog; any other message is shown as given. A 500 shows
                        // a fixed server-error text, and a missing body with any other code ends
                        // in a generic toast.
                        if (response.body() != null || response.code() == 500) {
                            if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess())) {
                                if (response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                                    Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                                }else {
                                    Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                                }
                            } else if (response.code() == 500) {
                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                            } else {

                                Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                            }

                        } else {

                            Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // The loader is hidden after every branch of the response, including success,
                    // so input is enabled again whichever path ran.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<ChangePassword.ChangePasswordResponse> call, Throwable t) {
                    // A transport failure also hides the loader before the error is reported.
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
        }
    }

}
