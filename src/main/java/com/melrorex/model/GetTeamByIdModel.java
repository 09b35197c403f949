/*
 * Describes the request for one saved team, identified by team, contest and match ids plus fantasy
 * type, and the reply that carries that team's name, its total points and one entry per player.
 * Gson writes the four request fields under their annotated keys and fills the nested response,
 * whose Data holds the player list. Every value on both sides is a String, including points and
 * flags, so any comparison or sum happens after the caller parses them.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request for one team of a contest, by dream_team_id.
 */
public class GetTeamByIdModel {
    /**
     * No setter validates its argument. A null value stays null and is omitted from the JSON
     * unless Gson is set to serialize nulls.
     */
    @SerializedName("dream_team_id")
    private String dream_team_id;
    @SerializedName("contest_id")
    private String contest_id;
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getDream_team_id() {
        return dream_team_id;
    }

    public void setDream_team_id(String dream_team_id) {
        this.dream_team_id = dream_team_id;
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

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    /**
     * Non-static inner type: Gson fills it from the reply, while code that creates one directly
     * needs an enclosing GetTeamByIdModel instance.
     */
    public class GetTeamByIdResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * total_team_points sits beside data, not inside it, so the points can be read from the
         * response even when data is null.
         */
        @SerializedName("total_team_points")
        private String total_team_points;
        /**
         * A single object, not a list: one team per reply.
         */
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

        public String getTotal_team_points() {
            return total_team_points;
        }

        public void setTotal_team_points(String total_team_points) {
            this.total_team_points = total_team_points;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public class Data {
            /**
             * This match_id comes from the reply and is separate from the request's own match_id
             * field on the enclosing class.
             */
            @SerializedName("match_id")
            private String match_id;
            @SerializedName("team_name")
            private String team_name;
            /**
             * Holds one PlayerData per player in the order the JSON lists them. It is null when
             * the key is absent.
             */
            @SerializedName("player_data")
            private List<PlayerData> player_data;

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public List<PlayerData> getPlayer_data() {
                return player_data;
            }

            public void setPlayer_data(List<PlayerData> player_data) {
                this.player_data = player_data;
            }
        }

        /**
         * is_role "4" marks the super sub; exchange_with names the player it swapped with.
         */
        public class PlayerData {
            /**
             * Every field below is a String read straight from the JSON key in its annotation.
             * None of them is parsed or checked here.
             */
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
             * point stays text, for example "12.5". Summing players needs Double.parseDouble or
             * similar, which throws on null or non-numeric text.
             */
            @SerializedName("point")
            private String point;
            /**
             * Compared as text: Gson reads both "4" and the number 4 into "4", while "04" would
             * not match "4".
             */
            @SerializedName("is_role")
            private String is_role;
            @SerializedName("is_ss")
            private String is_ss;
            @SerializedName("exchange_with")
            private String exchange_with;
            @SerializedName("player_type")
            private String player_type;
            /**
             * Held as text like the other flags, and a missing key leaves null. A constant-first
             * comparison such as "x".equals(value) returns false on null, where value.equals("x")
             * would throw a NullPointerException.
             */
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

            public String getExchange_with() {
                return exchange_with;
            }

            public void setExchange_with(String exchange_with) {
                this.exchange_with = exchange_with;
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
        }
    }
}
