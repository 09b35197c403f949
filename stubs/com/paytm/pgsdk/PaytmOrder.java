// Stand-in for Paytm's pgsdk (not served): only the members this app calls.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The order parameters (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH...) handed to the payment service.
 */
public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = new HashMap<>(requestParamMap);
    }

    Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
