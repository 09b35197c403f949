/*
 * Holds the JSON shapes used to create or update a team and to read the server's reply, each field
 * mapped to a key through Gson's @SerializedName. The outer object carries a match, a contest, a
 * team name and total point, a fantasy type and the list of chosen players, plus pid and ss_id for
 * a swap. CreateDreamTeamResponse wraps a message, a success string and a Data record that echoes
 * the stored team, reusing the same PlayerData type for its players. The nested classes are
 * non-static inner classes, so code that builds one with new needs an enclosing instance, as in
 * model.new PlayerData().
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets the whole object, player list included, go through Java serialization. Every
 * object it holds must be Serializable too, which PlayerData is, and so must the List
 * implementation a caller stores (ArrayList is).
 */
public class CreateDreamTeamModel implements Serializable {

    /**
     * Ids and numbers in this class are all Strings, so they reach the JSON as quoted text and
     * callers parse them when they need arithmetic.
     */
    @SerializedName("match_id")
    private String match_id;

    /**
     * Serialized as a JSON array of PlayerData objects. With Gson's default settings a null list
     * is left out of the body rather than written as null.
     */
    @SerializedName("player_data")
    private List<PlayerData> player_data;

    @SerializedName("dream_team_id")
    private String dream_team_id;

    @SerializedName("contest_id")
    private String contest_id;

    /**
     * No method here sums the players' point values into this field, so the caller that builds the
     * request must set it.
     */
    @SerializedName("total_point")
    private String total_point;

    /**
     * The request writes the camelCase key teamName, while the response Data reads team_name. The
     * two keys are independent, so renaming one does not affect the other.
     */
    @SerializedName("teamName")
    private String teamName;

    @SerializedName("fantasy_type")
    private String fantasy_type;

    /**
     * Used by swap-player only: pid is the player coming in as super sub and ss_id the super sub
     * going out. Both stay null, and are left out of the JSON, for create and update.
     */
    @SerializedName("pid")
    private String pid;

    @SerializedName("ss_id")
    private String ss_id;

    /*
        ===========================
        Response
        ==========================

     */
    public class CreateDreamTeamResponse implements Serializable {

        /**
         * CreateDreamTeamResponse is a non-static inner class, so each instance holds a hidden
         * reference to a CreateDreamTeamModel. Java serialization of a response therefore also
         * writes that enclosing model.
         */
        @SerializedName("message")
        private String message;

        /**
         * Kept as a String, so callers compare it as text. An absent key leaves it null, so put
         * the literal on the left of equals.
         */
        @SerializedName("success")
        private String success;

        /**
         * Null when the reply has no data key, so check it before reading the saved team.
         */
        @SerializedName("data")
        private Data data;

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


        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * Every field is public and also has a getter and setter. Both routes touch the same
         * storage, so a write through either is seen by the other.
         */
        public class Data implements Serializable {

            @SerializedName("id")
            public String id;

            @SerializedName("match_id")
            public String match_id;

            @SerializedName("team_name")
            public String team_name;

            @SerializedName("user_id")
            public String user_id;

            @SerializedName("contest_id")
            public String contest_id;

            @SerializedName("created_at")
            public String created_at;

            @SerializedName("updated_at")
            public String updated_at;

            /**
             * Uses the outer PlayerData type, so a saved team is read back with the same class
             * used to send it, compareTo ordering included.
             */
            @SerializedName("player_data")
            public List<PlayerData> player_data;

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

            public String getTeam_name() {
                return team_name;
            }

