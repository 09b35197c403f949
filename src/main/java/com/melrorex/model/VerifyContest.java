/*
 * Models JSON exchanged through Gson: the outer class holds a contest code and a fantasy type, and
 * four nested classes describe a second object with message, success, count and data, where data
 * holds contest fields, one match object and a list of team entries. Each @SerializedName ties a
 * field to its JSON key, so Gson reads and writes fields by key name, whatever order they are
 * declared in. Every scalar is kept as a String and each list of ids as a String array, so callers
 * parse numbers and flags themselves. The classes hold only getters and setters, and no nested
 * class reads fields of its enclosing instance.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Holds two values under the keys contest_code and fantasy_type. Because the nested classes are
 * inner rather than static, code that builds them by hand needs an instance of this class first,
 * as in outer.new VerifyContestResponse().
 */
public class VerifyContest
{

    /**
     * Gson matches this field to the key contest_code. If the field is never set it stays null,
     * and Gson's default serialization leaves null fields out of the JSON entirely rather than
     * writing "contest_code": null.
     */
    @SerializedName("contest_code")
    private String contest_code;

    /**
     * Any text is accepted as stored; nothing in this class checks the value against a fixed set.
     */
    @SerializedName("fantasy_type")
    private String fantasy_type;

    /**
     * The getters and setters here and below only read or replace one field each; they neither
     * check nor convert the values, so a null or empty string passes through unchanged.
     */
    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public String getContest_code() {
        return contest_code;
    }

    public void setContest_code(String contest_code) {
        this.contest_code = contest_code;
    }

    /**
     * Describes an object with four top-level keys. Each field is filled only when its key appears
     * in the parsed JSON, so a missing key leaves its field null. Being an inner class, each
     * instance built in code is tied to a VerifyContest instance, though nothing here uses it.
     */
    public class VerifyContestResponse
    {
        /**
         * Free text carried beside the data; this class gives it no meaning.
         */
        @SerializedName("message")
        private String message;

        /**
         * Kept as a String, not a boolean. Gson's String handling turns a JSON true into "true"
         * and a number 1 into "1", so callers must compare text, and an absent key gives null
         * rather than false.
         */
        @SerializedName("success")
        private String success;

        /**
         * Holds the nested object for the data key. A JSON null or a missing key leaves this null,
         * so callers reach getData() fields only after a null check.
         */
        @SerializedName("data")
        private Data data;

        /**
         * A JSON number such as 12 arrives here as the text "12"; it must go through
         * Integer.parseInt before any arithmetic, and parseInt throws on null or non-numeric text.
         */
        @SerializedName("count")
        private String count;
        /**
         * Returns the stored text exactly as parsed or set, with no trimming.
         */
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
         * Returns the same Data object this response holds, so changes made through the returned
         * object are seen by later calls.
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
         * Carries the fields of one contest, a single nested match object and a list of team
         * entries. Some keys here, such as join_contest, joined_contest_count, the two id arrays
         * and team_count, also occur inside MatchData; the two copies are separate fields and are
         * parsed and set independently.
         */
        public class Data
        {

            /**
             * Has its own key, separate from the outer fantasy_type, so setting one never changes
             * the other.
             */
            @SerializedName("contest_fantasy")
            private String contest_fantasy;

            /**
             * This field and joined_contest_count hold the values parsed at this level only; the
             * MatchData fields with the same keys can differ.
             */
            @SerializedName("join_contest")
            private String join_contest;

            @SerializedName("joined_contest_count")
            private String joined_contest_count;

            /**
             * Filled from the nested object under match_data; a missing key leaves it null.
             */
            @SerializedName("match_data")
            private MatchData match_data;

            /**
             * Text form of a number; parse it before comparing sizes, because string comparison
             * puts "10" before "9".
             */
            @SerializedName("total_team")
            private String total_team;

            /**
             * A JSON array of ids becomes a String array: [3,7] gives {"3","7"}, an empty array
             * gives a length-zero array, and a missing key gives null, so callers check both null
             * and length.
             */
            @SerializedName("join_contest_ids")
            private String [] join_contest_ids;

            /**
             * Same rules as join_contest_ids: each element is the text of one JSON value, and
             * order follows the JSON array.
             */
            @SerializedName("join_team_ids")
            private String [] join_team_ids;

            @SerializedName("contest_category_id")
            private String contest_category_id;

