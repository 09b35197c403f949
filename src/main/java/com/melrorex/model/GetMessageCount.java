/*
 * Holds the badge reply: Gson puts success and message at the top level and the count inside the
 * nested Data object, read as getData().getMessage_count().
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of "get-message-count", which drives the message badge.
 */
public class GetMessageCount {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data object, and then getData().getMessage_count() throws. The
     * count text also needs parsing before it can be compared with zero, e.g.
     * Integer.parseInt("3") gives 3.
     */
    @SerializedName("data")
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        /**
         * Unread messages, as numeric text.
         */
        @SerializedName("message_count")
        private String message_count;

        public String getMessage_count() {
            return message_count;
        }

        public void setMessage_count(String message_count) {
            this.message_count = message_count;
        }
    }
}
