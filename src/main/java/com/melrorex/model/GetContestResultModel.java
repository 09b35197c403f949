/*
 * Maps a contest-query request and its contest-result response to JSON keys through Gson
 * @SerializedName annotations. The outer class is the request: a match id, four String-array
 * filters, paging values, a filter flag and a fantasy type. GetContestResultResponse wraps
 * message, success, count and an ArrayList of Data entries. Each Data entry nests a TeamData list
 * (each team with a PlayerData list) and one PrizePool with its WinnerBreakup rows. Every scalar,
 * numeric or not, is held as a String, so parsing and range checks fall to callers. All nested
 * classes are non-static inner classes, so each instance keeps a reference to an enclosing
 * instance.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request fields are written under the key in each annotation, not under the Java name, so
 * renaming a field leaves the wire format alone while editing an annotation changes it.
 */
public class GetContestResultModel {
    @SerializedName("match_id")
    private String match_id;
    /**
     * Each filter is an array so that several values can travel under one key. The getter and
     * setter pass the array reference itself, so changing its elements after setting it changes
     * this request.
     */
    @SerializedName("entry_fees")
    private String[] entry_fees;
    @SerializedName("contest_type")
    private String[] contest_type;
    /**
     * The response's Data.prize_pool uses the same key with a different JSON shape: here it is an
     * array of strings, there it is an object.
     */
    @SerializedName("prize_pool")
    private String[] prize_pool;
    @SerializedName("number_of_teams")
    private String[] number_of_teams;
    /**
     * Paging values are Strings, so a page number such as 2 goes out as the text "2". Nothing here
     * checks that it is positive or numeric.
     */
    @SerializedName("page_no")
    private String page_no;
    @SerializedName("row_per_page")
    private String row_per_page;
    /**
     * This flag is kept apart from the four filter arrays. No setter in this class updates it when
     * they are filled, so callers set both together.
     */
    @SerializedName("filter_apply")
    private String filter_apply;
    @SerializedName("fantasy_type")
    private String fantasy_type;

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public String getFilter_apply() {
        return filter_apply;
    }

    public void setFilter_apply(String filter_apply) {
        this.filter_apply = filter_apply;
    }

    public String[] getEntry_fees() {
        return entry_fees;
    }

    public void setEntry_fees(String[] entry_fees) {
        this.entry_fees = entry_fees;
    }

    public String[] getContest_type() {
        return contest_type;
    }

    public void setContest_type(String[] contest_type) {
        this.contest_type = contest_type;
    }

    public String[] getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(String[] prize_pool) {
        this.prize_pool = prize_pool;
    }

    public String[] getNumber_of_teams() {
        return number_of_teams;
    }

