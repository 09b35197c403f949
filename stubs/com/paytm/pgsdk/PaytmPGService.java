// Stand-in for Paytm's pgsdk (not served): only the members this app calls.
// Billing stand-in: no payment can be made, so every transaction is answered as cancelled and
// unpaid.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    public static final String NOT_AVAILABLE_MESSAGE = "Payment service not available";

    private static PaytmPGService productionService;

    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static synchronized PaytmPGService getProductionService() {
        if (productionService == null) {
            productionService = new PaytmPGService();
        }
        return productionService;
    }

    /**
     * Keeps the order for the next transaction. The certificate argument is not used.
     */
    public synchronized void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * Answers on the main thread, as the gateway's screen would when it closes, with
     * onTransactionCancel: the message says the service is not available, and the bundle carries
     * the order id and amount with STATUS "TXN_FAILURE". Nothing is charged.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
                                                     boolean sendAllChecksumResponseParamsToPG,
                                                     final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        if (order != null) {
            response.putString("MID", order.getRequestParamMap().get("MID"));
            response.putString("ORDERID", order.getRequestParamMap().get("ORDER_ID"));
            response.putString("TXNAMOUNT", order.getRequestParamMap().get("TXN_AMOUNT"));
        }
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPMSG", NOT_AVAILABLE_MESSAGE);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionCancel(NOT_AVAILABLE_MESSAGE, response);
            }
        });
    }
}
