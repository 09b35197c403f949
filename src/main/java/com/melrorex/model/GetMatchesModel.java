/*
 * The outer class carries no fields and only groups two inner types. GetMatchesResponse is the
 * parse target, and its data field holds a Data object whose four lists split the matches into
 * live, upcoming, completed and cancelled.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply holder for get-matches-fixture-view-all (a POST with no body): the matches grouped by
 * state.
 */
public class GetMatchesModel {

    /**
     * This is a non-static inner class, so a hand-built instance needs an outer one, as in new
     * GetMatchesModel().new GetMatchesResponse(). A parse target must name this type, since the
     * outer class maps nothing.
     */
    public class GetMatchesResponse {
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
    }

    /**
     * Each list is filled only from its own key. A state the server omits leaves its getter
     * returning null instead of an empty list, so a tab with no cancelled matches must check for
     * null.
     */
    public class Data {
        @SerializedName("live")
        private List<MatchModel> live;
        @SerializedName("upcoming")
        private List<MatchModel> upcoming;
        @SerializedName("completed")
        private List<MatchModel> completed;
        @SerializedName("cancelled")
        private List<MatchModel> cancelled;

        public List<MatchModel> getLive() {
            return live;
        }

        public void setLive(List<MatchModel> live) {
            this.live = live;
        }

        public List<MatchModel> getUpcoming() {
            return upcoming;
        }

        public void setUpcoming(List<MatchModel> upcoming) {
            this.upcoming = upcoming;
        }

        public List<MatchModel> getCompleted() {
            return completed;
        }

        public void setCompleted(List<MatchModel> completed) {
            this.completed = completed;
        }

        public List<MatchModel> getCancelled() {
            return cancelled;
        }

        public void setCancelled(List<MatchModel> cancelled) {
            this.cancelled = cancelled;
        }
    }
}
