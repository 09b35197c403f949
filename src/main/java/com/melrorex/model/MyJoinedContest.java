/*
 * Models a nested JSON payload as Gson-mapped classes, with every scalar held as a String and each
 * JSON key bound to a field by @SerializedName. The outer class carries only a fantasy type and a
 * match id. The response class wraps count, message, success and one Data object. Data describes a
 * match (both teams' names, ids, flags, scores and overs, plus toss, result, timing and status
 * text) and lists ContestData entries. Each ContestData holds a PrizePool, whose WinnerBreakup
 * list splits payouts by rank band, and a list of TeamData, each with PlayerData entries. Some
 * getters substitute defaults for empty values, and several of those also write the default back
 * into the field.
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Holds two identifiers as plain strings. Gson reads and writes the annotated fields directly by
 * reflection, so these getters and setters play no part in JSON mapping, and any logic added to
 * them would not run during parsing.
 */
public class MyJoinedContest implements Serializable {
    /**
     * The JSON key comes from this annotation, not from the Java field name, so renaming the field
     * keeps the wire format only while the annotation stays.
     */
    @SerializedName("fantasy_type")
    private String fantasy_type;
    @SerializedName("match_id")
    private String match_id;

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

    /**
     * Models a reply with count, message, success and one Data object. As a non-static inner
     * class, an instance built in code needs an enclosing MyJoinedContest, as in outer.new
     * MyJoinedContestResponse(). When that hidden outer reference is set, Java serialization
     * writes the enclosing object too, which works here because MyJoinedContest also implements
     * Serializable.
     */
    public class MyJoinedContestResponse implements Serializable {
        /**
         * Kept as text. Nothing here compares it with the size of the contest_data list.
         */
        @SerializedName("count")
        private String count;
        @SerializedName("data")
        private Data data;
        @SerializedName("message")
        private String message;
        /**
         * A text flag rather than a boolean, so callers compare strings to decide success.
         */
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

        /**
         * Returns null when the JSON had no data key, because Gson leaves the field at its
         * default. Check it before reading any match or contest field.
         */
        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }


        /**
         * Match-level record. Every value is a String, including epochs, counts, ranks and flags,
         * so numeric work needs an explicit parse, and an empty string makes Integer.parseInt or
         * Long.parseLong throw NumberFormatException. The getters for toss decision, both teams'
         * overs and both teams' scores normalise empty input instead of returning it raw. Like its
         * enclosing class, this is a non-static inner class that keeps a hidden reference to the
         * MyJoinedContestResponse that contains it.
         */
        public class Data implements Serializable {
            @SerializedName("announcement")
            private String announcement;
            @SerializedName("commentary")
            private String commentary;
            /**
             * Null when the JSON omits the key and empty when it sends an empty array. Code that
             * loops over getContest_data must handle both cases.
             */
            @SerializedName("contest_data")
            private List<ContestData> contest_data;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("domestic")
            private String domestic;
            @SerializedName("end_time")
            private String end_time;
            /**
             * The epoch form is stored separately from the text end_time. Setting one leaves the
             * other unchanged, so nothing here keeps them in step.
             */
            @SerializedName("end_time_epoch")
            private String end_time_epoch;
            @SerializedName("equation")
            private String equation;
            @SerializedName("format")
            private String format;
            /**
             * game_state and game_state_str are independent fields, and a setter on one never
             * touches the other.
             */
            @SerializedName("game_state")
            private String game_state;
            @SerializedName("game_state_str")
            private String game_state_str;
            @SerializedName("id")
            private String id;
            @SerializedName("is_delete")
            private String is_delete;
            @SerializedName("latest_inning_number")
            private String latest_inning_number;
            @SerializedName("live")
            private String live;
            @SerializedName("match_key")
            private String match_key;
            @SerializedName("match_started")
            private String match_started;
            @SerializedName("match_unique_id")
            private String match_unique_id;
            @SerializedName("odds_available")
            private String odds_available;
            @SerializedName("rank")
            private String rank;
            @SerializedName("referee")
            private String referee;
            @SerializedName("related_name")
            private String related_name;
            @SerializedName("result")
            private String result;
            @SerializedName("result_type")
            private String result_type;
            @SerializedName("short_name")
            private String short_name;
            @SerializedName("sport_id")
            private String sport_id;
            @SerializedName("squad")
            private String squad;
            @SerializedName("start_time")
            private String start_time;
            @SerializedName("start_time_epoch")
            private String start_time_epoch;
            @SerializedName("status")
            private String status;
            @SerializedName("status_note")
            private String status_note;
            @SerializedName("team_1_bat_first")
            private String team_1_bat_first;
            @SerializedName("team_1_flag")
            private String team_1_flag;
            @SerializedName("team_1_id")
            private String team_1_id;
            @SerializedName("team_1_name")
            private String team_1_name;
            @SerializedName("team_1_overs")
            private String team_1_overs;
            /**
             * Public as well as annotated, so other code can read the raw stored score directly.
             * Doing so skips the trimming, first-token cut and "0/0" default that getTeam_1_score
             * applies.
             */
            @SerializedName("team_1_score")
            public String team_1_score;
            @SerializedName("team_1_short_name")
            private String team_1_short_name;
            @SerializedName("team_2_bat_first")
            private String team_2_bat_first;
            @SerializedName("team_2_flag")
            private String team_2_flag;
            @SerializedName("team_2_id")
            private String team_2_id;
            @SerializedName("team_2_name")
            private String team_2_name;
            @SerializedName("team_2_overs")
            private String team_2_overs;
            /**
             * Public like team_1_score. A direct field read returns the unprocessed value, not the
             * result of getTeam_2_score.
             */
            @SerializedName("team_2_score")
            public String team_2_score;
            @SerializedName("team_2_short_name")
            private String team_2_short_name;
            @SerializedName("team_count")
            private String team_count;
            @SerializedName("toss_decision")
            private String toss_decision;
            @SerializedName("toss_winner")
            private String toss_winner;
            @SerializedName("total_point")
            private String total_point;
            @SerializedName("tournament_id")
            private String tournament_id;
            @SerializedName("tournament_name")
            private String tournament_name;
            @SerializedName("type")
            private String type;
            @SerializedName("umpires")
            private String umpires;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("venue")
            private String venue;
            @SerializedName("verified")
            private String verified;
            @SerializedName("wagon")
            private String wagon;
            @SerializedName("win_margin")
            private String win_margin;
            @SerializedName("winning_team_id")
            private String winning_team_id;

