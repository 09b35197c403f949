/*
 * Shows the user's wallet totals and routes to the add-cash, transaction-history and withdrawal
 * screens. onCreate starts two asynchronous requests, one for wallet details and one for account
 * details. A successful wallet response is rendered and written to the local database. An offline
 * start or any failed response shows the cached values instead, or zeros if the cache has no total
 * balance. The account details are kept in a field and gate the withdrawal path in callActivity.
 * onActivityResult refetches wallet or account data when a child screen returns a matching result
 * code.
 */
package com.melrorex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.melrorex.database.CricZarDatabase;
import com.melrorex.model.GetAccountDetail;
import com.melrorex.model.GetWalletDetailsModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletActivity extends AppCompatActivity implements View.OnClickListener {

    CricZarDatabase database;
    private Context mContext;
    RelativeLayout WinningsLayout;
    private TextView tvWalletBalance, tvWalletBalanceValue, tvAddCash, tvUsableCash, tvRecentTransaction, tvManagePayments,
            tvDeposited, tvDepositedValue, tvWinnings, tvWinningsValue, txtWithdraw, tvBonus, tvBonusValue, tvDailyCashBonus, tvDailyCashBonusValue;
    ImageView loading;
    private ImageView ivBack;
    /**
     * Set only from a successful network response. Cached data shown by showDataFromDatabase does
     * not fill it, so withdraw taps do nothing until a fetch succeeds.
     */
    GetWalletDetailsModel.Data walletDetailsModel;
    private int i = 0;
    CardView add_cash, cardRecentTransaction;
    TextView txtTitle;
    /**
     * Holds the whole account response. It is null until getAccountDetail succeeds, and it is
     * passed as an extra to the withdraw and verify screens.
     */
    GetAccountDetail getAccountDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        mContext = this;
        init();
        // Must exist before the fetches below, because the offline path calls showDataFromDatabase
        // synchronously and that reads from the database.
        database = new CricZarDatabase(mContext);

        getWalletDetail(true);
        getAccountDetail(true);
    }

    private void init() {
        tvWalletBalance = findViewById(R.id.tvWalletBalance);
        tvWalletBalanceValue = findViewById(R.id.tvWalletBalanceValue);
        WinningsLayout = findViewById(R.id.WinningsLayout);
        WinningsLayout.setOnClickListener(this);
        tvAddCash = findViewById(R.id.tvAddCash);
        tvUsableCash = findViewById(R.id.tvUsableCash);
        tvRecentTransaction = findViewById(R.id.tvRecentTransaction);
        tvManagePayments = findViewById(R.id.tvManagePayments);
        tvDeposited = findViewById(R.id.tvDeposited);
        tvDepositedValue = findViewById(R.id.tvDepositedValue);
        tvWinnings = findViewById(R.id.tvWinnings);
        tvWinningsValue = findViewById(R.id.tvWinningsValue);
        txtWithdraw = findViewById(R.id.txtWithdraw);
        tvBonus = findViewById(R.id.tvBonus);
        tvDailyCashBonus = findViewById(R.id.tvDailyCashBonus);

        add_cash = findViewById(R.id.add_cash);
        add_cash.setOnClickListener(this);

        cardRecentTransaction = findViewById(R.id.cardRecentTransaction);
        cardRecentTransaction.setOnClickListener(this);

        txtWithdraw.setOnClickListener(this);
        tvBonusValue = findViewById(R.id.tvBonusValue);
        tvDailyCashBonusValue = findViewById(R.id.tvDailyCashBonusValue);
        loading = findViewById(R.id.loading);
        Utils.initLoading(mContext, loading);

        tvWalletBalance.setTypeface(CriczarApplication.fontTypeFace);
        tvWalletBalanceValue.setTypeface(CriczarApplication.fontTypeFace);
        tvAddCash.setTypeface(CriczarApplication.fontTypeFace);
        tvUsableCash.setTypeface(CriczarApplication.fontTypeFace);
        tvRecentTransaction.setTypeface(CriczarApplication.fontTypeFace);
        tvManagePayments.setTypeface(CriczarApplication.fontTypeFace);
        tvDeposited.setTypeface(CriczarApplication.fontTypeFace);
        tvDepositedValue.setTypeface(CriczarApplication.fontTypeFace);
        tvWinnings.setTypeface(CriczarApplication.fontTypeFace);
        tvWinningsValue.setTypeface(CriczarApplication.fontTypeFace);
        tvBonus.setTypeface(CriczarApplication.fontTypeFace);
        tvBonusValue.setTypeface(CriczarApplication.fontTypeFace);
        tvDailyCashBonus.setTypeface(CriczarApplication.fontTypeFace);
        tvDailyCashBonusValue.setTypeface(CriczarApplication.fontTypeFace);
        txtWithdraw.setTypeface(CriczarApplication.fontTypeFace);

        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.WalletBalance));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
    }

    /**
     * When loader is true, the shared loading image is shown until a callback hides it. When
     * offline, cached values are shown before the connection alert, and no request is made.
     */
    private void getWalletDetail(boolean loader) {
        if (!CheckNet.IsInternet(mContext)) {
            showDataFromDatabase();
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        if (loader)
            Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).getWalletDetails().enqueue(new Callback<GetWalletDetailsModel>() {
            @Override
            public void onResponse(@NonNull Call<GetWalletDetailsModel> call, @NonNull Response<GetWalletDetailsModel> response) {
                // Success needs HTTP 200 and a success field of "true", ignoring case. Only this
                // path updates walletDetailsModel and the cache.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    walletDetailsModel = response.body().getData();
                    setWalletDetail(walletDetailsModel);
                    // Stored wallet data is cleared before the fresh record is inserted, so later
                    // cache reads return this response.
                    database.deleteWalletData();
                    database.insertWalletDetail(walletDetailsModel);
                    Utils.hideLoading(mContext, loading);
                } else if (response.body() != null || response.code() == 500) {
                    // Cached values are shown first, and then the same error sorting as the other
                    // screens applies: "Invalid Token" on 200 opens the session-expired dialog,
                    // 500 shows the server-error alert, and otherwise the server's message is
                    // shown.
                    showDataFromDatabase();
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) && response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    showDataFromDatabase();
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(@NonNull Call<GetWalletDetailsModel> call, @NonNull Throwable t) {
                // Network failures also fall back to the cache before the loading image is hidden
                // and the error is reported.
                showDataFromDatabase();
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * An empty total balance is taken to mean the cache holds nothing usable, so all five fields
     * show zero. The method calls getTotal_balance directly on the returned object, so it relies
     * on getAllWalletDetail never returning null.
     */
    private void showDataFromDatabase() {

        GetWalletDetailsModel.Data data1 = database.getAllWalletDetail();
        if (!TextUtils.isEmpty(data1.getTotal_balance()))
            setWalletDetail(data1);
        else
            setDefaultWalletDetail();
    }

    /**
     * Each of the five string totals is parsed as a double and shown with exactly two decimals
     * after a leading space. For example, "1250.5" becomes " 1250.50" and "7" becomes " 7.00".
     * DecimalFormat rounds half-even by default, so "0.125" shows as " 0.12". A null or
     * non-numeric field throws during parsing, before any text is set.
     */
    private void setWalletDetail(GetWalletDetailsModel.Data walletDetailsModel) {

        double walletBalance = Double.parseDouble(walletDetailsModel.getTotal_balance());
        double deposited = Double.parseDouble(walletDetailsModel.getTotal_deposit());
        double winnings = Double.parseDouble(walletDetailsModel.getTotal_winning());
        double bonus = Double.parseDouble(walletDetailsModel.getTotal_bonus());
        double dailyCashBonus = Double.parseDouble(walletDetailsModel.getDaily_cash_bonus());

        DecimalFormat df = new DecimalFormat("0.00");
        if (mContext != null) {
            tvWalletBalanceValue.setText(" " + df.format(walletBalance));
            tvDepositedValue.setText(" " + df.format(deposited));
            tvWinningsValue.setText(" " + df.format(winnings));
            tvBonusValue.setText(" " + df.format(bonus));
            tvDailyCashBonusValue.setText(" " + df.format(dailyCashBonus));
        }
    }

    /**
     * Zeros are written without decimals, so this fallback reads " 0" rather than " 0.00".
     */
    private void setDefaultWalletDetail() {

        tvWalletBalanceValue.setText(" 0");
        tvDepositedValue.setText(" 0");
        tvWinningsValue.setText(" 0");
        tvBonusValue.setText(" 0");
        tvDailyCashBonusValue.setText(" 0");
    }

    /**
     * Unlike the wallet fetch, there is no cache here: offline only shows the alert and leaves
     * getAccountDetail unchanged.
     */
    private void getAccountDetail(boolean loader) {
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        if (loader)
            Utils.showLoading(mContext, loading);

        ApiInterfaceClass.callApiInterface(mContext).getAccountDetails().enqueue(new Callback<GetAccountDetail>() {
            @Override
            public void onResponse(@NonNull Call<GetAccountDetail> call, @NonNull Response<GetAccountDetail> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    // Stores the whole response object, including the verification flags that
                    // callActivity reads.
                    getAccountDetail = response.body();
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
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(@NonNull Call<GetAccountDetail> call, @NonNull Throwable t) {
                Utils.hideLoading(mContext, loading);
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.txtWithdraw:
                callActivity();
                break;
            case R.id.add_cash:
                Intent intent = new Intent(mContext, AddCashActivity.class);
                // Passes the displayed text, leading space included, for example " 1250.50" or "
                // 0". It is a CharSequence, not a number.
                intent.putExtra("TotalBalance", tvWalletBalanceValue.getText());
                startActivityForResult(intent, 121);
                break;
            case R.id.cardRecentTransaction:
                startActivityForResult(new Intent(mContext, PaymentHistoryActivity.class), 1);
                break;
        }
    }

    /**
     * Does nothing when walletDetailsModel is null. Winnings below 250 show the minimum-amount
     * alert, so "249.99" is refused and "250" passes. If account details have not arrived yet, it
     * requests them and returns, so the user must tap again.
     */
    public void callActivity() {
        if (walletDetailsModel != null) {
            if (Float.parseFloat(walletDetailsModel.getTotal_winning()) >= 250) {
                if (getAccountDetail == null) {
                    getAccountDetail(true);
                    return;
                }
                // Mobile passes if its flag is "1" or a mobile is on record, and email passes on
                // the same rule. PAN and bank pass only with flag "1". All four must pass to
                // withdraw; otherwise the verify screen opens.
                if ((getAccountDetail.getIs_mobile_verify().equalsIgnoreCase("1") || !(TextUtils.isEmpty(getAccountDetail.getData().getMobile()))) &&
                        (getAccountDetail.getIs_email_verify().equalsIgnoreCase("1") || !(TextUtils.isEmpty(getAccountDetail.getData().getEmail()))) &&
                        (getAccountDetail.getIs_pancard_verify().equalsIgnoreCase("1")) &&
                        (getAccountDetail.getIs_bank_verify().equalsIgnoreCase("1"))) {
                    Intent intent = new Intent(mContext, WithdrawActivity.class);
                    intent.putExtra("GetAccountDetail", getAccountDetail);
                    if (walletDetailsModel != null) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        // Winnings are reformatted to two decimals here, so "300" is sent as
                        // "300.00".
                        intent.putExtra("WinningsValue", df.format(Double.parseDouble(walletDetailsModel.getTotal_winning())));
                    } else {
                        intent.putExtra("WinningsValue", "0");
                    }
                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(mContext, VerifyAccountActivity.class);
                    intent.putExtra("GetAccountDetail", getAccountDetail);
                    startActivityForResult(intent, 2);
                }
            } else {
                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.minimum_amount)).toString());
            }
        }
    }

    /**
     * Both codes must match before anything is refetched. Add-cash returning 121 refreshes the
     * wallet, and a screen started with 2 that returns 2 refreshes account details. Results from
     * transaction history (request 1) are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 121 && resultCode == 121)
            getWalletDetail(true);
        else if (requestCode == 2 && resultCode == 2) {
            getAccountDetail(true);
        }
    }
}
