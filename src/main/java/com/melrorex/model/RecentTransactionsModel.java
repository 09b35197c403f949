/*
 * Wraps the transaction list with the usual success and message text, and data maps to
 * PaymentHistoryModel items in the order received. An empty JSON array gives an empty list. A
 * missing or null data key leaves getData returning null, so callers check before iterating.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of "my-recent-transactions": the user's transactions, newest first.
 */
public class RecentTransactionsModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<PaymentHistoryModel> data;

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

    public List<PaymentHistoryModel> getData() {
        return data;
    }

    public void setData(List<PaymentHistoryModel> data) {
        this.data = data;
    }
}
