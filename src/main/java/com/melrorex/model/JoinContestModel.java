package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request for joining a contest with one or more of the user's teams. dream_team_id is an array,
 * so several teams can join in one call; contest_code is sent empty when the contest is joined
 * by its id.
 */
public class JoinContestModel {
    @SerializedName("contest_id")
    private String contest_id;
    @SerializedName("contest_code")
    private String contest_code;
    @SerializedName("dream_team_id")
    private String[] dream_team_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getContest_code() {
        return contest_code;
    }

    public void setContest_code(String contest_code) {
        this.contest_code = contest_code;
    }

    public String[] getDream_team_id() {
        return dream_team_id;
    }

    public void setDream_team_id(String[] dream_team_id) {
        this.dream_team_id = dream_team_id;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    /**
     * Non-static inner class, like the other responses. success is text ("true"/"false").
     */
    public class JoinContestResponse {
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

        /**
         * The joined contest. contest_code is the invite code the share screen shows after a
         * private contest has been created and joined.
         */
        public class Data {
            @SerializedName("contest_code")
            private String contest_code;

            public String getContest_code() {
                return contest_code;
            }

            public void setContest_code(String contest_code) {
                this.contest_code = contest_code;
            }
        }
    }
}
