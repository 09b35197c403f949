/*
 * Pairs a two-field request body, match id and fantasy type, with the reply that returns two
 * counters for that match. The request is filled through setters and written by Gson under the
 * annotated keys. Gson fills the nested response from the reply, and its Data carries the counts.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request for the team and joined-contest counts of a match (get-match-counts). No screen calls it.
 */
public class GetTeamAndContestCount {
    /**
     * Both request values are text. A field left null is dropped from the JSON unless Gson is
     * configured to serialize nulls.
     */
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    /**
     * Declared without static inside the request class, so code that creates one with new needs an
     * enclosing request object, as request.new GetTeamAndContestCountResponse().
     */
    public class GetTeamAndContestCountResponse {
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
             * Both counts are Strings, so a caller doing arithmetic must parse them first. An
             * absent key leaves null rather than zero.
             */
            @SerializedName("total_team")
            private String total_team;
            @SerializedName("joined_contest_count")
            private String joined_contest_count;

            public String getTotal_team() {
                return total_team;
            }

            public void setTotal_team(String total_team) {
                this.total_team = total_team;
            }

            public String getJoined_contest_count() {
                return joined_contest_count;
            }

            public void setJoined_contest_count(String joined_contest_count) {
                this.joined_contest_count = joined_contest_count;
            }
        }
    }
}
