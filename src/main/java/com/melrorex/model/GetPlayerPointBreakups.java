/*
 * Holds a request that names fantasy_type, match_id and pid, and a response whose data reuses the
 * Data type nested in PlayerStatistics.PlayerStatisticsResponse, so both responses share one data
 * shape. Both classes implement Serializable.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetPlayerPointBreakups implements Serializable {
    @SerializedName("fantasy_type")
    private String fantasy_type;

    @SerializedName("match_id")
    private String match_id;

    @SerializedName("pid")
    private String pid;

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * As a non-static inner class, each response holds a hidden reference to an enclosing
     * GetPlayerPointBreakups, so Java serialization of a response also writes that request object.
     */
    public class GetPlayerPointBreakupsResponse implements Serializable {
        @SerializedName("message")
        private String message;

        @SerializedName("success")
        private String success;

        @SerializedName("data")
        private PlayerStatistics.PlayerStatisticsResponse.Data data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public PlayerStatistics.PlayerStatisticsResponse.Data getData() {
            return data;
        }

        public void setData(PlayerStatistics.PlayerStatisticsResponse.Data data) {
            this.data = data;
        }
    }
}
