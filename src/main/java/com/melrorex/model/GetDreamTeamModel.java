/*
 * Gson model for a user's saved teams. The outer fields are the request body. GetDreamTeamResponse
 * wraps the reply, and each Data in it describes one team with two Team summaries and a
 * player_data list. Every value, including counts, credits and flags, is kept as a String, so any
 * arithmetic or flag test must parse or compare text.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request for the user's teams of one match, with the teams nested as Data and their players as
 * PlayerData. Data and PlayerData are inner classes of this model, not of the response, because
 * the team lists and adapters name them as GetDreamTeamModel.Data and GetDreamTeamModel.PlayerData.
 */
public class GetDreamTeamModel {
    /**
     * Both request fields are serialized as they stand. Gson skips null fields by default, so an
     * unset fantasy_type omits the key instead of sending null.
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
     * data holds one entry per team, in the order the server sends them.
     */
    public class GetDreamTeamResponse {
        /**
         * Text, not a boolean as in ForgetPasswordResponse, so compare it as a string.
         */
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * Null when the reply has no data key; an empty array gives an empty list.
         */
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
    }

    /**
     * One saved team. The role counts and time are passed on as String extras when the team is
     * edited or cloned.
     */
    public class Data {
        @SerializedName("id")
        private String id;
        @SerializedName("match_id")
        private String match_id;
        @SerializedName("contest_id")
        private String contest_id;
        @SerializedName("team_name")
        private String team_name;
        @SerializedName("time")
        private String time;
        /**
         * The four role counts are strings, and adding them needs Integer.parseInt, which throws
         * on null or non-numeric text. For example, "1", "4", "4" and "2" parse to a total of 11.
         */
        @SerializedName("wk_count")
        private String wk_count;
        @SerializedName("bat_count")
        private String bat_count;
        @SerializedName("bol_count")
        private String bol_count;
        @SerializedName("ar_count")
        private String ar_count;
        /**
         * Each side carries its own player_count, so the two counts together give the team's size,
         * e.g. "6" and "5" for 11.
         */
        @SerializedName("team_1")
        private Team team_1;
        @SerializedName("team_2")
        private Team team_2;
        /**
         * 11 players, or 12 when the team has a super sub (is_ss "1").
         */
        @SerializedName("player_data")
        private List<PlayerData> player_data;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWk_count() {
            return wk_count;
        }

        public void setWk_count(String wk_count) {
            this.wk_count = wk_count;
        }

        public String getBat_count() {
            return bat_count;
        }

        public void setBat_count(String bat_count) {
            this.bat_count = bat_count;
        }

        public String getBol_count() {
            return bol_count;
        }

        public void setBol_count(String bol_count) {
            this.bol_count = bol_count;
        }

        public String getAr_count() {
            return ar_count;
        }

        public void setAr_count(String ar_count) {
            this.ar_count = ar_count;
        }

        public Team getTeam_1() {
            return team_1;
        }

        public void setTeam_1(Team team_1) {
            this.team_1 = team_1;
        }

        public Team getTeam_2() {
            return team_2;
        }

        public void setTeam_2(Team team_2) {
            this.team_2 = team_2;
        }

        /**
         * Returns the held list itself, not a copy. Writes through it, such as the adapters
         * setting teamPlayer, change the objects this team holds.
         */
        public List<PlayerData> getPlayer_data() {
            return player_data;
        }

        public void setPlayer_data(List<PlayerData> player_data) {
            this.player_data = player_data;
        }
    }

    /**
     * One side of the match as seen from a team: its id, short name, flag and how many of the
     * team's players come from it.
     */
    public class Team {
        @SerializedName("team_id")
        private String team_id;
        @SerializedName("short_name")
        private String short_name;
        @SerializedName("flag")
        private String flag;
        /**
         * A count as text; parse it before any arithmetic.
         */
        @SerializedName("player_count")
        private String player_count;

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getPlayer_count() {
            return player_count;
        }

        public void setPlayer_count(String player_count) {
            this.player_count = player_count;
        }
    }

    /**
     * One player of a saved team. is_role is "1" captain, "2" vice captain, "3" gc, "0" none;
     * in_team "1"/"2" drives the green/red tick. teamPlayer ("1" or "2") is written by the
     * adapters from team_id.
     */
    public class PlayerData {
        @SerializedName("pid")
        private String pid;
        @SerializedName("short_name")
        private String short_name;
        @SerializedName("team_short_name")
        private String team_short_name;
        @SerializedName("team_id")
        private String team_id;
        @SerializedName("image")
        private String image;
        /**
         * Credit and point are numbers as text. Summing them needs Double.parseDouble, e.g. "9.5"
         * and "8" parse to 17.5.
         */
        @SerializedName("credit")
        private String credit;
        @SerializedName("point")
        private String point;
        /**
         * A string, so "1".equals(getIs_role()) is safe on null, while getIs_role().equals("1")
         * would throw.
         */
        @SerializedName("is_role")
        private String is_role;
        @SerializedName("is_ss")
        private String is_ss;
        @SerializedName("in_team")
        private String in_team;
        @SerializedName("player_type")
        private String player_type;
        @SerializedName("is_playing_11")
        private String is_playing_11;
        /**
         * Filled on the client rather than by the server. A reply that contained this key would
         * set it during parsing, and serializing the object includes it once set.
         */
        @SerializedName("teamPlayer")
        private String teamPlayer;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getTeam_short_name() {
            return team_short_name;
        }

        public void setTeam_short_name(String team_short_name) {
            this.team_short_name = team_short_name;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getIs_role() {
            return is_role;
        }

        public void setIs_role(String is_role) {
            this.is_role = is_role;
        }

        public String getIs_ss() {
            return is_ss;
        }

        public void setIs_ss(String is_ss) {
            this.is_ss = is_ss;
        }

        public String getIn_team() {
            return in_team;
        }

        public void setIn_team(String in_team) {
            this.in_team = in_team;
        }

        public String getPlayer_type() {
            return player_type;
        }

        public void setPlayer_type(String player_type) {
            this.player_type = player_type;
        }

        public String getIs_playing_11() {
            return is_playing_11;
        }

        public void setIs_playing_11(String is_playing_11) {
            this.is_playing_11 = is_playing_11;
        }

        public String getTeamPlayer() {
            return teamPlayer;
        }

        public void setTeamPlayer(String teamPlayer) {
            this.teamPlayer = teamPlayer;
        }
    }
}
