/*
 * Gson request and reply for a match's playing XI. The outer object is the body, holding only
 * match_id. GetMatchPlayingXIModelResponse wraps a list of Data, each pairing a team_key with its
 * Players. Name, role and the playing flag are all strings, so selection logic compares text.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Request for the playing XI of a match; the reply holds one Data per team.
 */
public class GetMatchPlayingXIModel {
    @SerializedName("match_id")
    private String match_id;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public class GetMatchPlayingXIModelResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * Declared as ArrayList, and Gson builds an ArrayList for it. It stays null when the data
         * key is missing.
         */
        @SerializedName("data")
        private ArrayList<Data> data;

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

        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }
    }

    /**
     * One team's entry: its key and the players the server lists for it, in the order sent.
     */
    public class Data {
        @SerializedName("team_key")
        private String team_key;
        /**
         * Null if the team entry has no players key; an empty array gives an empty list.
         */
        @SerializedName("players")
        private ArrayList<Players> players;

        public String getTeam_key() {
            return team_key;
        }

        public void setTeam_key(String team_key) {
            this.team_key = team_key;
        }

        public ArrayList<Players> getPlayers() {
            return players;
        }

        public void setPlayers(ArrayList<Players> players) {
            this.players = players;
        }
    }

    /**
     * role is e.g. "cap", "wk", "bat"; playing11 is "true" or "false".
     */
    public class Players {
        @SerializedName("name")
        private String name;
        @SerializedName("role")
        private String role;
        /**
         * A string, not a boolean. Test it with "true".equals(getPlaying11()), which is also safe
         * when the value is null.
         */
        @SerializedName("playing11")
        private String playing11;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getPlaying11() {
            return playing11;
        }

        public void setPlaying11(String playing11) {
            this.playing11 = playing11;
        }
    }
}
