/*
 * Carries the user id, the payment id, the amount and an optional promo code, all as text, and
 * nests a reply shape that holds only success and message. Nothing here checks the values. A null
 * promo_code is left out of the JSON, so the server sees no key at all rather than an empty one.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "razorpay-callback", sent after Razorpay checkout reports a payment id. The
 * server is expected to check the payment with Razorpay before crediting the wallet.
 */
public class RazorpayCallbackRequest {

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("razorpay_payment_id")
    private String razorpay_payment_id;

    /**
     * The amount is text, so it goes out exactly as the caller formatted it; for example "499"
     * stays "499", with no number conversion.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("promo_code")
    private String promo_code;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRazorpay_payment_id() {
        return razorpay_payment_id;
    }

    public void setRazorpay_payment_id(String razorpay_payment_id) {
        this.razorpay_payment_id = razorpay_payment_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public class RazorpayCallbackResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