            /**
             * A flag kept as text; values like "1", "true" or "yes" are not normalised, so callers
             * compare against the exact text sent.
             */
            @SerializedName("contest_is_full")
            private String contest_is_full;

            @SerializedName("created_by_role")
            private String created_by_role;

            @SerializedName("default_contest")
            private String default_contest;

            @SerializedName("is_confirm")
            private String is_confirm;

            /**
             * Separate from MatchData's team_count; each holds whatever its own level of the JSON
             * sent.
             */
            @SerializedName("team_count")
            private String team_count;

            /**
             * Each element of the JSON array becomes one TeamData holding id and team_name. An
             * empty array gives an empty list and a missing key gives null.
             */
            @SerializedName("team_data")
            private List<TeamData> team_data;

            /**
             * Id of this contest entry; distinct from match_id and from the id inside MatchData.
             */
            @SerializedName("id")
            private String id;

            @SerializedName("contest_name")
            private String contest_name;

            /**
             * Amount kept as text; a value such as "1000.50" needs Double.parseDouble or new
             * BigDecimal, since Integer.parseInt throws on the decimal point.
             */
            @SerializedName("total_winning_amount")
            private String total_winning_amount;

            /**
             * Both this and spots_left are text; to use them together, for example "100" and "40",
             * each must be parsed first, and Integer.parseInt throws NumberFormatException on null
             * or empty input.
             */
            @SerializedName("contest_size")
            private String contest_size;

            @SerializedName("created_by")
            private String created_by;

            @SerializedName("match_id")
            private String match_id;

            @SerializedName("created_at")
            private String created_at;

            @SerializedName("updated_at")
            private String updated_at;

            @SerializedName("status")
            private String status;

            @SerializedName("is_delete")
            private String is_delete;

            /**
             * Independent of the outer VerifyContest contest_code field; parsing the reply never
             * writes back into the outer object.
             */
            @SerializedName("contest_code")
            private String contest_code;

            /**
             * Text form of a fee; a value such as "49.5" makes Integer.parseInt throw, so decimal
             * parsing is needed when fractions can occur.
             */
            @SerializedName("entry_fees")
            private String entry_fees;

            @SerializedName("spots_left")
            private String spots_left;

            /**
             * A flag kept as text, like the other yes/no style fields here; no conversion to
             * boolean happens in this class.
             */
            @SerializedName("allow_multi_team")
            private String allow_multi_team;

            @SerializedName("no_of_winners")
            private String no_of_winners;

            /**
             * Independent of join_contest and of the MatchData fields; each is filled from its own
             * key.
             */
            @SerializedName("is_join")
            private String is_join;

            public String getContest_fantasy() {
                return contest_fantasy;
            }

            public void setContest_fantasy(String contest_fantasy) {
                this.contest_fantasy = contest_fantasy;
            }

            public String getJoin_contest() {
                return join_contest;
            }

            public void setJoin_contest(String join_contest) {
                this.join_contest = join_contest;
            }

            public String getJoined_contest_count() {
                return joined_contest_count;
            }

            public void setJoined_contest_count(String joined_contest_count) {
                this.joined_contest_count = joined_contest_count;
            }

            public MatchData getMatch_data() {
                return match_data;
            }

            public void setMatch_data(MatchData match_data) {
                this.match_data = match_data;
            }

            public String getTotal_team() {
                return total_team;
            }

            public void setTotal_team(String total_team) {
                this.total_team = total_team;
            }

            /**
             * Returns the stored array itself, not a copy, so writing to an element of the
             * returned array changes this object's contents.
             */
            public String[] getJoin_contest_ids() {
                return join_contest_ids;
            }

            /**
             * Stores the caller's array reference; later changes the caller makes to that array
             * are visible through the getter.
             */
            public void setJoin_contest_ids(String[] join_contest_ids) {
                this.join_contest_ids = join_contest_ids;
            }

            public String[] getJoin_team_ids() {
                return join_team_ids;
            }

            public void setJoin_team_ids(String[] join_team_ids) {
                this.join_team_ids = join_team_ids;
            }

            public String getContest_category_id() {
                return contest_category_id;
            }

            public void setContest_category_id(String contest_category_id) {
                this.contest_category_id = contest_category_id;
            }

            public String getContest_is_full() {
                return contest_is_full;
            }

            public void setContest_is_full(String contest_is_full) {
                this.contest_is_full = contest_is_full;
            }

