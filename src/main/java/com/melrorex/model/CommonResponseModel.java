package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Plain reply with only success and message. Used by check-user-name, check-promocode, email-invoce
 * and add-scratch-card.
 */
public class CommonResponseModel {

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
