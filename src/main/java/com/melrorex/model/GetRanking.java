/*
 * Holds a paged ranking request for a contest in a match, and the nested shape of the reply,
 * mapped to and from JSON through Gson's @SerializedName keys. A caller fills GetRanking through
 * its setters and sends it. The JSON reply is bound to GetRankingResponse, which holds status
 * text, a count, two lists of team rows (MyTeam and Data) and one MatchData. MatchData in turn
 * nests ContestData, PrizePool with its WinnerBreakup rows, and TeamData with its PlayerData rows.
 * Every scalar value is kept as a String. A few getters swap a missing value for a default, and
 * some of them also write that default back into the field.
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Request body for a ranking query; nothing is set in a constructor, so every field stays null
 * until its setter runs. With Gson's default settings a null field is left out of the JSON, so an
 * unset page or row count simply does not appear in the request.
 */
public class GetRanking implements Serializable {
    /**
     * Each key in this class has the same text as its field name, so the annotations keep the wire
     * names fixed even if a field is renamed later.
     */
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("contest_id")
    private String contest_id;
    /**
     * The paging values are strings: a caller holding ints must convert them, for example
     * String.valueOf(2) gives "2". Nothing here checks that the text is numeric, positive or
     * non-empty.
     */
    @SerializedName("page_no")
    private String page_no;
    @SerializedName("row_per_page")
    private String row_per_page;
    /**
     * No default and no check on the allowed values; whatever string is set is sent as is.
     */
    @SerializedName("fantasy_type")
    private String fantasy_type;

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

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public String getRow_per_page() {
        return row_per_page;
    }

    public void setRow_per_page(String row_per_page) {
        this.row_per_page = row_per_page;
    }

    /**
     * Reply to the ranking request, filled by Gson from the response JSON. It is a non-static
     * inner class, so Java code that creates one directly needs an enclosing GetRanking, written
     * as ranking.new GetRankingResponse(). Its list and object fields stay null when their keys
     * are missing from the reply, so callers check for null before iterating.
     */
    public class GetRankingResponse {

        /**
         * message and success arrive as raw text. Any test on success has to be a string
         * comparison, because nothing here turns it into a boolean.
         */
        @SerializedName("message")
        private String message;
        @SerializedName("success")
        private String success;
        /**
         * count is kept separately from the data list, and nothing here compares count with
         * data.size().
         */
        @SerializedName("count")
        private String count;
        /**
         * my_team holds the caller's own rows and data holds the ranked rows. They are separate
         * types with overlapping keys: MyTeam has total_point, while Data has contest_id and
         * is_me.
         */
        @SerializedName("my_team")
        private ArrayList<MyTeam> my_team;
        @SerializedName("data")
        private ArrayList<Data> data;
        /**
         * A single nested object rather than a list; it is null if the reply has no match_data
         * key.
         */
        @SerializedName("match_data")
        private MatchData match_data;

        /**
         * This field has no annotation, so Gson uses the field name itself as the JSON key, which
         * here is "review_message".
         */
        private String review_message;

        /**
         * Fills in lazily: a null field becomes "" and is stored. After the first call the field
         * is no longer null, so a later Gson serialization writes "review_message":"" instead of
         * leaving the key out.
         */
        public String getReview_message() {
            if(review_message == null) {
                review_message = "";
            }
            return review_message;
        }

        public void setReview_message(String review_message) {
            this.review_message = review_message;
        }

        @SerializedName("review_message")
        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Returned exactly as received; "1", "true" or any other text is passed through untouched.
         */
        public String getSuccess() {
            return success;
        }

