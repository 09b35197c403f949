package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of "read-message", which marks the messages read. No screen calls it.
 */
public class ReadMessage {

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
