/*
 * Gson fills one instance from the dashboard JSON. The top-level keys become the match list, the
 * slider image URLs, the badge count and the location flag, while scratch_card and version are
 * parsed into a GetScratchModel and the nested Version. No method computes anything: each getter
 * returns what was parsed or last set, so a missing key leaves an object field null and the int
 * count at 0.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get-matches-for-joined-contest, the home dashboard: the matches the user has joined,
 * the slider images, the notification badge count, a pending scratch card, whether the profile
 * location is still needed (location "0") and the latest app version.
 */
public class GetMatchesForJoinedContest {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<MatchModel> data;
    @SerializedName("slider_images")
    private List<String> slider_images;
    /**
     * Unlike the text fields, this is an int, so the JSON value must be a number or a numeric
     * string Gson can convert; a non-numeric value fails the whole parse.
     */
    @SerializedName("notification_count")
    private int notification_count;
    @SerializedName("location")
    private String location;
    /**
     * Null when the reply carries no card object, so check it for null before reading its id or
     * is_scratch.
     */
    @SerializedName("scratch_card")
    private GetScratchModel scratch_card;
    @SerializedName("version")
    private Version version;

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

    public List<MatchModel> getData() {
        return data;
    }

    public void setData(List<MatchModel> data) {
        this.data = data;
    }

    public List<String> getSlider_images() {
        return slider_images;
    }

    public void setSlider_images(List<String> slider_images) {
        this.slider_images = slider_images;
    }

    public int getNotification_count() {
        return notification_count;
    }

    public void setNotification_count(int notification_count) {
        this.notification_count = notification_count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public GetScratchModel getScratch_card() {
        return scratch_card;
    }

    public void setScratch_card(GetScratchModel scratch_card) {
        this.scratch_card = scratch_card;
    }

    public Version getVersion() {
        return version;
    }

    public void setVersion(Version version) {
        this.version = version;
    }

    /**
     * The newest app version; a different version than the installed one shows the update prompt.
     */
    public class Version {
        /**
         * Version is a non-static inner class, so code outside this class must create one through
         * an outer instance, as in reply.new Version(); Gson fills it while parsing the outer
         * reply.
         */
        @SerializedName("version")
        private String version;
        @SerializedName("download_url")
        private String download_url;
        /**
         * Release-note lines in the order sent; null if the key is missing, so a loop over it
         * needs a null check.
         */
        @SerializedName("whats_new")
        private List<String> whats_new;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getDownload_url() {
            return download_url;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public List<String> getWhats_new() {
            return whats_new;
        }

        public void setWhats_new(List<String> whats_new) {
            this.whats_new = whats_new;
        }
    }
}
