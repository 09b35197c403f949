/*
 * Loads the user's recent transactions from the API once in onCreate and lists them, or shows a
 * "no history" text when the result is empty or null. getRecentTransactions checks connectivity,
 * shows the loading image and enqueues a Retrofit call. The call is kept in recentTransactionsCall
 * so onDestroy can cancel it. Its callback passes the data to setPaymentHistoryListAdapter, or
 * turns the failure into a dialog or toast. sendEmailInvoice posts an order id the same way and
 * reports the server's message. While the loading image is on screen, touch and key events are
 * swallowed.
 */
package com.melrorex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorex.adapters.PaymentHistoryListAdapter;
import com.melrorex.model.CommonResponseModel;
import com.melrorex.model.PaymentHistoryModel;
import com.melrorex.model.RecentTransactionsModel;
import com.melrorex.utility.ApiInterfaceClass;
import com.melrorex.utility.CheckNet;
import com.melrorex.utility.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * PaymentHistoryActivity class contains details recent payment history of user.
 *
 */
public class PaymentHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    private ListView listView;
    private TextView tvNoPaymentHistory;
    private List<PaymentHistoryModel> paymentHistoryList;
    /**
     * Created on the first non-empty result and then reused, so later results only swap its data.
     */
    private PaymentHistoryListAdapter paymentHistoryListAdapter;
    private Context mContext;

    TextView txtTitle;
    /**
     * Shown during requests; dispatchTouchEvent and onKeyDown check whether it is shown to block
     * input.
     */
    private ImageView loading;

    private ImageView ivBack;

    /**
     * Last recent-transactions request, kept only so onDestroy can cancel it.
     */
    private Call<RecentTransactionsModel> recentTransactionsCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        mContext = PaymentHistoryActivity.this;

        listView = (ListView) findViewById(R.id.lvPaymentHistory);
        loading = (ImageView) findViewById(R.id.loading);

        tvNoPaymentHistory = (TextView) findViewById(R.id.tvNoPaymentHistory);
        tvNoPaymentHistory.setTypeface(CriczarApplication.fontTypeFace);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(getString(R.string.RecentTransaction));
        txtTitle.setTypeface(CriczarApplication.fontTypeFace);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        paymentHistoryList = new ArrayList<PaymentHistoryModel>();

        // initLoading runs before getRecentTransactions first calls showLoading on this view.
        Utils.initLoading(mContext, loading);

        getRecentTransactions();
        Utils.setSelectedLanguage(PaymentHistoryActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Canceling makes Retrofit report the call to onFailure as canceled, and that callback
        // then returns before touching any views of the closing activity.
        if (recentTransactionsCall != null) {
            recentTransactionsCall.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home item finishes the activity; the event is still passed to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When service response 200 & Body not null.Method calls to bind payment
     * history list in adapter.
     *
     * @param paymentHistoryList
     */
    private void setPaymentHistoryListAdapter(List<PaymentHistoryModel> paymentHistoryList) {
        // A null or empty list shows tvNoPaymentHistory and hides the list. For example, a
        // successful response with zero entries ends here rather than as an error.
        if (paymentHistoryList != null && paymentHistoryList.size() > 0) {
            tvNoPaymentHistory.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            // The adapter is bound to listView only once; later calls replace its data with
            // setData and notifyDataSetChanged.
            if (paymentHistoryListAdapter == null) {
                paymentHistoryListAdapter = new PaymentHistoryListAdapter(mContext, paymentHistoryList);
                listView.setAdapter(paymentHistoryListAdapter);
            } else {
                paymentHistoryListAdapter.setData(paymentHistoryList);
                paymentHistoryListAdapter.notifyDataSetChanged();
            }
        } else {
            tvNoPaymentHistory.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch while the loading image is shown, so the list and
        // back arrow cannot be used mid-request.
        if (loading != null && loading.isShown())
            return true;
        else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same block applies to hardware keys, including back, while loading is shown.
        if (loading != null && loading.isShown())
            return true;
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Navigation back to previous Screen by click on 'ivBack'
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Call api to get recent transactions
     */
    private void getRecentTransactions() {

        // Without connectivity it alerts and returns before showing the loading image, so input is
        // never blocked for a request that was not sent.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "",
                    Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        Utils.showLoading(mContext, loading);

        Call<RecentTransactionsModel> call = ApiInterfaceClass.callApiInterface(mContext).getRecentTransactions();
        recentTransactionsCall = call;
        call.enqueue(new Callback<RecentTransactionsModel>() {
            @Override
            public void onResponse(Call<RecentTransactionsModel> call, Response<RecentTransactionsModel> response) {

                // Success needs both HTTP 200 and a success field equal to "true", ignoring case.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    RecentTransactionsModel recentTransactionsModel = response.body();
                    setPaymentHistoryListAdapter(recentTransactionsModel.getData());

                    Utils.hideLoading(mContext, loading);

                } else if (response.body() != null || response.code() == 500) {

                    // Reached only when a body exists or the code is 500. Retrofit leaves body
                    // null for non-2xx codes, so a 500 gets here with no body and is caught by the
                    // code test. A 200 with success "false" and message "Invalid Token" (any case)
                    // opens the session-expired dialog.
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                            response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "",
                                Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "",
                                Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        // For example, a 200 with success "false" and any other message shows that
                        // message as sent by the server.
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    // Only reached with no body and a code other than 500, such as 404.
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }

                // Runs after every response branch, which ends the input block.
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<RecentTransactionsModel> call, Throwable t) {
                // Calls canceled by onDestroy land here and skip all dialogs.
                if (call.isCanceled()) {
                    return;
                }

                Utils.hideLoading(mContext, loading);

                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }

    /**
     * Call api to send invoice email
     */
    public void sendEmailInvoice(String orderId) {

        // Same connectivity guard as getRecentTransactions. This call is not stored, so onDestroy
        // does not cancel it.
        if (!CheckNet.IsInternet(mContext)) {
            Utils.alertDialog(mContext, "",
                    Utils.actionBarTitle(getString(R.string.CheckInternetConnection)).toString());
            return;
        }

        Utils.showLoading(mContext, loading);

        HashMap<String, String> params = new HashMap<>();
        // The order id is the only parameter, sent under the key "id".
        params.put("id", orderId);

        Call<CommonResponseModel> call = ApiInterfaceClass.callApiInterface(mContext).sendEmailInvoice(params);
        call.enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {

                // On success only a toast with the server's message appears; the transaction list
                // is left unchanged.
                if (response.code() == 200 && "true".equalsIgnoreCase(response.body().getSuccess())) {

                    CommonResponseModel model = response.body();
                    Toast.makeText(mContext, model.getMessage(), Toast.LENGTH_LONG).show();

                } else if (response.body() != null || response.code() == 500) {
                    if (response.code() == 200 && "false".equalsIgnoreCase(response.body().getSuccess()) &&
                            response.body().getMessage().equalsIgnoreCase("Invalid Token")) {
                        Utils.sessionExpireAlertDialog(mContext, "",
                                Utils.actionBarTitle(getResources().getString(R.string.LoginSessionExpired)).toString());
                    } else if (response.code() == 500) {
                        Utils.alertDialog(mContext, "",
                                Utils.actionBarTitle(getResources().getString(R.string.InternalServerError)).toString());
                    } else {
                        Utils.alertDialog(mContext, "", Utils.actionBarTitle(response.body().getMessage()).toString());
                    }
                } else {
                    Toast.makeText(mContext, Utils.actionBarTitle(getResources().getString(R.string.SomethingWentWrongError)).toString(), Toast.LENGTH_LONG).show();
                }
                Utils.hideLoading(mContext, loading);
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
                // The loading image is hidden first so that input is unblocked before any error
                // dialog appears.
                Utils.hideLoading(mContext, loading);

                Log.i("TAG", "onFailure: " + t.getMessage());
                Utils.handleNetworkError(mContext, t);
            }
        });
    }
}
