/*
 * Gson model of the earn screen's content. The reply's data holds two lists of cards and a
 * remaining-ads count. Image and video cards share one Image type, so the same getters read both.
 * Every value is a string, and a missing key leaves its field null.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of "earn-coin-image-and-video": the image and video cards of the earn screen.
 */
public class GetEarnCoinImagesAndVideo {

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
         * Image cards; null when the key is absent.
         */
        @SerializedName("image")
        private List<Image> image;

        /**
         * Typed as Image too, so a video card exposes the same fields as an image card.
         */
        @SerializedName("video")
        private List<Image> video;

        /**
         * How many rewarded ads the user may still watch.
         */
        @SerializedName("watch_google_adds")
        private String watch_google_adds;

        public List<Image> getImage() {
            return image;
        }

        public void setImage(List<Image> image) {
            this.image = image;
        }

        public List<Image> getVideo() {
            return video;
        }

        public void setVideo(List<Image> video) {
            this.video = video;
        }

        /**
         * Returns text. Integer.parseInt turns "3" into 3, and a null value must be guarded first
         * because the key may be absent.
         */
        public String getWatch_google_adds() {
            return watch_google_adds;
        }

        public void setWatch_google_adds(String watch_google_adds) {
            this.watch_google_adds = watch_google_adds;
        }
    }

    /**
     * One image or video card that can be shared for coins.
     */
    public class Image {

        @SerializedName("id")
        private String id;

        @SerializedName("type")
        private String type;

        /**
         * Image URL, or a video link of the form ...?v=ID.
         */
        @SerializedName("url")
        private String url;

        /**
         * Preview image; when present it is shown instead of url.
         */
        @SerializedName("img_key")
        private String img_key;

        @SerializedName("amount_type")
        private String amount_type;

        @SerializedName("coin")
        private String coin;

        @SerializedName("fb_count")
        private String fb_count;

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

        /**
         * For a video, the id is the text after "v=", e.g. a link ending in ?v=abc12 yields abc12.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Null when the reply omits img_key; that is the case in which url is shown instead.
         */
        public String getImg_key() {
            return img_key;
        }

        public void setImg_key(String img_key) {
            this.img_key = img_key;
        }

        public String getAmount_type() {
            return amount_type;
        }

        public void setAmount_type(String amount_type) {
            this.amount_type = amount_type;
        }

        /**
         * Text like every field here; parse it before any arithmetic.
         */
        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getFb_count() {
            return fb_count;
        }

        public void setFb_count(String fb_count) {
            this.fb_count = fb_count;
        }
    }
}