    public void setNumber_of_teams(String[] number_of_teams) {
        this.number_of_teams = number_of_teams;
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

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    /**
     * Response wrapper. success is text rather than a boolean, so callers compare its string value
     * instead of testing it directly.
     */
    public class GetContestResultResponse {
        @SerializedName("message")
        private String message;

        @SerializedName("success")
        private String success;

        /**
         * The server sends count as its own field, so it is not derived from data and need not
         * equal data.size().
         */
        @SerializedName("count")
        private String count;

        /**
         * Declared as ArrayList, so the setter accepts only that class and not any List, unlike
         * team_data further down.
         */
        @SerializedName("data")
        private ArrayList<Data> data;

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
         * Returns the stored list itself. If the response has no data key, Gson leaves the field
         * null, so callers check before iterating.
         */
        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * One contest entry. Its scalar fields arrive as Strings and stay unparsed.
         */
        public class Data {
            @SerializedName("id")
            private String id;

            @SerializedName("contest_name")
            private String contest_name;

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

            /**
             * is_delete is a flag held as text. Nothing in this class filters entries by it, so
             * callers decide whether a flagged entry is shown.
             */
            @SerializedName("is_delete")
            private String is_delete;

            @SerializedName("contest_code")
            private String contest_code;

            /**
             * A single String here, while the request's entry_fees under the same key is an array,
             * so the request and response classes are not interchangeable for this key.
             */
            @SerializedName("entry_fees")
            private String entry_fees;

            @SerializedName("my_winning_amount")
            private String my_winning_amount;

            @SerializedName("total_point")
            private String total_point;

            @SerializedName("allow_multi_team")
            private String allow_multi_team;

            /**
             * Kept apart from PrizePool.no_of_winners, which comes from the nested prize_pool
             * object; nothing links the two values.
             */
            @SerializedName("no_of_winners")
            private String no_of_winners;

            /**
             * spots_left is sent as its own value rather than computed here from contest_size and
             * team_count.
             */
            @SerializedName("spots_left")
            private String spots_left;

            @SerializedName("total_winning_amount")
            private String total_winning_amount;

            /**
             * rank and total_point arrive as text, so sorting entries by them as Strings puts "10"
             * before "9". Parse them before comparing.
             */
            @SerializedName("rank")
            private String rank;

            @SerializedName("is_confirm")
            private String is_confirm;

            /**
             * team_count is sent separately from join_team_ids, so it is not computed from that
             * array's length.
             */
            @SerializedName("team_count")
            private String team_count;

            /**
             * The accessors for join_team_ids sit above its declaration. Java resolves fields
             * regardless of order, so moving them changes nothing.
             */
            public String[] getJoin_team_ids() {
                return join_team_ids;
            }

            public void setJoin_team_ids(String[] join_team_ids) {
                this.join_team_ids = join_team_ids;
            }

            /**
             * An array of ids. The getter returns the stored array itself, so edits to its
             * elements are visible through this Data entry.
             */
            @SerializedName("join_team_ids")
            private String[] join_team_ids;

            @SerializedName("is_join")
            private String is_join;

            public String getIs_join() {
                return is_join;
            }

            public void setIs_join(String is_join) {
                this.is_join = is_join;
            }

            public String getTeam_count() {
                return team_count;
            }

            public void setTeam_count(String team_count) {
                this.team_count = team_count;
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

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getIs_confirm() {
                return is_confirm;
            }

            public void setIs_confirm(String is_confirm) {
                this.is_confirm = is_confirm;
            }

            /**
             * Declared as List, unlike the ArrayList in the response wrapper, so any List
             * implementation can be set.
             */
            @SerializedName("team_data")
            private List<TeamData> team_data;

            /**
             * An object under this key, while the request sends prize_pool as a string array. If a
             * response carries a string here instead of an object, Gson cannot read it into
             * PrizePool and throws.
             */
            @SerializedName("prize_pool")
            private PrizePool prize_pool;


            public PrizePool getPrize_pool() {
                return prize_pool;
            }

            public void setPrize_pool(PrizePool prize_pool) {
                this.prize_pool = prize_pool;
            }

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
             * One team of this contest entry, with its own id, name and list of PlayerData.
             */
            public class TeamData {
                @SerializedName("id")
                private String id;

                @SerializedName("team_name")
                private String team_name;

                /**
                 * Null when the key is missing from the team object, because Gson leaves absent
                 * fields unset.
                 */
                @SerializedName("player_data")
                private List<PlayerData> player_data;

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
                 * Its three fields have no getters or setters, so only reflection-based code such
                 * as Gson can read or write is_role, point or pid.
                 */
                public class PlayerData {
                    @SerializedName("is_role")
                    private String is_role;

                    @SerializedName("point")
                    private String point;

                    @SerializedName("pid")
                    private String pid;
                }
            }

            /**
             * is_recommended is a String here, while GetPrizeBreakUpModel holds the same key as a
             * boolean, so code reading both handles text here and a boolean there.
             */
            public class PrizePool {
                @SerializedName("is_recommended")
                private String is_recommended;

                @SerializedName("no_of_winners")
                private String no_of_winners;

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
                 * A separate type from GetPrizeBreakUpModel's WinnerBreakup despite having the
                 * same keys, so an instance of one cannot be assigned to the other.
                 */
                public class WinnerBreakup {
                    @SerializedName("amount")
                    private String amount;


                    /**
                     * The rank bounds and winner_percent are Strings, and nothing checks that
                     * start_rank is at most end_rank.
                     */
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
