/*
 * Lets the user withdraw part of their winnings to the bank account passed in by the caller.
 * onCreate reads the account details and the winnings string from the intent and fills the labels.
 * A tap on the withdraw button runs getWithDraw, which validates the typed amount and hands it to
 * getWithdrawAmount. That method posts it through Retrofit and shows the loading spinner, which
 * blocks touches and keys via dispatchTouchEvent and onKeyDown until the callback hides it. A
 * successful response closes the screen with result code 2; every other outcome shows a dialog or
 * toast and leaves the screen open.
 */
package com.melrorex;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.model.GetAccountDetail;
import com.melrorex.model.WithdrawModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawActivity extends AppCompatActivity implements View.OnClickListener {


    TextView tvWinnings, tvShowAmount, tvBankName, tvAccountNumber,
            tvAmountTitle, edAmount, tvAmountHint, tvWithdrawNow, txtTitle;
    private ImageView ivBack, loading;
    Context mContext;
    /**
     * Winnings as a string from the WinningsValue extra; getWithDraw parses it with
     * Float.parseFloat, so it must hold a number.
     */
    private String winningsValue;
    /**
     * Must carry non-null bank data, because SetData reads the bank name and account number from
     * it unguarded.
     */
    public GetAccountDetail getAccountDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        mContext = this;
        Utils.setSelectedLanguage(this);

        initViews();
        // Must come after initViews, because loading is only assigned there.
        Utils.initLoading(mContext, loading);

        getAccountDetail = (GetAccountDetail) getIntent().getSerializableExtra("GetAccountDetail");
        winningsValue = getIntent().getStringExtra("WinningsValue");

        // Runs after both extras are read, since it displays them.
        SetData();



    }

    private void initViews() {


        loading = (ImageView) findViewById(R.id.loading);

        txtTitle = (TextView) findViewById(R.id.txtTitle);

        txtTitle.setText(getString(R.string.Withdraw));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);


        ivBack=(ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        tvWinnings = (TextView) findViewById(R.id.tvWinnings);
        tvWinnings.setTypeface(CriczarApplication.fontTypeFace);

        tvShowAmount = (TextView) findViewById(R.id.tvShowAmount);
        tvShowAmount.setTypeface(CriczarApplication.fontTypeFace);

        tvBankName = (TextView) findViewById(R.id.tvBankName);
        tvBankName.setTypeface(CriczarApplication.fontTypeFace);

        tvAccountNumber = (TextView) findViewById(R.id.tvAccountNumber);
        tvAccountNumber.setTypeface(CriczarApplication.fontTypeFace);

        tvAmountTitle = (TextView) findViewById(R.id.tvAmountTitle);
        tvAmountTitle.setTypeface(CriczarApplication.fontTypeFace);

        edAmount = (TextView) findViewById(R.id.edAmount);
        edAmount.setTypeface(CriczarApplication.fontTypeFace);

        tvAmountHint = (TextView) findViewById(R.id.tvAmountHint);
        tvAmountHint.setTypeface(CriczarApplication.fontTypeFace);

        tvWithdrawNow = (TextView) findViewById(R.id.tvWithdrawNow);
        tvWithdrawNow.setTypeface(CriczarApplication.fontTypeFace);
        tvWithdrawNow.setOnClickListener(this);

    }

    /**
     * Copies the winnings string as is into tvShowAmount and shows the bank name and account
     * number from the account details.
     */
    public void SetData(){

        tvShowAmount.setText(winningsValue);
        tvBankName.setText(getAccountDetail.getBank_data().getBank_name());
        tvAccountNumber.setText(getAccountDetail.getBank_data().getAccount_number());

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivBack:
                finish();

                break;

            case R.id.tvWithdrawNow:

                // Validation and the network call both go through getWithDraw; nothing is sent if
                // a check fails.
                getWithDraw();

                break;
        }


    }

    /**
     * Checks run in this order, and the first one that fails shows a dialog and stops: empty
     * input, more than winnings, under 250, over 200000. Both bounds are inclusive, so 250 and
     * 200000 pass. With winnings of 1000, an amount of 100 passes the winnings check but fails the
     * minimum. An amount that does not parse as a float gets the empty-input message.
     */
    public void getWithDraw(){


        // edAmount is bound as a TextView, so the amount is read from whatever text it currently
        // holds.
        String amount = edAmount.getText().toString();

        if (TextUtils.isEmpty(amount)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle("Please enter amount").toString());
            return;
        }  try {
            Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle("Please enter amount").toString());
            return;
        }  if (Float.parseFloat(winningsValue) < Float.parseFloat(amount)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.withdrawal_winnings)).toString());
            return;
        } if (Float.parseFloat(amount) < 250.0F) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.minimum_amount)).toString());
            return;
        }  if (Float.parseFloat(amount) > 200000.0F) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.maximum_amount)).toString());
            return;
        }

        // The text is sent exactly as typed, e.g. "300.50" is not rounded or reformatted.
        getWithdrawAmount(amount);


    }

    /**
     * Sends the amount only when a connection is available; when offline it shows a dialog without
     * showing the spinner, so the screen stays usable.
     */
    private void getWithdrawAmount(String amount){

        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        WithdrawModel withdrawModel=new WithdrawModel();
        withdrawModel.setAmount(amount);

        // From here until the callback hides it, the visible spinner makes dispatchTouchEvent and
        // onKeyDown swallow input, so the button cannot be tapped twice.
        Utils.showLoading(mContext, loading);

    ApiInterfaceClass.callApiInterface(mContext).getWithdrawAmount(withdrawModel)
            .enqueue(new Callback<WithdrawModel.WithdrawModelResponse>() {
                @Override
                public void onResponse(Call<WithdrawModel.WithdrawModelResponse> call, Response<WithdrawModel.WithdrawModelResponse> response) {

                    // Success needs both HTTP 200 and a "success" of "true" (any case). The
                    // server's message is toasted and the screen closes with result 2, on which
                    // the wallet reloads.
                    if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                        WithdrawModel.WithdrawModelResponse withdrawModelResponse = response.body();
                        Toast.makeText(mContext,withdrawModelResponse.getMessage(),Toast.LENGTH_LONG).show();
                        setResult(2);
                        finish();
                    } else {
                        // Retrofit leaves body() null for non-2xx responses, so a 404, for
                        // example, lands in the generic toast, while 500 gets its own dialog.
                        if (response.body() != null || response.code() == 500) {
                            // A 200 whose success is "false" and whose message is "Invalid Token"
                            // is treated as an expired login; any other failure with a body shows
                            // the server's message.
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
                    }
                    // Hides the spinner on every response path; if it stayed visible, all touches
                    // and keys would remain blocked.
                    Utils.hideLoading(mContext, loading);
                }

                @Override
                public void onFailure(Call<WithdrawModel.WithdrawModelResponse> call, Throwable t) {
                    // Hides the spinner first so the screen unblocks even when the request never
                    // got a response.
                    Utils.hideLoading(mContext, loading);
                    Log.i("TAG", "onFailure: " + t.getMessage());
                    Utils.handleNetworkError(mContext, t);
                }
            });
}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (loading != null) {
            if (loading.isShown())
                return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (loading != null) {
            if (loading.isShown())
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
