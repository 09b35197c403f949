// Stand-in for Paytm's pgsdk (not served): only the members this app calls.
package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * How the payment service reports the outcome of startPaymentTransaction.
 */
public interface PaytmPaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}
