/*
 * Carries the five text fields posted to credit coins, and nests the reply shape with its success
 * text, message and a data object. Because the request implements Serializable, every field must
 * stay a serializable type for it to pass between screens intact. The nested reply type is not
 * Serializable, which causes no error only while no request field holds it. Each @SerializedName
 * string fixes the JSON key, so renaming a Java field leaves the wire format unchanged.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for "earn-coin-post-image-video", which credits coins for a share or a watched ad.
 * It travels to the share screen as the Serializable extra "model".
 */
public class PostEarnCoinImagesAndVideo implements Serializable {

    /**
     * "Facebook" for a share, "Google" for a watched ad.
     */
    @SerializedName("platform")
    private String platform;

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("amount_type")
    private String amount_type;

    /**
     * The coin count is text, so "10" is sent as the JSON string "10"; a caller holding an int
     * converts it first.
     */
    @SerializedName("coin")
    private String coin;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAmount_type() {
        return amount_type;
    }

    public void setAmount_type(String amount_type) {
        this.amount_type = amount_type;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public class PostEarnCoinImagesAndVideoResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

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
             * The only key read from the reply's data. It arrives as text and stays null when the
             * key is absent.
             */
            @SerializedName("watch_google_adds")
            private String watch_google_adds;

            public String getWatch_google_adds() {
                return watch_google_adds;
            }

            public void setWatch_google_adds(String watch_google_adds) {
                this.watch_google_adds = watch_google_adds;
            }
        }
    }
}