            public String getAnnouncement() {
                return announcement;
            }

            public void setAnnouncement(String announcement) {
                this.announcement = announcement;
            }

            /**
             * Assigns the same contest_data field as setContest_list, so calling either one
             * replaces the list.
             */
            public void setContest_data(List<ContestData> contest_data) {
                this.contest_data = contest_data;
            }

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }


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

            public String getSport_id() {
                return sport_id;
            }

            public void setSport_id(String sport_id) {
                this.sport_id = sport_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getVenue() {
                return venue;
            }

            public void setVenue(String venue) {
                this.venue = venue;
            }

            public String getTournament_id() {
                return tournament_id;
            }

            public void setTournament_id(String tournament_id) {
                this.tournament_id = tournament_id;
            }


            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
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

            public String getMatch_started() {
                return match_started;
            }

            public void setMatch_started(String match_started) {
                this.match_started = match_started;
            }

            public String getMatch_unique_id() {
                return match_unique_id;
            }

            public void setMatch_unique_id(String match_unique_id) {
                this.match_unique_id = match_unique_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSquad() {
                return squad;
            }

            public void setSquad(String squad) {
                this.squad = squad;
            }

            /**
             * Returns the raw string. Converting it to a number is left to the caller and throws
             * on empty or non-numeric text.
             */
            public String getStart_time_epoch() {
                return start_time_epoch;
            }

            public void setStart_time_epoch(String start_time_epoch) {
                this.start_time_epoch = start_time_epoch;
            }

            public String getMatch_key() {
                return match_key;
            }

            public void setMatch_key(String match_key) {
                this.match_key = match_key;
            }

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

            /**
             * Returns "0" in place of null or an empty string, and also stores that "0" in the
             * field. After the first call the original empty value is gone, and any later Gson or
             * Java serialization of this object writes "0". A value made only of spaces is not
             * empty for TextUtils.isEmpty, so it is returned unchanged.
             */
            public String getToss_decision() {
                // TextUtils.isEmpty is true only for null and zero-length strings.
                if(TextUtils.isEmpty(toss_decision))
                    toss_decision = "0";
                return toss_decision;
            }

            /**
             * Stores the value exactly as given, including null or empty. The "0" substitution
             * happens only when getToss_decision is later called.
             */
            public void setToss_decision(String toss_decision) {
                this.toss_decision = toss_decision;
            }

            public String getTeam_1_name() {
                return team_1_name;
            }

            public void setTeam_1_name(String team_1_name) {
                this.team_1_name = team_1_name;
            }

            public String getTeam_1_short_name() {
                return team_1_short_name;
            }

            public void setTeam_1_short_name(String team_1_short_name) {
                this.team_1_short_name = team_1_short_name;
            }

            public String getTeam_1_flag() {
                return team_1_flag;
            }

            public void setTeam_1_flag(String team_1_flag) {
                this.team_1_flag = team_1_flag;
            }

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

            /**
             * Cuts the stored score down to its first space-separated token after trimming: "
             * 145/6 (20.0) " becomes "145/6". Null, empty or "0" (case-insensitive) give "0/0"
             * instead. Unlike the overs getters, this leaves the field itself unchanged. A value
             * of only spaces passes the empty check, trims to "", and so comes back as an empty
             * string rather than "0/0".
             */
            public String getTeam_1_score() {
                // After trim the text has no leading space, so split(" ") always yields at least
                // one element. Even "" splits to [""], so index 0 is always in range.
                return !TextUtils.isEmpty(team_1_score) && !"0".equalsIgnoreCase(team_1_score) ? team_1_score.trim().split(" ")[0] : "0/0";
            }

            /**
             * Stores the raw text. Trimming, the first-token cut and the "0/0" default are applied
             * only when the value is read through getTeam_1_score.
             */
            public void setTeam_1_score(String team_1_score) {
                this.team_1_score = team_1_score;
            }

            /**
             * Applies the same rule as for team one: "88/2 (12.3)" gives "88/2", while null, "" or
             * "0" give "0/0". The stored field is not modified.
             */
            public String getTeam_2_score() {
                return !TextUtils.isEmpty(team_2_score) && !"0".equalsIgnoreCase(team_2_score) ? team_2_score.trim().split(" ")[0] : "0/0";
            }

            public void setTeam_2_score(String team_2_score) {
                this.team_2_score = team_2_score;
            }

            /**
             * Writes "0" into team_1_overs when it is null or empty, then returns it. Reading
             * therefore changes stored state, and the object no longer reports a missing value
             * afterwards, even when serialized.
             */
            public String getTeam_1_overs() {
                if(TextUtils.isEmpty(team_1_overs))
                    team_1_overs="0";
                return team_1_overs;
            }

            /**
             * Stores the value unchanged. An empty value stays empty until getTeam_1_overs
             * replaces it with "0".
             */
            public void setTeam_1_overs(String team_1_overs) {
                this.team_1_overs = team_1_overs;
            }

            /**
             * Same defaulting as for team one: an empty team_2_overs becomes "0" in the field
             * itself on the first read.
             */
            public String getTeam_2_overs() {
                if(TextUtils.isEmpty(team_2_overs))
                    team_2_overs="0";
                return team_2_overs;
            }

            public void setTeam_2_overs(String team_2_overs) {
                this.team_2_overs = team_2_overs;
            }

            public String getTeam_2_name() {
                return team_2_name;
            }

            public void setTeam_2_name(String team_2_name) {
                this.team_2_name = team_2_name;
            }

            public String getTeam_2_short_name() {
                return team_2_short_name;
            }

            public void setTeam_2_short_name(String team_2_short_name) {
                this.team_2_short_name = team_2_short_name;
            }

            public String getTeam_2_flag() {
                return team_2_flag;
            }

            public void setTeam_2_flag(String team_2_flag) {
                this.team_2_flag = team_2_flag;
            }

            public String getTournament_name() {
                return tournament_name;
            }

            public void setTournament_name(String tournament_name) {
                this.tournament_name = tournament_name;
            }

            /**
             * Returns the stored list reference, not a copy, so changes the caller makes to it are
             * seen by this Data object. The result may be null, as noted at the field.
             */
            public List<ContestData> getContest_data() {
                return contest_data;
            }

            /**
             * Sets contest_data, the same field setContest_data assigns. No field named
             * contest_list exists, and the JSON key stays "contest_data" either way.
             */
            public void setContest_list(List<ContestData> contest_data) {
                this.contest_data = contest_data;
            }


            /**
             * Models one contest on the match: entry fee, size, spots left, number of winners,
             * whether multiple teams are allowed, and the caller-side rank, points and winning
             * amounts. It also holds the prize setup and the teams entered. Fields such as id,
             * rank, status, created_at and total_point share names with fields on Data but hold
             * separate values at this level.
             */
            public class ContestData implements Serializable {
                @SerializedName("allow_multi_team")
                private String allow_multi_team;
                @SerializedName("contest_code")
                private String contest_code;
                @SerializedName("contest_name")
                private String contest_name;
                @SerializedName("contest_size")
                private String contest_size;
                @SerializedName("created_at")
                private String created_at;
                @SerializedName("created_by")
                private String created_by;
                @SerializedName("entry_fees")
                private String entry_fees;
                @SerializedName("id")
                private String id;
                @SerializedName("is_confirm")
                private String is_confirm;
                @SerializedName("is_delete")
                private String is_delete;
                @SerializedName("match_id")
                private String match_id;
                @SerializedName("my_winning_amount")
                private String my_winning_amount;
                @SerializedName("no_of_winners")
                private String no_of_winners;
                /**
                 * Mapped from a JSON object rather than an array. Null when the key is absent.
                 */
                @SerializedName("prize_pool")
                private PrizePool prize_pool;
                @SerializedName("rank")
                private String rank;
                @SerializedName("spots_left")
                private String spots_left;
                @SerializedName("status")
                private String status;
                /**
                 * The teams entered in this contest, each with its own player list. Null when the
                 * key is missing.
                 */
                @SerializedName("team_data")
                private List<TeamData> team_data;
                @SerializedName("team_names")
                private String team_names;
                @SerializedName("total_point")
                private String total_point;
                @SerializedName("total_winning_amount")
                private String total_winning_amount;
                @SerializedName("updated_at")
                private String updated_at;

                public String getTeam_names() {
                    return team_names;
                }

                public void setTeam_names(String team_names) {
                    this.team_names = team_names;
                }

                public String getMy_winning_amount() {
                    return my_winning_amount;
                }

                public void setMy_winning_amount(String my_winning_amount) {
                    this.my_winning_amount = my_winning_amount;
                }

                public String getTotal_point() {
                    return total_point;
                }

                public void setTotal_point(String total_point) {
                    this.total_point = total_point;
                }

                /**
                 * Stores and returns "0" when rank is null or empty, so an unranked contest reads
                 * as rank "0". Once this getter has run, the field holds "0", and a missing rank
                 * can no longer be told apart from a stored "0".
                 */
                public String getRank() {
                    if(TextUtils.isEmpty(rank))
                        rank="0";
                    return rank;
                }

                /**
                 * Stores the value unchanged. The "0" default is applied only by getRank.
                 */
                public void setRank(String rank) {
                    this.rank = rank;
                }

                public String getIs_confirm() {
                    return is_confirm;
                }

                public void setIs_confirm(String is_confirm) {
                    this.is_confirm = is_confirm;
                }

                public PrizePool getPrize_pool() {
                    return prize_pool;
                }

                public void setPrize_pool(PrizePool prize_pool) {
                    this.prize_pool = prize_pool;
                }

                /**
                 * Returns the stored list reference, which may be null. Edits made through it
                 * change this contest's data.
                 */
                public List<TeamData> getTeam_data() {
                    return team_data;
                }

                public void setTeam_data(List<TeamData> team_data) {
                    this.team_data = team_data;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getContest_name() {
                    return contest_name;
                }

                public void setContest_name(String contest_name) {
                    this.contest_name = contest_name;
                }

                public String getTotal_winning_amount() {
                    return total_winning_amount;
                }

                public void setTotal_winning_amount(String total_winning_amount) {
                    this.total_winning_amount = total_winning_amount;
                }

                public String getContest_size() {
                    return contest_size;
                }

                public void setContest_size(String contest_size) {
                    this.contest_size = contest_size;
                }

                public String getCreated_by() {
                    return created_by;
                }

                public void setCreated_by(String created_by) {
                    this.created_by = created_by;
                }

                public String getMatch_id() {
                    return match_id;
                }

                public void setMatch_id(String match_id) {
                    this.match_id = match_id;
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

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getIs_delete() {
                    return is_delete;
                }

                public void setIs_delete(String is_delete) {
                    this.is_delete = is_delete;
                }

                public String getContest_code() {
                    return contest_code;
                }

                public void setContest_code(String contest_code) {
                    this.contest_code = contest_code;
                }

                public String getEntry_fees() {
                    return entry_fees;
                }

                public void setEntry_fees(String entry_fees) {
                    this.entry_fees = entry_fees;
                }

                public String getSpots_left() {
                    return spots_left;
                }

                public void setSpots_left(String spots_left) {
                    this.spots_left = spots_left;
                }

                public String getAllow_multi_team() {
                    return allow_multi_team;
                }

                public void setAllow_multi_team(String allow_multi_team) {
                    this.allow_multi_team = allow_multi_team;
                }

                public String getNo_of_winners() {
                    return no_of_winners;
                }

                public void setNo_of_winners(String no_of_winners) {
                    this.no_of_winners = no_of_winners;
                }

                /**
                 * Models an entered team: its id, its name, and the selected players as PlayerData
                 * entries. It is nested inside ContestData and keeps a hidden reference to the
                 * ContestData that contains it.
                 */
                public class TeamData implements Serializable {
                    @SerializedName("id")
                    private String id;
                    @SerializedName("player_data")
                    private List<PlayerData> player_data;
                    @SerializedName("team_name")
                    private String team_name;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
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

                    /**
                     * Declares three private fields and no accessors, so code outside
                     * MyJoinedContest can reach these values only by reflection, which is how Gson
                     * fills them.
                     */
                    public class PlayerData implements Serializable {
                        @SerializedName("is_role")
                        private String is_role;
                        @SerializedName("pid")
                        private String pid;
                        @SerializedName("point")
                        private String point;
                    }
                }

                /**
                 * Prize setup for one contest: a recommended flag, a winner count, and per-band
                 * payouts in winner_breakup. Its no_of_winners is stored separately from
                 * ContestData's field of the same name, and nothing here keeps the two equal.
                 */
                public class PrizePool implements Serializable {
                    @SerializedName("is_recommended")
                    private String is_recommended;
                    @SerializedName("no_of_winners")
                    private String no_of_winners;
                    /**
                     * Null when absent and empty for an empty array. Entries keep the order in
                     * which they appear in the JSON.
                     */
                    @SerializedName("winner_breakup")
                    private List<WinnerBreakup> winner_breakup;

                    public String getNo_of_winners() {
                        return no_of_winners;
                    }

                    public void setNo_of_winners(String no_of_winners) {
                        this.no_of_winners = no_of_winners;
                    }

                    public String getIs_recommended() {
                        return is_recommended;
                    }

                    public void setIs_recommended(String is_recommended) {
                        this.is_recommended = is_recommended;
                    }

                    public List<WinnerBreakup> getWinner_breakup() {
                        return winner_breakup;
                    }

                    public void setWinner_breakup(List<WinnerBreakup> winner_breakup) {
                        this.winner_breakup = winner_breakup;
                    }

                    /**
                     * Models one payout band, bounded by start_rank and end_rank, with its amount
                     * and share in winner_percent. All four values are strings, so comparing ranks
                     * numerically needs a parse first, because text comparison orders "10" before
                     * "2".
                     */
                    public class WinnerBreakup implements Serializable {
                        @SerializedName("amount")
                        private String amount;
                        @SerializedName("end_rank")
                        private String end_rank;
                        @SerializedName("start_rank")
                        private String start_rank;
                        @SerializedName("winner_percent")
                        private String winner_percent;

                        public String getAmount() {
                            return amount;
                        }

                        public void setAmount(String amount) {
                            this.amount = amount;
                        }

                        public String getEnd_rank() {
                            return end_rank;
                        }

                        public void setEnd_rank(String end_rank) {
                            this.end_rank = end_rank;
                        }

                        public String getStart_rank() {
                            return start_rank;
                        }

                        public void setStart_rank(String start_rank) {
                            this.start_rank = start_rank;
                        }

                        public String getWinner_percent() {
                            return winner_percent;
                        }

                        public void setWinner_percent(String winner_percent) {
                            this.winner_percent = winner_percent;
                        }
                    }
                }
            }
        }
    }
}