        public void setSuccess(String success) {
            this.success = success;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the stored list itself, so adding or removing through the result changes this
         * response.
         */
        public ArrayList<MyTeam> getMy_team() {
            return my_team;
        }

        public void setMy_team(ArrayList<MyTeam> my_team) {
            this.my_team = my_team;
        }

        /**
         * Same rule as getMy_team: the returned list is the live field, or null when the reply had
         * no data key.
         */
        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        public MatchData getMatch_data() {
            return match_data;
        }

        public void setMatch_data(MatchData match_data) {
            this.match_data = match_data;
        }

        /**
         * Match details sent with the ranking reply: team names, flags, scores, overs and timing,
         * the caller's rank and points, and one nested ContestData. Only the score and overs
         * getters change their values; every other getter returns the stored text.
         */
        public class MatchData implements Serializable {
            /**
             * The two score fields are public, so code that reads team_1_score directly gets the
             * raw text. getTeam_1_score instead returns the trimmed first word, or "0/0".
             */
            @SerializedName("team_1_score")
            public String team_1_score;
            @SerializedName("team_2_score")
            public String team_2_score;
            @SerializedName("id")
            private String id;
            @SerializedName("team_1_id")
            private String team_1_id;
            @SerializedName("team_2_id")
            private String team_2_id;
            @SerializedName("sport_id")
            private String sport_id;
            /**
             * start_time and start_time_epoch are separate strings, and nothing here keeps them
             * consistent or parses them. A caller that needs a number must parse start_time_epoch
             * itself and handle a NumberFormatException.
             */
            @SerializedName("start_time")
            private String start_time;
            @SerializedName("venue")
            private String venue;
            @SerializedName("tournament_id")
            private String tournament_id;
            @SerializedName("status")
            private String status;
            @SerializedName("is_delete")
            private String is_delete;
            @SerializedName("created_at")
            private String created_at;
            @SerializedName("updated_at")
            private String updated_at;
            @SerializedName("match_started")
            private String match_started;
            @SerializedName("match_unique_id")
            private String match_unique_id;
            @SerializedName("type")
            private String type;
            @SerializedName("squad")
            private String squad;
            @SerializedName("start_time_epoch")
            private String start_time_epoch;
            @SerializedName("match_key")
            private String match_key;
            @SerializedName("short_name")
            private String short_name;
            @SerializedName("related_name")
            private String related_name;
            /**
             * end_time and end_time_epoch follow the same rule as the start pair: two independent
             * strings with no parsing.
             */
            @SerializedName("end_time")
            private String end_time;
            @SerializedName("end_time_epoch")
            private String end_time_epoch;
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
            @SerializedName("domestic")
            private String domestic;
            /**
             * winning_team_id is plain text, so matching it against team_1_id or team_2_id is a
             * String.equals comparison done by the caller.
             */
            @SerializedName("winning_team_id")
            private String winning_team_id;
            @SerializedName("umpires")
            private String umpires;
            @SerializedName("referee")
            private String referee;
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
            @SerializedName("latest_inning_number")
            private String latest_inning_number;
            @SerializedName("toss_winner")
            private String toss_winner;
            @SerializedName("toss_decision")
            private String toss_decision;
            @SerializedName("team_1_name")
            private String team_1_name;
            @SerializedName("team_1_short_name")
            private String team_1_short_name;
            @SerializedName("team_1_flag")
            private String team_1_flag;
            /**
             * The overs fields are plain strings here, but their getters replace a missing value
             * with "0".
             */
            @SerializedName("team_1_overs")
            private String team_1_overs;
            @SerializedName("team_2_overs")
            private String team_2_overs;
            /**
             * total_point, rank and team_count describe the caller's standing and are returned
             * exactly as received, with no default. Data.getRank, by contrast, does default to
             * "0".
             */
            @SerializedName("total_point")
            private String total_point;
            @SerializedName("rank")
            private String rank;
            @SerializedName("team_count")
            private String team_count;
            @SerializedName("team_2_name")
            private String team_2_name;
            @SerializedName("team_2_short_name")
            private String team_2_short_name;
            @SerializedName("team_2_flag")
            private String team_2_flag;
            @SerializedName("tournament_name")
            private String tournament_name;
            /**
             * The bat-first flags are two independent strings; nothing stops both, or neither,
             * from being set.
             */
            @SerializedName("team_1_bat_first")
            private String team_1_bat_first;
            @SerializedName("team_2_bat_first")
            private String team_2_bat_first;
            /**
             * One contest object nested under the match; null when the reply leaves out
             * contest_data.
             */
            @SerializedName("contest_data")
            private ContestData contest_data;
            @SerializedName("total_team")
            private String total_team;
            @SerializedName("start_date")
            private String start_date;
            @SerializedName("playing_11_feed")
            private String playing_11_feed;
            @SerializedName("status_str")
            private String status_str;
            /**
             * A JSON array of ids bound to a String array. It is null when the key is missing, and
             * a zero-length array when the reply sends [].
             */
            @SerializedName("join_contest_ids")
            private String[] join_contest_ids;
            /**
             * A count carried as text, kept apart from join_contest_ids; nothing checks it against
             * join_contest_ids.length.
             */
            @SerializedName("joined_contest_count")
            private String joined_contest_count;
            @SerializedName("join_contest")
            private String join_contest;
            @SerializedName("title")
            private String title;
            /**
             * Same binding as join_contest_ids: a String array, null when the key is absent.
             */
            @SerializedName("join_team_ids")
            private String[] join_team_ids;
            @SerializedName("start_second_inning")
            private String start_second_inning;

            /**
             * Returns the stored array itself, so writing into an element of the result changes
             * this MatchData.
             */
            public String[] getJoin_team_ids() {
                return join_team_ids;
            }

            public void setJoin_team_ids(String[] join_team_ids) {
                this.join_team_ids = join_team_ids;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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
             * Returns the live array, like getJoin_team_ids; copy it before changing it if this
             * object must stay as received.
             */
            public String[] getJoin_contest_ids() {
                return join_contest_ids;
            }

            public void setJoin_contest_ids(String[] join_contest_ids) {
                this.join_contest_ids = join_contest_ids;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getPlaying_11_feed() {
                return playing_11_feed;
            }

            public void setPlaying_11_feed(String playing_11_feed) {
                this.playing_11_feed = playing_11_feed;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            /**
             * total_team is a second count alongside team_count; each getter returns its own
             * field, and neither is derived from the other.
             */
            public String getTotal_team() {
                return total_team;
            }

            public void setTotal_team(String total_team) {
                this.total_team = total_team;
            }

            public ContestData getContest_data() {
                return contest_data;
            }

            public void setContest_data(ContestData contest_data) {
                this.contest_data = contest_data;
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

            public String getToss_decision() {
                return toss_decision;
            }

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

            public String getStart_second_inning() {
                return start_second_inning;
            }

            public void setStart_second_inning(String start_second_inning) {
                this.start_second_inning = start_second_inning;
            }

            /**
             * Returns a display score instead of the raw field. Null, "" and the bare "0" all
             * become "0/0"; any other text is trimmed and cut at its first space. Example: "145/6
             * (20.0)" trims to the same text, splits into "145/6" and "(20.0)", and returns
             * "145/6". The field itself is never rewritten.
             */
            public String getTeam_1_score() {
                String team1Over;
                // TextUtils.isEmpty is true for both null and a zero-length string, so either goes
                // to the "0/0" branch below. A string of only spaces is not empty, so it gets
                // through; it trims to "", and "".split(" ") yields one empty token, so the method
                // returns "".
                if (!TextUtils.isEmpty(team_1_score)) {
                    // Only the exact text "0" reaches the else branch; "0/0" or "0 " is not equal
                    // and goes on to the split. For a digit, equalsIgnoreCase behaves like equals.
                    if (!"0".equalsIgnoreCase(team_1_score)) {
                        // trim runs before split, so leading spaces cannot make token 0 empty.
                        // Splitting on one space turns a double space into extra empty tokens, but
                        // those come after the first word, and only index 0 is used.
                        team1Over = team_1_score.trim().split(" ")[0];
                    }else{
                        team1Over="0/0";
                    }
                } else {
                    team1Over = "0/0" ;
                }
                return team1Over;
            }

            public void setTeam_1_score(String team_1_score) {
                this.team_1_score = team_1_score;
            }

            /**
             * Works exactly like getTeam_1_score but reads team_2_score: "0", null and "" give
             * "0/0", and any other value gives its first space-separated word, for example "98/3
             * (12.4)" gives "98/3". The raw field is left untouched.
             */
            public String getTeam_2_score() {
                String team2Over;
                if (!TextUtils.isEmpty(team_2_score)) {
                    // As for team 1, only the exact text "0" maps to "0/0" here; everything else
                    // non-empty is split.
                    if (!"0".equalsIgnoreCase(team_2_score)) {
                        // Index 0 always exists, because String.split returns at least one element
                        // for non-empty input.
                        team2Over = team_2_score.trim().split(" ")[0];
                    }else{
                        team2Over="0/0" ;
                    }
                } else {
                    team2Over = "0/0";
                }
                return team2Over;
            }

            public void setTeam_2_score(String team_2_score) {
                this.team_2_score = team_2_score;
            }

            /**
             * Unlike the score getters, this one writes its default back: a null or "" field is
             * set to "0" and then returned. So after one call the field holds "0", and a later
             * Gson serialization writes "0" instead of leaving the key out. A later
             * setTeam_1_overs(null) brings the default back on the next get.
             */
            public String getTeam_1_overs() {
                if (TextUtils.isEmpty(team_1_overs))
                    team_1_overs = "0";
                return team_1_overs;
            }

            public void setTeam_1_overs(String team_1_overs) {
                this.team_1_overs = team_1_overs;
            }

            /**
             * Same write-back default as getTeam_1_overs, applied to team_2_overs: null or ""
             * becomes "0" and stays stored.
             */
            public String getTeam_2_overs() {
                if (TextUtils.isEmpty(team_2_overs))
                    team_2_overs = "0";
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
             * Contest details nested inside MatchData: name, size, fees, spots, winner count, a
             * prize pool and the teams the caller entered. Every getter returns its field
             * unchanged, so missing keys come back as null.
             */
            public class ContestData implements Serializable {
                @SerializedName("id")
                private String id;
                @SerializedName("contest_name")
                private String contest_name;
                /**
                 * Money and size values such as total_winning_amount, contest_size and entry_fees
                 * are strings. Arithmetic on them needs parsing by the caller, and nothing here
                 * checks that spots_left is no more than contest_size.
                 */
                @SerializedName("total_winning_amount")
                private String total_winning_amount;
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
                @SerializedName("contest_code")
                private String contest_code;
                @SerializedName("entry_fees")
                private String entry_fees;
                @SerializedName("spots_left")
                private String spots_left;
                @SerializedName("allow_multi_team")
                private String allow_multi_team;
                /**
                 * no_of_winners appears both here and inside PrizePool; the two fields are bound
                 * from different JSON keys and nothing keeps them equal.
                 */
                @SerializedName("no_of_winners")
                private String no_of_winners;
                @SerializedName("is_confirm")
                private String is_confirm;
                /**
                 * One nested prize-pool object; null when the contest JSON has no prize_pool key.
                 */
                @SerializedName("prize_pool")
                private PrizePool prize_pool;
                /**
                 * team_names is a single string beside the team_data list; nothing here splits it
                 * or matches it to the list entries.
                 */
                @SerializedName("team_names")
                private String team_names;
                /**
                 * A list of TeamData bound from a JSON array; null when the key is absent, and
                 * empty when the array is [].
                 */
                @SerializedName("team_data")
                private List<TeamData> team_data;
                @SerializedName("total_point")
                private String total_point;
                @SerializedName("rank")
                private String rank;
                @SerializedName("my_winning_amount")
                private String my_winning_amount;

                public String getTeam_names() {
                    return team_names;
                }

                public void setTeam_names(String team_names) {
                    this.team_names = team_names;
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
                 * Returns the live list, so changes through the result change this ContestData.
                 */
                public List<TeamData> getTeam_data() {
                    return team_data;
                }

                public void setTeam_data(List<TeamData> team_data) {
                    this.team_data = team_data;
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

                public String getMy_winning_amount() {
                    return my_winning_amount;
                }

                public void setMy_winning_amount(String my_winning_amount) {
                    this.my_winning_amount = my_winning_amount;
                }

                /**
                 * Prize distribution for the contest: a winner count, a recommendation flag and
                 * the list of rank bands in winner_breakup.
                 */
                public class PrizePool implements Serializable {
                    @SerializedName("no_of_winners")
                    private String no_of_winners;
                    @SerializedName("is_recommended")
                    private String is_recommended;
                    /**
                     * Each element is one WinnerBreakup band; the list order is the order in the
                     * JSON, and nothing here sorts it by rank.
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

                    /**
                     * Returns the stored list or null; callers that walk the bands check for null
                     * first.
                     */
                    public List<WinnerBreakup> getWinner_breakup() {
                        return winner_breakup;
                    }

                    public void setWinner_breakup(List<WinnerBreakup> winner_breakup) {
                        this.winner_breakup = winner_breakup;
                    }

                    /**
                     * One prize band: an amount together with start_rank and end_rank, plus
                     * winner_percent, all as text. Nothing checks that start_rank is at most
                     * end_rank, that bands do not overlap, or that the percentages add up to
                     * anything.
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

                        /**
                         * Returned as received; formatting or currency handling is left to the
                         * caller.
                         */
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

                /**
                 * One team the caller entered in the contest: its id, its name and the list of
                 * players in it.
                 */
                public class TeamData implements Serializable {
                    /**
                     * A list of PlayerData; null if the team JSON has no player_data key.
                     */
                    @SerializedName("player_data")
                    private List<PlayerData> player_data;
                    @SerializedName("team_name")
                    private String team_name;
                    @SerializedName("id")
                    private String id;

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

                    /**
                     * Returns the live list, so a caller that changes it changes this TeamData.
                     */
                    public List<PlayerData> getPlayer_data() {
                        return player_data;
                    }

                    public void setPlayer_data(List<PlayerData> player_data) {
                        this.player_data = player_data;
                    }

                    /**
                     * One player in a team: a player id, a role marker and a point value, all
                     * strings and returned unchanged.
                     */
                    public class PlayerData implements Serializable {
                        @SerializedName("pid")
                        private String pid;
                        /**
                         * is_role is free text here; its allowed values are not checked in this
                         * class.
                         */
                        @SerializedName("is_role")
                        private String is_role;
                        /**
                         * point is a string, so totals over a team need parsing by the caller.
                         */
                        @SerializedName("point")
                        private String point;

                        public String getPid() {
                            return pid;
                        }

                        public void setPid(String pid) {
                            this.pid = pid;
                        }

                        public String getIs_role() {
                            return is_role;
                        }

                        public void setIs_role(String is_role) {
                            this.is_role = is_role;
                        }

                        public String getPoint() {
                            return point;
                        }

                        public void setPoint(String point) {
                            this.point = point;
                        }

                    }

                }
            }
        }

        /**
         * The caller's own team row in the reply's my_team list. Unlike Data, none of its getters
         * supply defaults: a missing rank or win_amount comes back as null, not "0".
         */
        public class MyTeam implements Serializable {
            @SerializedName("total_point")
            private String total_point;
            @SerializedName("photo")
            private String photo;
            @SerializedName("team_id")
            private String team_id;
            @SerializedName("rank")
            private String rank;
            /**
             * total_point and points are both kept; they come from different keys and nothing
             * relates them.
             */
            @SerializedName("points")
            private String points;
            @SerializedName("team_name")
            private String team_name;
            @SerializedName("user_id")
            private String user_id;
            @SerializedName("match_id")
            private String match_id;
            @SerializedName("message")
            private String message;
            @SerializedName("win_amount")
            private String win_amount;
            /**
             * is_ss is returned as raw text; nothing here interprets it.
             */
            @SerializedName("is_ss")
            private String is_ss;

            public String getTotal_point() {
                return total_point;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setTotal_point(String total_point) {
                this.total_point = total_point;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            /**
             * No fallback here, unlike Data.getRank, so a null check is needed before display or
             * parsing.
             */
            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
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

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            /**
             * Returns null when the key is missing; Data.getWin_amount would return "0" in the
             * same case.
             */
            public String getWin_amount() {
                return win_amount;
            }

            public void setWin_amount(String win_amount) {
                this.win_amount = win_amount;
            }

            public String getIs_ss() {
                return is_ss;
            }

            public void setIs_ss(String is_ss) {
                this.is_ss = is_ss;
            }
        }

        /**
         * One ranked row in the reply's data list. It has two defaulting getters, getRank and
         * getWin_amount, which turn a missing value into "0" and store it.
         */
        public class Data implements Serializable {
            @SerializedName("team_id")
            private String team_id;
            @SerializedName("rank")
            private String rank;
            @SerializedName("points")
            private String points;
            @SerializedName("team_name")
            private String team_name;
            @SerializedName("user_id")
            private String user_id;
            @SerializedName("contest_id")
            private String contest_id;
            @SerializedName("match_id")
            private String match_id;
            /**
             * is_me is text, so a test on it is a string comparison such as
             * "1".equals(row.getIs_me()); nothing here turns it into a boolean.
             */
            @SerializedName("is_me")
            private String is_me;
            @SerializedName("message")
            private String message;
            @SerializedName("photo")
            private String photo;
            /**
             * win_amount is read through a getter that replaces null or "" with "0".
             */
            @SerializedName("win_amount")
            private String win_amount;
            @SerializedName("is_ss")
            private String is_ss;

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getIs_ss() {
                return is_ss;
            }

            public void setIs_ss(String is_ss) {
                this.is_ss = is_ss;
            }

            public String getTeam_id() {
                return team_id;
            }

            public void setTeam_id(String team_id) {
                this.team_id = team_id;
            }

            /**
             * A null or "" rank becomes "0", is stored, and is returned. For example, a row sent
             * without rank answers "0" from then on. Sorting by this value needs Integer parsing,
             * because as strings "10" sorts before "9".
             */
            public String getRank() {
                if (TextUtils.isEmpty(rank)) {
                    rank = "0";
                }
                return rank;
            }

            /**
             * Setting null or "" here is undone on the next getRank, which stores "0" again.
             */
            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getPoints() {
                return points;
            }

            public void setPoints(String points) {
                this.points = points;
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

            public String getMatch_id() {
                return match_id;
            }

            public void setMatch_id(String match_id) {
                this.match_id = match_id;
            }

            public String getIs_me() {
                return is_me;
            }

            public void setIs_me(String is_me) {
                this.is_me = is_me;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            /**
             * A null or "" amount becomes "0" and is written back, so callers can parse the result
             * without a null check. Any other text, such as "12.50", is returned unchanged and is
             * not validated.
             */
            public String getWin_amount() {
                if (TextUtils.isEmpty(win_amount)) {
                    win_amount = "0";
                }
                return win_amount;
            }

            /**
             * As with setRank, an empty value set here turns back into "0" on the next
             * getWin_amount call.
             */
            public void setWin_amount(String win_amount) {
                this.win_amount = win_amount;
            }
        }
    }
}