            public String getCreated_by_role() {
                return created_by_role;
            }

            public void setCreated_by_role(String created_by_role) {
                this.created_by_role = created_by_role;
            }

            public String getDefault_contest() {
                return default_contest;
            }

            public void setDefault_contest(String default_contest) {
                this.default_contest = default_contest;
            }

            public String getIs_confirm() {
                return is_confirm;
            }

            public void setIs_confirm(String is_confirm) {
                this.is_confirm = is_confirm;
            }

            public String getTeam_count() {
                return team_count;
            }

            public void setTeam_count(String team_count) {
                this.team_count = team_count;
            }

            /**
             * Returns the stored list reference, so adding or removing entries through it changes
             * this object.
             */
            public List<TeamData> getTeam_data() {
                return team_data;
            }

            public void setTeam_data(List<TeamData> team_data) {
                this.team_data = team_data;
            }

            /**
             * Returns this contest entry's id, not the match id.
             */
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

            /**
             * Returns the contest code parsed at this level, which can differ from the outer
             * class's field.
             */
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
             * The getters and setters for is_join sit right after no_of_winners; placement has no
             * effect on Gson mapping.
             */
            public String getIs_join() {
                return is_join;
            }
            public void setIs_join(String is_join) {
                this.is_join = is_join;
            }


            /**
             * Holds one match with many text fields: two teams with ids, names, short names,
             * flags, scores and overs, timing fields in plain and epoch form, and status and
             * result details. Fields are declared in several groups, some after their accessors;
             * Java allows methods to use fields declared later, and Gson maps by key, so the
             * scattered order changes nothing.
             */
            public class MatchData
            {
                /**
                 * Id of the match object itself, separate from the contest's id and from
                 * match_unique_id and match_key.
                 */
                @SerializedName("id")
                private String id;

                @SerializedName("title")
                private String title;

                @SerializedName("created_at")
                private String created_at;

                @SerializedName("updated_at")
                private String updated_at;

                /**
                 * The team_1 and team_2 field pairs mirror each other; each side is filled only
                 * from its own keys, so one side can be null while the other is set.
                 */
                @SerializedName("team_1_id")
                private String team_1_id;

                @SerializedName("team_2_id")
                private String team_2_id;

                @SerializedName("sport_id")
                private String sport_id;

                /**
                 * Plain text as sent; no date parsing happens here, and start_time_epoch below
                 * holds a separate value under its own key.
                 */
                @SerializedName("start_time")
                private String start_time;

                @SerializedName("venue")
                private String venue;

                @SerializedName("status")
                private String status;

                @SerializedName("is_delete")
                private String is_delete;

                @SerializedName("join_contest")
                private String join_contest;

                @SerializedName("joined_contest_count")
                private String joined_contest_count;

                /**
                 * Separate from Data's join_contest_ids; an array here and an array there are
                 * distinct objects even when their contents match.
                 */
                @SerializedName("join_contest_ids")
                private String [] join_contest_ids;

                @SerializedName("join_team_ids")
                private String [] join_team_ids;

                /**
                 * A flag kept as text; callers compare the exact string received.
                 */
                @SerializedName("match_started")
                private String match_started;

                @SerializedName("tournament_id")
                private String tournament_id;


                @SerializedName("match_unique_id")
                private String match_unique_id;


                @SerializedName("type")
                private String type;

                /**
                 * Declared as String, so the JSON value must be a string, number or boolean; if
                 * the key holds an object or array, Gson fails while parsing the whole response.
                 */
                @SerializedName("squad")
                private String squad;

                /**
                 * Text form of a number; use Long.parseLong, since a value such as "3000000000"
                 * exceeds 2147483647 and makes Integer.parseInt throw.
                 */
                @SerializedName("start_time_epoch")
                private String start_time_epoch;
                @SerializedName("match_key")
                private String match_key;

                @SerializedName("short_name")
                private String short_name;

                @SerializedName("related_name")
                private String related_name;

                @SerializedName("end_time")
                private String end_time;
                /**
                 * Same treatment as start_time_epoch: text that must be parsed as a long before
                 * arithmetic.
                 */
                @SerializedName("end_time_epoch")
                private String end_time_epoch;

                @SerializedName("format")
                private String format;

                @SerializedName("status_note")
                private String status_note;

                @SerializedName("status_str")
                private String status_str;

                @SerializedName("odds_available")
                private String odds_available;

