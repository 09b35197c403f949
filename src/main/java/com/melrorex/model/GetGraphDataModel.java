package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of "get-graph-data": per date, how many matches are live, upcoming, complete and
 * cancelled. CricZarDatabase stores the rows in its FixuresGraph table. No screen calls the
 * endpoint.
 */
public class GetGraphDataModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Data> data;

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

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * The counts of one date. The database builds it with the five-value constructor, in the
     * order date, live, upcoming, complete, cancelled.
     */
    public class Data {

        @SerializedName("date")
        private String date;

        @SerializedName("live")
        private String live;

        @SerializedName("upcoming")
        private String upcoming;

        @SerializedName("complete")
        private String complete;

        @SerializedName("cancelled")
        private String cancelled;

        public Data(String date, String live, String upcoming, String complete, String cancelled) {
            this.date = date;
            this.live = live;
            this.upcoming = upcoming;
            this.complete = complete;
            this.cancelled = cancelled;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getUpcoming() {
            return upcoming;
        }

        public void setUpcoming(String upcoming) {
            this.upcoming = upcoming;
        }

        public String getComplete() {
            return complete;
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public String getCancelled() {
            return cancelled;
        }

        public void setCancelled(String cancelled) {
            this.cancelled = cancelled;
        }
    }
}
