/*
 * Gson request and reply for one match: the match_id string is the body, and GetMatchResponse
 * wraps a single MatchModel under data.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request for one match by id. No screen calls get-match-by-id.
 */
public class GetMatch {
    @SerializedName("match_id")
    private String match_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public class GetMatchResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * Reuses MatchModel. Gson fills only the keys MatchModel maps and ignores any others in
         * the reply.
         */
        @SerializedName("data")
        private MatchModel data;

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

        public MatchModel getData() {
            return data;
        }

        public void setData(MatchModel data) {
            this.data = data;
        }
    }
}
