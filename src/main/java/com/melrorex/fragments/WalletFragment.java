/*
 * Shows the user's wallet balances and leads to add-cash, payment history, and withdrawal or
 * account verification. Creating the view, being shown, and certain results from those screens
 * start two independent Retrofit calls. The wallet call fills the balance labels and replaces the
 * stored wallet data in CricZarDatabase, falling back to that data (or zeros) when the device is
 * offline or the request fails. The account call only keeps its response. callActivity opens
 * nothing until both responses are held, and then chooses verification or withdrawal from the
 * winnings and the verify flags.
 */
package com.melrorex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.melrorex.AddCashActivity;
import com.melrorex.CriczarApplication;
import com.melrorex.PaymentHistoryActivity;
import com.melrorex.R;
import com.melrorex.VerifyAccountActivity;
import com.melrorex.WithdrawActivity;
import com.melrorex.database.CricZarDatabase;
import com.melrorex.model.GetAccountDetail;
import com.melrorex.model.GetWalletDetailsModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;
import com.melrorex.view.IShowedFragment;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment implements IShowedFragment, View.OnClickListener {

    /**
     * The five value labels are written only by setWalletDetail or setDefaultWalletDetail; the
     * other labels only receive the font.
     */
    private TextView tvWalletBalance, tvWalletBalanceValue, tvAddCash, tvUsableCash, tvRecentTransaction,
            tvManagePayments, tvDeposited, tvDepositedValue, tvWinnings, tvWinningsValue, tvBonus, tvBonusValue,
            tvDailyCashBonusValue, tvDailyCashBonus, txtWithdraw;
    private Context mContext;
    CardView add_cash, cardRecentTransaction;
    RelativeLayout WinningsLayout;
    private int i = 0;
    /**
     * Last successful account response, or null before the first one. callActivity returns early
     * while it is null.
     */
    GetAccountDetail getAccountDetail;
    /**
     * Set only from a successful server response. The cached fallback uses a local variable, so
     * offline this stays null and a withdraw tap does nothing.
     */
    GetWalletDetailsModel.Data walletDetailsModel;
    CricZarDatabase database;
    ImageView loading;
    Tracker mTracker;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_wallet, container, false);
        mContext = getActivity();
        Utils.setSelectedLanguage(mContext);
        init(root);
        // Must exist before getWalletDetail on the next line, because the offline path there reads
        // the cache at once.
        database = new CricZarDatabase(mContext);
        // Both calls show the same loading view, and each callback hides it, so the first response
        // to arrive hides it for both.
        getWalletDetail(true);
        getAccountDetail(true);
        mTracker = ((CriczarApplication) getActivity().getApplication()).getDefaultTracker();
        // The screen name is the localized wallet string, so it follows the language set above.
        mTracker.setScreenName(mContext.getResources().getString(R.string.wallet));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set here before onCreateView, which then overwrites it with getActivity, the same host.
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // With this null, setWalletDetail skips its text updates, and the error branches their
        // messages, for responses that arrive after detach.
        mContext = null;
    }

    /**
     * Kept in a field so onDestroyView can destroy the ad.
     */
    private AdView mAdView;

    /**
     * Binds the views and registers this fragment as click listener on four of them. It must run
     * before any setWalletDetail call, because that method writes to the labels bound here.
     */
    private void init(ViewGroup root) {
        tvWalletBalance = (TextView) root.findViewById(R.id.tvWalletBalance);
        tvWalletBalanceValue = (TextView) root.findViewById(R.id.tvWalletBalanceValue);
        WinningsLayout = (RelativeLayout) root.findViewById(R.id.WinningsLayout);
        WinningsLayout.setOnClickListener(this);

        tvAddCash = (TextView) root.findViewById(R.id.tvAddCash);
        tvUsableCash = (TextView) root.findViewById(R.id.tvUsableCash);
        tvRecentTransaction = (TextView) root.findViewById(R.id.tvRecentTransaction);
        tvManagePayments = (TextView) root.findViewById(R.id.tvManagePayments);
        tvDeposited = (TextView) root.findViewById(R.id.tvDeposited);
        tvDepositedValue = (TextView) root.findViewById(R.id.tvDepositedValue);
        tvWinnings = (TextView) root.findViewById(R.id.tvWinnings);
        tvWinningsValue = (TextView) root.findViewById(R.id.tvWinningsValue);
        txtWithdraw = (TextView) root.findViewById(R.id.txtWithdraw);
        tvBonus = (TextView) root.findViewById(R.id.tvBonus);
        tvDailyCashBonus = (TextView) root.findViewById(R.id.tvDailyCashBonus);
        add_cash = (CardView) root.findViewById(R.id.add_cash);
        add_cash.setOnClickListener(this);
        cardRecentTransaction = (CardView) root.findViewById(R.id.cardRecentTransaction);
        cardRecentTransaction.setOnClickListener(this);

        txtWithdraw.setOnClickListener(this);
        tvBonusValue = (TextView) root.findViewById(R.id.tvBonusValue);
        tvDailyCashBonusValue = (TextView) root.findViewById(R.id.tvDailyCashBonusValue);
        loading = (ImageView) root.findViewById(R.id.loading);
        // Prepares the loading image that showLoading and hideLoading later toggle.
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

        mAdView = (AdView) root.findViewById(R.id.adView);
        // The request is built with one registered test device id.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("994792C7BE42576AA6E3DD473AD9AEC3")
                .build();
        mAdView.loadAd(adRequest);
        // Every callback is empty, so ad load, click and close events change nothing on this
        // screen.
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
            public void onAdClicked() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    /**
     * Offline, it shows cached values and an alert and sends no request. Online, isShow decides
     * whether the loading view appears before the call is queued.
     */
    private void getWalletDetail(boolean isShow) {
        //Set Online Wallet Detail

        if (!CheckNet.IsInternet(mContext)) {
            showDataFromDatabase();
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }
        if (isShow) {
            Utils.showLoading(mContext, loading);
        }

        //Set get my wallet details interface call.
        ApiInterfaceClass.callApiInterface(mContext).getWalletDetails().enqueue(new Callback<GetWalletDetailsModel>() {
            @Override
            public void onResponse(@NonNull Call<GetWalletDetailsModel> call, @NonNull Response<GetWalletDetailsModel> response) {

                // Success needs HTTP 200 and a success field equal to "true", ignoring case. The
                // labels are updated first, then the stored data is replaced.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    walletDetailsModel = response.body().getData();
                    setWalletDetail(walletDetailsModel);
                    // Delete before insert, so the database holds only the latest wallet data.
                    database.deleteWalletData();
                    database.insertWalletDetail(walletDetailsModel);
                    Utils.hideLoading(mContext, loading);
                } else if (mContext != null) {
                    // For a 500 response the body is null, so the next test stops at the code
                    // check before reading the body. A non-200 code other than 500 with no body
                    // goes to the toast branch.
                    if (response.body() != null || response.code() == 500) {
                        showDataFromDatabase();
                        // A failed response whose message is "Invalid Token", ignoring case, shows
                        // the session-expired dialog instead of the server message.
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                                response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) { // If error code is 500 then show Internal server error
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            // Any other failure with a body shows the server's own message.
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        showDataFromDatabase();
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs on every path, including when mContext is null.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(@NonNull Call<GetWalletDetailsModel> call, @NonNull Throwable t) {
                Utils.hideLoading(mContext, loading);
                // The server could not be reached: the stored values, as on the other failures.
                showDataFromDatabase();
                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * The stored data is shown only when its total balance is non-empty. Otherwise all five value
     * labels read "0".
     */
    private void showDataFromDatabase() {
        GetWalletDetailsModel.Data walletDetailsModel = database.getAllWalletDetail();
        if (!TextUtils.isEmpty(walletDetailsModel.getTotal_balance())) {
            setWalletDetail(walletDetailsModel);
        } else {
            setDefaultWalletDetail();
        }
    }

    /**
     * All five strings are parsed before the mContext check, so each must hold a number. The
     * format keeps two decimals: "7" shows as "7.00" and "1250.5" as "1250.50".
     */
    private void setWalletDetail(GetWalletDetailsModel.Data walletDetailsModel) {

        //Set wallet details
        double total_balance = Double.parseDouble(walletDetailsModel.getTotal_balance());
        double total_deposit = Double.parseDouble(walletDetailsModel.getTotal_deposit());
        double total_winning = Double.parseDouble(walletDetailsModel.getTotal_winning());
        double total_bonus = Double.parseDouble(walletDetailsModel.getTotal_bonus());
        double daily_cash_bonus = Double.parseDouble(walletDetailsModel.getDaily_cash_bonus());

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        if (mContext != null) {
            tvWalletBalanceValue.setText("" + decimalFormat.format(total_balance));
            tvDepositedValue.setText("" + decimalFormat.format(total_deposit));
            tvWinningsValue.setText("" + decimalFormat.format(total_winning));
            tvBonusValue.setText("" + decimalFormat.format(total_bonus));
            tvDailyCashBonusValue.setText("" + decimalFormat.format(daily_cash_bonus));
        }
    }

    /**
     * Writes "0" without decimals, unlike the "0.00" that setWalletDetail would produce for zero.
     */
    private void setDefaultWalletDetail() {
        tvWalletBalanceValue.setText("0");
        tvDepositedValue.setText("0");
        tvWinningsValue.setText("0");
        tvBonusValue.setText("0");
        tvDailyCashBonusValue.setText("0");
    }

    /**
     * Unlike getWalletDetail, it has no cached fallback when offline: it shows only the alert. In
     * onCreateView, an offline device therefore gets two alerts.
     */
    private void getAccountDetail(boolean isShow) {

        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        if (isShow) {
            Utils.showLoading(mContext, loading);
        }
        //Set account details.
        ApiInterfaceClass.callApiInterface(mContext).getAccountDetails().enqueue(new Callback<GetAccountDetail>() {
            @Override
            public void onResponse(@NonNull Call<GetAccountDetail> call, @NonNull Response<GetAccountDetail> response) {
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {
                    // The whole response is kept, because callActivity reads the verify flags from
                    // its top level and the mobile and email from getData.
                    getAccountDetail = response.body();
                    Utils.hideLoading(mContext, loading);
                } else if (mContext != null) {
                    if (response.body() != null || response.code() == 500) {
                        if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                                response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                            Utils.sessionExpireAlertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                        } else if (response.code() == 500) { // If error code is 500 then show Internal server error
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                        } else {
                            Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                        }
                    } else {
                        Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                    }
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
    public void onShowedFragment() {
        Log.i("TAG", "WalletFragment onShowedFragment refreshed wallet");
        getWalletDetail(true);
        getAccountDetail(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtWithdraw:
                callActivity();
                break;
            case R.id.add_cash:
                Intent intent = new Intent(mContext, AddCashActivity.class);
                // Passes the label text as it is shown at that moment: a formatted amount, "0", or
                // cached values.
                intent.putExtra("TotalBalance", tvWalletBalanceValue.getText());
                // Request code 121 is matched in onActivityResult only when the result code is
                // also 121.
                startActivityForResult(intent, 121); // Initialize activity.
                break;

            case R.id.cardRecentTransaction:
                // Request code 1 has no branch in onActivityResult, so coming back from the
                // history screen reloads nothing.
                startActivityForResult(new Intent(mContext, PaymentHistoryActivity.class), 1);
                break;
        }
    }

    /**
     * Compares the winnings against 250. For example, "249.99" shows the minimum-amount alert and
     * "250" goes on to the account checks.
     */
    public void callActivity() {

        // Without a server wallet response, a tap on withdraw does nothing and shows no message.
        if (walletDetailsModel != null) {
            float winnings = Float.parseFloat(walletDetailsModel.getTotal_winning());
            if (winnings >= 250) {
                // Nor does it open anything until the account detail has loaded.
                if (getAccountDetail == null) {
                    return;
                }
                // Verification is needed when the mobile is unverified and empty, or the email is
                // unverified and empty, or PAN is unverified, or the bank is unverified.
                if (((!getAccountDetail.getIs_mobile_verify().equalsIgnoreCase("1")
                        && TextUtils.isEmpty(getAccountDetail.getData().getMobile()))
                        || (!getAccountDetail.getIs_email_verify().equalsIgnoreCase("1")
                        && TextUtils.isEmpty(getAccountDetail.getData().getEmail()))
                        || (!getAccountDetail.getIs_pancard_verify().equalsIgnoreCase("1"))
                        || (!getAccountDetail.getIs_bank_verify().equalsIgnoreCase("1")))) {
                    //Open account verification until every step is verified
                    Intent intent = new Intent(mContext, VerifyAccountActivity.class);
                    // For example, is_mobile_verify "0" with a non-empty mobile does not by itself
                    // lead here, but is_pancard_verify "0" always does.
                    intent.putExtra("GetAccountDetail", getAccountDetail);
                    startActivityForResult(intent, 2); // Initialize activity.
                } else {
                    Intent intent = new Intent(mContext, WithdrawActivity.class);
                    intent.putExtra("GetAccountDetail", getAccountDetail);
                    if (walletDetailsModel != null) {
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // Formatted like the labels, so a total winning of "300" is sent as
                        // "300.00".
                        intent.putExtra("WinningsValue", decimalFormat.format(Double.parseDouble(walletDetailsModel.getTotal_winning())));
                    } else {
                        intent.putExtra("WinningsValue", "0");
                    }
                    // Both branches use request code 2, so a result code of 2 from either screen
                    // reloads both the wallet and the account.
                    startActivityForResult(intent, 2); // Initialize activity.
                }
            } else {
                // Reached when the winnings are below 250.
                Utils.alertDialog(mContext, "", Utils.actionBarTitle(getString(R.string.minimum_amount)).toString());
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match. Any other result, such as a
        // cancel, reloads nothing.
        if (requestCode == 121 && resultCode == 121) {
            //Reload wallet details after adding cash
            getWalletDetail(true);
        } else if (requestCode == 2 && resultCode == 2) {
            //Reload account details after verification, and the wallet after a withdrawal
            getWalletDetail(true);
            getAccountDetail(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ad before the view hierarchy is torn down.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroyView();
    }
}