            public void setTeam_name(String team_name) {
                this.team_name = team_name;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getContest_id() {
                return contest_id;
            }

            public void setContest_id(String contest_id) {
                this.contest_id = contest_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public List<PlayerData> getPlayer_data() {
                return player_data;
            }

            public void setPlayer_data(List<PlayerData> player_data) {
                this.player_data = player_data;
            }


            /**
             * Declared after the accessors but mapped like the other fields; where a field sits in
             * the class does not change which JSON key fills it.
             */
            @SerializedName("status")
            public String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }

    /*
        =======================
        Request Parameters
         =======================
     */


    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing players through it changes
     * what this model will send.
     */
    public List<PlayerData> getPlayer_data() {
        return player_data;
    }

    public void setPlayer_data(List<PlayerData> player_data) {
        this.player_data = player_data;
    }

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

    public String getTotal_point() {
        return total_point;
    }

    public void setTotal_point(String total_point) {
        this.total_point = total_point;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSs_id() {
        return ss_id;
    }

    public void setSs_id(String ss_id) {
        this.ss_id = ss_id;
    }

    /*
        ===============
        PlayerData Model
        ===============
     */

    public class PlayerData implements Serializable, Comparable<PlayerData>, Cloneable {

        /**
         * This per-player pid is separate from the outer pid used for a swap. Both use the same
         * key name, but at different nesting levels of the JSON.
         */
        @SerializedName("pid")
        private String pid;

        @SerializedName("is_role")
        private String is_role;

        @SerializedName("point")
        private String point;

        /**
         * A primitive boolean, so it starts as false. Unlike the String fields, which drop out of
         * the JSON when null, Gson always writes it, even when never set.
         */
        @SerializedName("section")
        private boolean section;

        /**
         * Must hold an integer string. compareTo parses it with Integer.parseInt, which throws
         * NumberFormatException for null, empty or non-numeric text.
         */
        @SerializedName("player_type")
        private String player_type;

        @SerializedName("team_short_name")
        private String team_short_name;

        @SerializedName("short_name")
        private String short_name;

        @SerializedName("image")
        private String image;

        @SerializedName("credit")
        private String credit;

        @SerializedName("teamPlayer")
        private String teamPlayer;

        @SerializedName("is_ss")
        private String is_ss;

        @SerializedName("in_team")
        private String in_team;

        @SerializedName("exchange_with")
        private String exchange_with;

        /**
         * May be null or empty as loaded; getIs_playing_11 replaces such a value with "1" in
         * place.
         */
        @SerializedName("is_playing_11")
        private String is_playing_11;

        /**
         * Assigns all fourteen values by position in field order. section is the only non-String
         * parameter, so swapping two String arguments still compiles and quietly puts data in the
         * wrong field.
         */
        public PlayerData(String pid, String is_role, String point, boolean section, String player_type, String team_short_name, String short_name, String image, String credit, String teamPlayer, String is_ss, String in_team, String exchange_with, String is_playing_11) {
            this.pid = pid;
            this.is_role = is_role;
            this.point = point;
            this.section = section;
            this.player_type = player_type;
            this.team_short_name = team_short_name;
            this.short_name = short_name;
            this.image = image;
            this.credit = credit;
            this.teamPlayer = teamPlayer;
            this.is_ss = is_ss;
            this.in_team = in_team;
            this.exchange_with = exchange_with;
            this.is_playing_11 = is_playing_11;
        }

        /**
         * Leaves every String null and section false, for code that fills the object through
         * setters or for Gson to populate.
         */
        public PlayerData() {

        }

        public String getIs_role() {
            return is_role;
        }

        public void setIs_role(String is_role) {
            this.is_role = is_role;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getPlayer_type() {
            return player_type;
        }

        public void setPlayer_type(String player_type) {
            this.player_type = player_type;
        }

        public boolean isSection() {
            return section;
        }

        public void setSection(boolean section) {
            this.section = section;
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

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getTeamPlayer() {
            return teamPlayer;
        }

        public void setTeamPlayer(String teamPlayer) {
            this.teamPlayer = teamPlayer;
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

        public String getExchange_with() {
            return exchange_with;
        }

        public void setExchange_with(String exchange_with) {
            this.exchange_with = exchange_with;
        }

        /**
         * Reading has a side effect. If the stored value is null or empty (TextUtils.isEmpty), the
         * field itself is set to "1" before returning, while a value such as "0" comes back
         * unchanged. Gson reads the field directly, so JSON written before any call omits the key,
         * but JSON written after it carries "1".
         */
        public String getIs_playing_11() {
            if (TextUtils.isEmpty(is_playing_11)) is_playing_11 = "1";
            return is_playing_11;
        }

        public void setIs_playing_11(String is_playing_11) {
            this.is_playing_11 = is_playing_11;
        }

        /**
         * Orders players by player_type as integers: "1" against "3" gives -1, "3" against "1"
         * gives 1, and equal types give 0 whatever the other fields hold. A stable sort such as
         * Collections.sort keeps players of one type in their prior order. Because distinct
         * players of one type compare as 0 while equals stays identity, a TreeSet of them would
         * keep only one player per type.
         */
        @Override
        public int compareTo(PlayerData studentData) {
            int ret = 0;
            if (Integer.parseInt(player_type) > Integer.parseInt(studentData.getPlayer_type())) {
                ret = 1;
            } else if (Integer.parseInt(player_type) < Integer.parseInt(studentData.getPlayer_type())) {
                ret = -1;
            }
            return ret;
        }

        /**
         * super.clone() copies the fields shallowly. All fields are Strings or a boolean, so
         * setting a value on the copy leaves the original untouched, though the copy keeps the
         * same enclosing CreateDreamTeamModel. The class implements Cloneable, so the checked
         * exception is not raised here, yet callers must still catch or declare it.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
