/*
 * The outer class is the request, carrying the player id and the match id. The inner
 * GetPlayerByIdResponse is the reply, and its data is a single player of the same type
 * GetPlayersModel returns in its list.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request for one player of a match. No screen calls get-player-by-id.
 */
public class GetPlayerByIdModel {
    @SerializedName("pid")
    private String pid;
    @SerializedName("match_id")
    private String match_id;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public class GetPlayerByIdResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * One player object rather than a list. Being the shared GetPlayersModel type, it also has
         * the transient playerSelected flag, which parsing leaves false.
         */
        @SerializedName("data")
        private GetPlayersModel.GetPlayersResponse.Data data;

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

        public GetPlayersModel.GetPlayersResponse.Data getData() {
            return data;
        }

        public void setData(GetPlayersModel.GetPlayersResponse.Data data) {
            this.data = data;
        }
    }
}
