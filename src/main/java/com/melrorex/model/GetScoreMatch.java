/*
 * Gson field mappings for a score-match exchange: a GetScoreMatch holding one "type" value, an
 * inner GetScoreMatchResponse with message, success and a list of Data, and a Data record per
 * match carrying team, score, overs, toss, timing and result values, all as strings. Gson fills
 * fields by their @SerializedName keys, so where a field sits among the accessors does not matter.
 * Most getters return their field unchanged. The score getters trim and cut the stored text, the
 * overs and toss getters replace an empty value with "0" and store it back, and the title, venue
 * and tournament getters append Data's own type after a hyphen.
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Its only state is the "type" value. The response and match record are non-static inner classes,
 * so Java code that creates them with new needs an enclosing instance, as in outer.new
 * GetScoreMatchResponse().
 */
public class GetScoreMatch implements Serializable {

    /**
     * Serialized under the JSON key "type". It is separate from Data.type, which uses the same key
     * inside each match record.
     */
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Envelope for the reply. Each field stays null when its key is absent from the JSON. Java
     * serialization of an instance also writes the enclosing GetScoreMatch it refers to
     * implicitly, which is why that class is Serializable as well.
     */
    public class GetScoreMatchResponse implements Serializable {
        @SerializedName("message")
        private String message;
        /**
         * Held as text rather than a boolean, so callers compare string values instead of testing
         * a flag.
         */
        @SerializedName("success")
        private String success;
        /**
         * One Data per match in the reply, or null when there is no "data" key. The accessors hand
         * out and replace this list by reference.
         */
        @SerializedName("data")
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        /**
         * One match record. Every value is held as a String, numbers such as rank, team_count and
         * the epoch times included, so callers parse them themselves. Inside this class the "type"
         * field shadows GetScoreMatch.type, and it is this inner value that the title, venue and
         * tournament getters append.
         */
        public class Data implements Serializable {

            @SerializedName("id")
            private String id;
            @SerializedName("title")
            private String title;
            /**
             * Match-level type string. When it is non-empty it becomes the suffix in getTitle,
             * getVenue and getTournament_name, while getType returns it unchanged.
             */
            @SerializedName("type")
            private String type;
            @SerializedName("tournament_id")
            private String tournament_id;
            @SerializedName("tournament_name")
            private String tournament_name;

            @SerializedName("team_1_name")
            private String team_1_name;

            @SerializedName("team_1_short_name")
            private String team_1_short_name;

            public String getTeam_1_flag() {
                return team_1_flag;
            }

            public void setTeam_1_flag(String team_1_flag) {
                this.team_1_flag = team_1_flag;
            }

            @SerializedName("team_1_flag")
            private String team_1_flag;

            public String getTotal_point() {
                return total_point;
            }

