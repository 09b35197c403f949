/*
 * Serves the team-picking flow: an instance is sent as the request with the match, team and
 * fantasy type ids, and the inner GetPlayersResponse receives a list of Data players. Every wire
 * value is a String, including numbers and flags, so arithmetic and checks need explicit parsing
 * or string comparison. Data also carries a playerSelected flag that is set on each object. Gson
 * ignores that flag, so it is never read from or written to JSON.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request for the players of a match to pick a team from; dream_team_id marks an edited team.
 */
public class GetPlayersModel {
    @SerializedName("match_id")
    private String match_id;
    /**
     * By default Gson leaves out null fields when writing, so for a new team this can stay null
     * and the key is simply not sent.
     */
    @SerializedName("dream_team_id")
    private String dream_team_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getDream_team_id() {
        return dream_team_id;
    }

    public void setDream_team_id(String dream_team_id) {
        this.dream_team_id = dream_team_id;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public class GetPlayersResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * All players arrive in one flat list; any grouping by team or by role is done by reading
         * team_id or player_type on each entry.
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

        /**
         * One player. player_type is the role number ("1" WK, "2" BAT, "3" AR, "4" BOWL); credit,
         * point and selected_by are numbers sent as text. playerSelected is screen state and not
         * part of the reply.
         */
        public class Data {
            @SerializedName("pid")
            private String pid;
            @SerializedName("short_name")
            private String short_name;
            @SerializedName("team_id")
            private String team_id;
            @SerializedName("team_short_name")
            private String team_short_name;
            @SerializedName("image")
            private String image;
            /**
             * Parse credit text before summing: Double.parseDouble("8.5") +
             * Double.parseDouble("9") gives 17.5, while joining the strings would give "8.59".
             */
            @SerializedName("credit")
            private String credit;
            @SerializedName("point")
            private String point;
            /**
             * Selection share as text; parse it before sorting, since as strings "9" sorts after
             * "10".
             */
            @SerializedName("selected_by")
            private String selected_by;
            /**
             * Being text, a role test is "1".equals(getPlayer_type()), which also handles a null
             * value without throwing.
             */
            @SerializedName("player_type")
            private String player_type;
            @SerializedName("playing_role")
            private String playing_role;
            /**
             * in_team and is_playing_11 are flags sent as text. Nothing here fixes their values,
             * so each check must use the exact string the server sends.
             */
            @SerializedName("in_team")
            private String in_team;
            @SerializedName("is_playing_11")
            private String is_playing_11;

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

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            public String getTeam_short_name() {
                return team_short_name;
            }

            public void setTeam_short_name(String team_short_name) {
                this.team_short_name = team_short_name;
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

            public String getSelected_by() {
                return selected_by;
            }

            public void setSelected_by(String selected_by) {
                this.selected_by = selected_by;
            }

            public String getPlayer_type() {
                return player_type;
            }

            public void setPlayer_type(String player_type) {
                this.player_type = player_type;
            }

            public String getPlaying_role() {
                return playing_role;
            }

            public void setPlaying_role(String playing_role) {
                this.playing_role = playing_role;
            }

            public String getIn_team() {
                return in_team;
            }

            public void setIn_team(String in_team) {
                this.in_team = in_team;
            }

            public String getIs_playing_11() {
                return is_playing_11;
            }

            public void setIs_playing_11(String is_playing_11) {
                this.is_playing_11 = is_playing_11;
            }

            /**
             * Marked transient, so Gson skips it both when parsing and when writing. A freshly
             * parsed player always starts false, and this flag never reaches a request body.
             */
            private transient boolean playerSelected;

            public boolean isPlayerSelected() {
                return playerSelected;
            }

            /**
             * Changes only this object. Re-fetching the players creates new objects with the flag
             * false, so selections kept only here are lost on reload unless they are reapplied by
             * pid.
             */
            public void setPlayerSelected(boolean playerSelected) {
                this.playerSelected = playerSelected;
            }
        }
    }
}