                /**
                 * Kept as a String; as with squad, an object or array under this key makes parsing
                 * fail.
                 */
                @SerializedName("playing_11_feed")
                private String playing_11_feed;

                @SerializedName("referee")
                private String referee;
                /**
                 * This field and its getter and setter come before the game_state group; placement
                 * has no effect on Gson mapping.
                 */
                @SerializedName("verified")
                private String verified;
                public String getVerified() {
                    return verified;
                }

                public void setVerified(String verified) {
                    this.verified = verified;
                }

                /**
                 * This group continues the field list after the accessor for verified; Gson treats
                 * these exactly like the earlier fields.
                 */
                @SerializedName("game_state")
                private String game_state;
                @SerializedName("game_state_str")
                private String game_state_str;
                @SerializedName("domestic")
                private String domestic;
                /**
                 * Holds an id as text; to match it against team_1_id or team_2_id, compare the
                 * strings with equals, since == compares references.
                 */
                @SerializedName("winning_team_id")
                private String winning_team_id;
                /**
                 * Declared as String, so a JSON array here would make Gson fail.
                 */
                @SerializedName("umpires")
                private String umpires;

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

                /**
                 * Reads start_date, which is declared further down; this compiles because methods
                 * may use fields declared later in the class.
                 */
                public String getStart_date() {
                    return start_date;
                }

                public void setStart_date(String start_date) {
                    this.start_date = start_date;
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

                /**
                 * Text form of a number; parse before comparing, because "10" sorts before "2" as
                 * text.
                 */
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
                    return toss_decision;
                }

                public void setToss_decision(String toss_decision) {
                    this.toss_decision = toss_decision;
                }

                /**
                 * These fields back the accessors above; declaring them after the methods changes
                 * neither Java behavior nor Gson mapping.
                 */
                @SerializedName("start_date")
                private String start_date;
                @SerializedName("equation")
                private String equation;
                @SerializedName("live")
                private String live;
                @SerializedName("result")
                private String result;
                @SerializedName("result_type")
                private String result_type;
                @SerializedName("win_margin")
                private String win_margin;
                @SerializedName("commentary")
                private String commentary;
                @SerializedName("wagon")
                private String wagon;
                /**
                 * Parsed like the other numeric text fields; null when the key is absent.
                 */
                @SerializedName("latest_inning_number")
                private String latest_inning_number;
                @SerializedName("toss_winner")
                private String toss_winner;
                @SerializedName("toss_decision")
                private String toss_decision;



                /**
                 * Team one's display fields; their team_2 counterparts are spread over several
                 * later declarations.
                 */
                @SerializedName("team_1_name")
                private String team_1_name;
                @SerializedName("team_1_short_name")
                private String team_1_short_name;
                @SerializedName("team_1_flag")
                private String team_1_flag;

                /**
                 * Carried on the match object as text; no parsing or ranking happens in this
                 * class.
                 */
                @SerializedName("total_point")
                private String total_point;

                @SerializedName("rank")
                private String rank;

                /**
                 * MatchData's own team_count, filled from the match object's key, not from Data's.
                 */
                @SerializedName("team_count")
                private String team_count;

                /**
                 * Reads team_1_bat_first, declared a few lines below; forward references from
                 * methods are legal.
                 */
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

                /**
                 * Both scores are kept as sent, with no splitting into runs or wickets.
                 */
                @SerializedName("team_1_score")
                private String team_1_score;

                @SerializedName("team_2_score")
                private String team_2_score;

                /**
                 * Overs arrive as text, and a value like "19.4" needs decimal parsing;
                 * Integer.parseInt throws on it.
                 */
                @SerializedName("team_1_overs")
                private String team_1_overs;
                @SerializedName("team_1_bat_first")
                private String team_1_bat_first;
                @SerializedName("team_2_bat_first")
                private String team_2_bat_first;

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

                /**
                 * Declared between accessors; Gson still finds it by its key.
                 */
                @SerializedName("team_2_short_name")
                private String team_2_short_name;

                public String getTournament_name() {
                    return tournament_name;
                }

                public void setTournament_name(String tournament_name) {
                    this.tournament_name = tournament_name;
                }

                /**
                 * Name text filled only from tournament_name; it is not derived from
                 * tournament_id.
                 */
                @SerializedName("tournament_name")
                private String tournament_name;
                @SerializedName("team_2_flag")
                private String team_2_flag;
                /**
                 * Text like team_1_overs; parse with Double.parseDouble before arithmetic.
                 */
                @SerializedName("team_2_overs")
                private String team_2_overs;