            public void setTotal_point(String total_point) {
                this.total_point = total_point;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getTeam_count() {
                return team_count;
            }

            public void setTeam_count(String team_count) {
                this.team_count = team_count;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            /**
             * These numeric-looking values are stored as text. Their getters neither parse nor
             * default them, so a missing key reads back as null.
             */
            @SerializedName("total_point")
            private String total_point;

            @SerializedName("rank")
            private String rank;

            @SerializedName("team_count")
            private String team_count;

            @SerializedName("start_time")
            private String start_time;

            // Only the first word of the trimmed score is shown; empty or "0" means no score yet
            public String getTeam_1_score() {
                // TextUtils.isEmpty is true for null and for a zero-length string, so a missing
                // key, "" and "0" all give the placeholder "0/0". A value made only of spaces
                // passes this check, trims to "" and is returned as "".
                if (TextUtils.isEmpty(team_1_score) || "0".equalsIgnoreCase(team_1_score)) {
                    return "0/0";
                }
                // Splitting on a single space and taking index 0 drops any trailing detail: "
                // 145/3 (20.0) " trims to "145/3 (20.0)" and returns "145/3". Text with no space
                // comes back whole after trimming.
                return team_1_score.trim().split(" ")[0];
            }

            public void setTeam_1_score(String team_1_score) {
                this.team_1_score = team_1_score;
            }

            /**
             * Same rule for the second side: null, "" or "0" gives "0/0". Otherwise it returns the
             * first space-separated token of the trimmed value, so "98/10 (18.4)" gives "98/10".
             */
            public String getTeam_2_score() {
                if (TextUtils.isEmpty(team_2_score) || "0".equalsIgnoreCase(team_2_score)) {
                    return "0/0";
                }
                return team_2_score.trim().split(" ")[0];
            }

            public void setTeam_2_score(String team_2_score) {
                this.team_2_score = team_2_score;
            }

            public String getTeam_1_short_name() {
                return team_1_short_name;
            }

            public void setTeam_1_short_name(String team_1_short_name) {
                this.team_1_short_name = team_1_short_name;
            }

            public String getTeam_2_short_name() {
                return team_2_short_name;
            }

            public void setTeam_2_short_name(String team_2_short_name) {
                this.team_2_short_name = team_2_short_name;
            }

            /**
             * The raw score text is kept as received; only the getters above reshape it, so the
             * setters and Gson always store the full string.
             */
            @SerializedName("team_1_score")
            private String team_1_score;

            @SerializedName("team_2_score")
            private String team_2_score;

            @SerializedName("short_name")
            private String short_name;

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public String getRelated_name() {
                return related_name;
            }

            public void setRelated_name(String related_name) {
                this.related_name = related_name;
            }

            @SerializedName("related_name")
            private String related_name;

            public String getTeam_1_name() {
                return team_1_name;
            }

            public void setTeam_1_name(String team_1_name) {
                this.team_1_name = team_1_name;
            }

            public String getTeam_2_name() {
                return team_2_name;
            }

            public void setTeam_2_name(String team_2_name) {
                this.team_2_name = team_2_name;
            }

            @SerializedName("team_2_name")
            private String team_2_name;

            @SerializedName("team_2_short_name")
            private String team_2_short_name;

            @SerializedName("team_2_flag")
            private String team_2_flag;

            public String getTeam_2_flag() {
                return team_2_flag;
            }

            public void setTeam_2_flag(String team_2_flag) {
                this.team_2_flag = team_2_flag;
            }

            public String getSport_id() {
                return sport_id;
            }

            public void setSport_id(String sport_id) {
                this.sport_id = sport_id;
            }

            @SerializedName("sport_id")
            private String sport_id;

            public String getTeam_1_id() {
                return team_1_id;
            }

            public void setTeam_1_id(String team_1_id) {
                this.team_1_id = team_1_id;
            }

            public String getTeam_2_id() {
                return team_2_id;
            }

            public void setTeam_2_id(String team_2_id) {
                this.team_2_id = team_2_id;
            }

            public String getTeam_1_overs() {
                // An empty or missing value is replaced by "0" and written back into the field.
                // After the first call the object itself holds "0", so a later Gson or Java
                // serialization sends "0" where the key would otherwise have been left out.
                if (TextUtils.isEmpty(team_1_overs)) {
                    team_1_overs = "0";
                }
                return team_1_overs;
            }

            public void setTeam_1_overs(String team_1_overs) {
                this.team_1_overs = team_1_overs;
            }

            public String getTeam_2_overs() {
                // Mirrors getTeam_1_overs: null or "" becomes "0" and is stored. Any other value,
                // whitespace included, is returned as is.
                if (TextUtils.isEmpty(team_2_overs)) {
                    team_2_overs = "0";
                }
                return team_2_overs;
            }

            public void setTeam_2_overs(String team_2_overs) {
                this.team_2_overs = team_2_overs;
            }

            @SerializedName("team_1_id")
            private String team_1_id;

            @SerializedName("team_2_id")
            private String team_2_id;

            @SerializedName("team_1_overs")
            private String team_1_overs;

            @SerializedName("team_2_overs")
            private String team_2_overs;

            /**
             * Flags such as is_delete, live and domestic are plain strings with no getter-side
             * defaulting or parsing.
             */
            @SerializedName("is_delete")
            private String is_delete;

            @SerializedName("match_key")
            private String match_key;

            /**
             * Epoch value kept as the raw JSON string. Nothing in this class converts it to a
             * number or a date.
             */
            @SerializedName("start_time_epoch")
            private String start_time_epoch;
            @SerializedName("squad")
            private String squad;

            @SerializedName("domestic")
            private String domestic;
            @SerializedName("equation")
            private String equation;

            @SerializedName("live")
            private String live;
            @SerializedName("result")
            private String result;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTournament_id() {
                return tournament_id;
            }

            public void setTournament_id(String tournament_id) {
                this.tournament_id = tournament_id;
            }

            public String getTournament_name() {
                // A non-empty type is appended after a hyphen, so a tournament name "Premier Cup"
                // with type "T20" returns "Premier Cup-T20". String concatenation turns a null
                // name into the text "null", so a missing name with a type set reads "null-T20".
                if (!TextUtils.isEmpty(type)) {
                    return tournament_name + "-" + type;
                }
                return tournament_name;
            }

            /**
             * Stores the bare name. The suffix is added only on read, so passing a getter result
             * back in here stores the suffixed text.
             */
            public void setTournament_name(String tournament_name) {
                this.tournament_name = tournament_name;
            }

            public String getVenue() {
                // Same suffix rule for the venue: with type "ODI", a venue "City Ground" returns
                // "City Ground-ODI". With type null or "" the venue is returned untouched, null
                // included.
                if (!TextUtils.isEmpty(type)) {
                    return venue + "-" + type;
                }
                return venue;
            }

            public void setVenue(String venue) {
                this.venue = venue;
            }

            @SerializedName("venue")
            private String venue;

            public String getMatch_started() {
                return match_started;
            }

            public void setMatch_started(String match_started) {
                this.match_started = match_started;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @SerializedName("status")
            private String status;

            @SerializedName("match_started")
            private String match_started;

            public String getMatch_key() {
                return match_key;
            }

            public void setMatch_key(String match_key) {
                this.match_key = match_key;
            }

            public String getStart_time_epoch() {
                return start_time_epoch;
            }

            public void setStart_time_epoch(String start_time_epoch) {
                this.start_time_epoch = start_time_epoch;
            }

            public String getSquad() {
                return squad;
            }

            public void setSquad(String squad) {
                this.squad = squad;
            }

            public String getMatch_unique_id() {
                return match_unique_id;
            }

            public void setMatch_unique_id(String match_unique_id) {
                this.match_unique_id = match_unique_id;
            }

            /**
             * Kept alongside id and match_key as separate strings; no getter derives one from
             * another.
             */
            @SerializedName("match_unique_id")
            private String match_unique_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {

                // The title gets the same "-type" suffix, so getTitle never returns the bare
                // stored title while type is non-empty. For example, "A vs B" with type "Test"
                // returns "A vs B-Test".
                if (!TextUtils.isEmpty(type)) {
                    return title + "-" + type;
                }
                return title;
            }

            /**
             * Because the suffix is added on read, a get-then-set round trip stacks it: with type
             * "T20", setTitle(getTitle()) stores "A vs B-T20", and the next getTitle returns "A vs
             * B-T20-T20".
             */
            public void setTitle(String title) {
                this.title = title;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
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

            /**
             * Timestamps are held as the text received; no parsing or time-zone handling happens
             * here.
             */
            @SerializedName("created_at")
            private String created_at;

            @SerializedName("updated_at")
            private String updated_at;


            @SerializedName("end_time")
            private String end_time;

            @SerializedName("end_time_epoch")
            private String end_time_epoch;

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getEnd_time_epoch() {
                return end_time_epoch;
            }

            public void setEnd_time_epoch(String end_time_epoch) {
                this.end_time_epoch = end_time_epoch;
            }

            public String getFormat() {
                return format;
            }

            public void setFormat(String format) {
                this.format = format;
            }

            public String getStatus_note() {
                return status_note;
            }

            public void setStatus_note(String status_note) {
                this.status_note = status_note;
            }

            public String getOdds_available() {
                return odds_available;
            }

            public void setOdds_available(String odds_available) {
                this.odds_available = odds_available;
            }

            public String getVerified() {
                return verified;
            }

            public void setVerified(String verified) {
                this.verified = verified;
            }

            public String getGame_state() {
                return game_state;
            }

            public void setGame_state(String game_state) {
                this.game_state = game_state;
            }

            public String getGame_state_str() {
                return game_state_str;
            }

            public void setGame_state_str(String game_state_str) {
                this.game_state_str = game_state_str;
            }

            public String getDomestic() {
                return domestic;
            }

            public void setDomestic(String domestic) {
                this.domestic = domestic;
            }

            public String getWinning_team_id() {
                return winning_team_id;
            }

            public void setWinning_team_id(String winning_team_id) {
                this.winning_team_id = winning_team_id;
            }

            public String getUmpires() {
                return umpires;
            }

            public void setUmpires(String umpires) {
                this.umpires = umpires;
            }

            public String getReferee() {
                return referee;
            }

            public void setReferee(String referee) {
                this.referee = referee;
            }

            public String getEquation() {
                return equation;
            }

            public void setEquation(String equation) {
                this.equation = equation;
            }

            public String getLive() {
                return live;
            }

            public void setLive(String live) {
                this.live = live;
            }

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public String getResult_type() {
                return result_type;
            }

            public void setResult_type(String result_type) {
                this.result_type = result_type;
            }

            public String getWin_margin() {
                return win_margin;
            }

            public void setWin_margin(String win_margin) {
                this.win_margin = win_margin;
            }

            public String getCommentary() {
                return commentary;
            }

            public void setCommentary(String commentary) {
                this.commentary = commentary;
            }

            public String getWagon() {
                return wagon;
            }

            public void setWagon(String wagon) {
                this.wagon = wagon;
            }

            public String getLatest_inning_number() {
                return latest_inning_number;
            }

            public void setLatest_inning_number(String latest_inning_number) {
                this.latest_inning_number = latest_inning_number;
            }

            public String getToss_winner() {
                return toss_winner;
            }

            public void setToss_winner(String toss_winner) {
                this.toss_winner = toss_winner;
            }

            public String getToss_decision() {
                // toss_decision gets the same default as the overs: null or "" is replaced by "0"
                // and saved into the field before being returned.
                if (TextUtils.isEmpty(toss_decision)) {
                    toss_decision = "0";
                }
                return toss_decision;
            }

            public void setToss_decision(String toss_decision) {
                this.toss_decision = toss_decision;
            }

            /**
             * Each of these fields maps one JSON key with no defaulting, except toss_decision,
             * whose getter above fills in "0".
             */
            @SerializedName("format")
            private String format;
            @SerializedName("status_note")
            private String status_note;
            @SerializedName("odds_available")
            private String odds_available;
            @SerializedName("verified")
            private String verified;
            @SerializedName("game_state")
            private String game_state;
            @SerializedName("game_state_str")
            private String game_state_str;
            @SerializedName("winning_team_id")
            private String winning_team_id;
            @SerializedName("umpires")
            private String umpires;
            @SerializedName("referee")
            private String referee;

            @SerializedName("toss_winner")
            private String toss_winner;
            @SerializedName("toss_decision")
            private String toss_decision;

            @SerializedName("result_type")
            private String result_type;
            @SerializedName("win_margin")
            private String win_margin;

            @SerializedName("commentary")
            private String commentary;
            @SerializedName("wagon")
            private String wagon;

            @SerializedName("latest_inning_number")
            private String latest_inning_number;
            /**
             * Each side has its own bat-first value as text. The two are set independently, and
             * nothing here ties one to the other.
             */
            @SerializedName("team_1_bat_first")
            private String team_1_bat_first;
            @SerializedName("team_2_bat_first")
            private String team_2_bat_first;

            public String getTeam_1_bat_first() {
                return team_1_bat_first;
            }

            public void setTeam_1_bat_first(String team_1_bat_first) {
                this.team_1_bat_first = team_1_bat_first;
            }

            public String getTeam_2_bat_first() {
                return team_2_bat_first;
            }

            public void setTeam_2_bat_first(String team_2_bat_first) {
                this.team_2_bat_first = team_2_bat_first;
            }
        }
    }
}
