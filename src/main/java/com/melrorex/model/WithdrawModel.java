/*
 * Gson maps the amount field to the "amount" key of the request, and the nested response type
 * reads the reply's "success" and "message" keys as text.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "add-withdraw-request". The bank account is the one saved on the server.
 */
public class WithdrawModel {

    /**
     * Held as text, so Gson writes it as a JSON string rather than a number, and nothing here
     * checks its format.
     */
    @SerializedName("amount")
    private String amount;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public class WithdrawModelResponse {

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