                public String getTeam_1_overs() {
                    return team_1_overs;
                }

                public void setTeam_1_overs(String team_1_overs) {
                    this.team_1_overs = team_1_overs;
                }

                public String getTeam_2_overs() {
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

                /**
                 * Declared after its accessors; the getter above returns null until this field is
                 * parsed or set.
                 */
                @SerializedName("team_2_name")
                private String team_2_name;
                /**
                 * Returns the match-level count, which is independent of Data's team_count.
                 */
                public String getTeam_count() {
                    return team_count;
                }

                public void setTeam_count(String team_count) {
                    this.team_count = team_count;
                }

                public String getTeam_1_score() {
                    return team_1_score;
                }

                public void setTeam_1_score(String team_1_score) {
                    this.team_1_score = team_1_score;
                }

                public String getTeam_2_score() {
                    return team_2_score;
                }

                public void setTeam_2_score(String team_2_score) {
                    this.team_2_score = team_2_score;
                }
                /**
                 * Returns the match-level total_point text as received.
                 */
                public String getTotal_point() {
                    return total_point;
                }

                public void setTotal_point(String total_point) {
                    this.total_point = total_point;
                }
                /**
                 * Text; comparing ranks as strings orders "10" before "2", so parse first.
                 */
                public String getRank() {
                    return rank;
                }

                public void setRank(String rank) {
                    this.rank = rank;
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

                /**
                 * Returns the match's own id, not the contest id.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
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

                public String getJoin_contest() {
                    return join_contest;
                }

                public void setJoin_contest(String join_contest) {
                    this.join_contest = join_contest;
                }
                public String getJoined_contest_count() {
                    return joined_contest_count;
                }

                public void setJoined_contest_count(String joined_contest_count) {
                    this.joined_contest_count = joined_contest_count;
                }
                /**
                 * Returns the stored array itself; element writes through it change this object,
                 * and the result is null when the key was absent.
                 */
                public String[] getJoin_contest_ids() {
                    return join_contest_ids;
                }

                public void setJoin_contest_ids(String[] join_contest_ids) {
                    this.join_contest_ids = join_contest_ids;
                }
                /**
                 * Same reference rule as join_contest_ids: no copy is made.
                 */
                public String[] getJoin_team_ids() {
                    return join_team_ids;
                }

                public void setJoin_team_ids(String[] join_team_ids) {
                    this.join_team_ids = join_team_ids;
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
                 * Returns the raw text; callers parse it as a long, and Long.parseLong throws on
                 * null.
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

                /**
                 * Raw text like start_time_epoch; null when the key was missing.
                 */
                public String getEnd_time_epoch() {
                    return end_time_epoch;
                }

                public void setEnd_time_epoch(String end_time_epoch) {
                    this.end_time_epoch = end_time_epoch;
                }


                /**
                 * Returns the format text as sent; no mapping to fixed values is done here.
                 */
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

                public String getStatus_str() {
                    return status_str;
                }

                public void setStatus_str(String status_str) {
                    this.status_str = status_str;
                }

                public String getOdds_available() {
                    return odds_available;
                }

                public void setOdds_available(String odds_available) {
                    this.odds_available = odds_available;
                }

                public String getPlaying_11_feed() {
                    return playing_11_feed;
                }

                public void setPlaying_11_feed(String playing_11_feed) {
                    this.playing_11_feed = playing_11_feed;
                }

                /**
                 * Last accessor of MatchData; like the rest, it returns the field unchanged.
                 */
                public String getReferee() {
                    return referee;
                }

                public void setReferee(String referee) {
                    this.referee = referee;
                }

            }


            /**
             * One entry of team_data with only an id and a name. A JSON entry holding extra keys
             * is still accepted, since Gson skips keys with no matching field.
             */
            public class TeamData
            {
                @SerializedName("id")
                private String id;

                @SerializedName("team_name")
                private String team_name;

                /**
                 * Returns the team entry's id text, separate from team_1_id and team_2_id in
                 * MatchData.
                 */
                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                /**
                 * Returns the name text as sent; null when the entry had no team_name key.
                 */
                public String getTeam_name() {
                    return team_name;
                }

                public void setTeam_name(String team_name) {
                    this.team_name = team_name;
                }
            }


        }
    }

}
