/*
 * Gson-mapped classes for a payload that names a contest, a match and a fantasy type and lists
 * team swaps, plus a reply holding a message and a success string. Each TeamData pairs a
 * from_dream_team id with a to_dream_team id, both as strings. Both nested types are non-static
 * inner classes, and none of these classes implements Serializable.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SwitchTeam {
    @SerializedName("contest_id")
    private String contest_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;
    @SerializedName("match_id")
    private String match_id;
    /**
     * Stays null until it is set or filled by Gson. getTeam_data returns this same list, not a
     * copy.
     */
    @SerializedName("team_data")
    private ArrayList<TeamData> team_data;

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public ArrayList<TeamData> getTeam_data() {
        return team_data;
    }

    public void setTeam_data(ArrayList<TeamData> team_data) {
        this.team_data = team_data;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    /**
     * Models one swap entry. Nothing here checks that either id is set or that the two ids differ.
     */
    public class TeamData {
        @SerializedName("from_dream_team")
        private String from_dream_team;
        @SerializedName("to_dream_team")
        private String to_dream_team;

        public String getFrom_dream_team() {
            return from_dream_team;
        }

        public void setFrom_dream_team(String from_dream_team) {
            this.from_dream_team = from_dream_team;
        }

        public String getTo_dream_team() {
            return to_dream_team;
        }

        public void setTo_dream_team(String to_dream_team) {
            this.to_dream_team = to_dream_team;
        }
    }

    /**
     * Reply shape in which success is text, so callers compare strings rather than booleans.
     */
    public class SwitchTeamResponse {
        @SerializedName("message")
        private String message;
        @SerializedName("success")
        private String success;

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
    }
}
