/*
 * Builds a three-field request body of match, contest and fantasy type. It also declares the reply
 * that lists teams, reusing GetDreamTeamModel.Data for each list element instead of defining its
 * own team shape.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request for the user's teams joined in one contest. No screen calls get-team-by-contest.
 */
public class GetTeamByContestModel {
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("contest_id")
    private String contest_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    /**
     * Non-static inner type: code outside the request class creates one through an existing
     * request instance, as request.new GetTeamByContestResponse().
     */
    public class GetTeamByContestResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * Shares its element type with GetDreamTeamModel, so a field added or renamed there also
         * changes how this reply is parsed.
         */
        @SerializedName("data")
        private List<GetDreamTeamModel.Data> data;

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

        public List<GetDreamTeamModel.Data> getData() {
            return data;
        }

        public void setData(List<GetDreamTeamModel.Data> data) {
            this.data = data;
        }
    }
}
