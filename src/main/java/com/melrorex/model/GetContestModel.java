/*
 * Describes a contest list exchange. The outer object carries a match id, paging values, filter
 * arrays for prize pool, contest type and entry fees, a filter_apply flag and a fantasy type, all
 * mapped to JSON keys by Gson's @SerializedName. GetContestResponse returns counts for the user's
 * teams and joined contests, plus a list of Data groups that each name a category and hold
 * ContestList entries. Each entry carries its own PrizePool with WinnerBreakup rows and a TeamData
 * list next to its joined team ids. Unlike the other models here, none of these classes implements
 * Serializable, and each nested class is a non-static inner class that needs an enclosing instance
 * when made with new.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetContestModel {

    @SerializedName("match_id")
    private String match_id;

    /**
     * Paging values travel as JSON strings, not numbers, because the fields are Strings; a page of
     * 10 rows is sent as "10".
     */
    @SerializedName("row_per_page")
    private String row_per_page;

    @SerializedName("page_no")
    private String page_no;

    /**
     * A single String, unlike the three filter arrays that follow.
     */
    @SerializedName("number_of_teams")
    private String number_of_teams;

    /**
     * The filter arrays serialize as JSON arrays of strings. Left null, they are omitted under
     * Gson's default settings, while an empty array is sent as []. In the request the prize_pool
     * key carries a string array, whereas a ContestList in the response reads prize_pool as a
     * PrizePool object.
     */
    @SerializedName("prize_pool")
    private String[] prize_pool;

    @SerializedName("contest_type")
    private String[] contest_type;

    /**
     * An array here, whereas each ContestList entry in the response holds a single entry_fees
     * String.
     */
    @SerializedName("entry_fees")
    private String[] entry_fees;

    /**
     * Sent beside the arrays, but this class does not tie it to whether they are set, so callers
     * keep the flag and the arrays consistent.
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

    /**
     * The array getters and setters hand over the array itself, not a copy. Writing an element
     * through a returned array changes the request that will be sent.
     */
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

    public String getNumber_of_teams() {
        return number_of_teams;
    }

    public void setNumber_of_teams(String number_of_teams) {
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
     * Non-static inner class, so creating one with new requires a GetContestModel instance, as in
     * model.new GetContestResponse().
     */
    public class GetContestResponse {
        @SerializedName("message")
        private String message;

        @SerializedName("success")
        private String success;

        /**
         * Both count fields arrive as Strings. Integer.parseInt throws NumberFormatException when
         * one is null or empty, so check before doing arithmetic.
         */
        @SerializedName("my_joined_contest")
        private String my_joined_contest;

        @SerializedName("my_team_count")
        private String my_team_count;

        public String getMy_team_count() {
            return my_team_count;
        }

        public void setMy_team_count(String my_team_count) {
            this.my_team_count = my_team_count;
        }

        public String getMy_joined_contest() {
            return my_joined_contest;
        }

        public void setMy_joined_contest(String my_joined_contest) {
            this.my_joined_contest = my_joined_contest;
        }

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
         * Placed after the accessors above but mapped the same way. There is no default list, so a
         * fresh object or a reply without the key has data equal to null rather than empty.
         */
        @SerializedName("data")
        private List<Data> data;

        /**
         * A separate count string. It is not derived from data.size(), so the two can differ.
         */
        @SerializedName("count")
        private String count;

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * One group of contests: id, name and description label the group, and contest_count
         * travels as its own string beside contest_list.
         */
        public class Data {
            @SerializedName("id")
            private String id;

            @SerializedName("name")
            private String name;

            @SerializedName("description")
            private String description;

            @SerializedName("contest_count")
            private String contest_count;

            @SerializedName("contest_list")
            private List<ContestList> contest_list;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getContest_count() {
                return contest_count;
            }

            public void setContest_count(String contest_count) {
                this.contest_count = contest_count;
            }

            public List<ContestList> getContest_list() {
                return contest_list;
            }

            public void setContest_list(List<ContestList> contest_list) {
                this.contest_list = contest_list;
            }

            /**
             * One contest row. Sizes, spots left, the fee, winner counts and the is_join,
             * is_confirm and allow_multi_team flags are all Strings, so checks on them are text
             * comparisons or parses done by callers.
             */
            public class ContestList {
                @SerializedName("id")
                private String id;

                @SerializedName("contest_name")
                private String contest_name;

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

                /**
                 * status and is_delete arrive as raw strings; this class attaches no meaning to
                 * their values.
                 */
                @SerializedName("is_delete")
                private String is_delete;

                @SerializedName("contest_code")
                private String contest_code;

                @SerializedName("entry_fees")
                private String entry_fees;

                /**
                 * Taken as sent. It is not computed from contest_size and team_count here, and
                 * nothing in this class keeps the three in step.
                 */
                @SerializedName("spots_left")
                private String spots_left;

                @SerializedName("allow_multi_team")
                private String allow_multi_team;

                @SerializedName("no_of_winners")
                private String no_of_winners;

                /**
                 * Here prize_pool is a JSON object mapped onto PrizePool. Gson reports a syntax
                 * error if the reply puts an array under this key.
                 */
                @SerializedName("prize_pool")
                private PrizePool prize_pool;

                @SerializedName("is_confirm")
                private String is_confirm;

                @SerializedName("is_join")
                private String is_join;

                @SerializedName("team_count")
                private String team_count;


                /**
                 * Each TeamData gives a team's id, team_name and user_id. join_team_ids below is a
                 * separate plain array, and this class does not check that the two list the same
                 * ids.
                 */
                @SerializedName("team_data")
                private List<TeamData> team_data;


                /**
                 * A JSON array of strings with no default. It is null when the key is absent, so a
                 * lookup in it must guard for that first.
                 */
                @SerializedName("join_team_ids")
                private String[] join_team_ids;

                public String[] getJoin_team_ids() {
                    return join_team_ids;
                }

                public void setJoin_team_ids(String[] join_team_ids) {
                    this.join_team_ids = join_team_ids;
                }

                public List<TeamData> getTeam_data() {
                    return team_data;
                }

                public void setTeam_data(List<TeamData> team_data) {
                    this.team_data = team_data;
                }

                public String getTeam_count() {
                    return team_count;
                }

                public void setTeam_count(String team_count) {
                    this.team_count = team_count;
                }

                public String getIs_join() {
                    return is_join;
                }

                public void setIs_join(String is_join) {
                    this.is_join = is_join;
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

                public PrizePool getPrize_pool() {
                    return prize_pool;
                }

                public void setPrize_pool(PrizePool prize_pool) {
                    this.prize_pool = prize_pool;
                }

                public String getIs_confirm() {
                    return is_confirm;
                }

                public void setIs_confirm(String is_confirm) {
                    this.is_confirm = is_confirm;
                }

                /**
                 * Uses the same keys as Data and WinnerBreakup in GetBreakupPrize, but as separate
                 * classes. An object of one type cannot be passed where the other is expected, and
                 * a change to one shape has to be repeated in the other by hand.
                 */
                public class PrizePool {
                    @SerializedName("no_of_winners")
                    private String no_of_winners;

                    @SerializedName("winner_breakup")
                    private List<WinnerBreakup> winner_breakup;

                    @SerializedName("is_recommended")
                    private String is_recommended;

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
                     * Returns the stored list itself. With no default, it is null when the key was
                     * absent.
                     */
                    public List<WinnerBreakup> getWinner_breakup() {
                        return winner_breakup;
                    }

                    public void setWinner_breakup(List<WinnerBreakup> winner_breakup) {
                        this.winner_breakup = winner_breakup;
                    }

                    /**
                     * Ranks and amount are Strings. Parse the ranks before ordering them, because
                     * comparing text places "10" ahead of "2".
                     */
                    public class WinnerBreakup {
                        @SerializedName("winner_percent")
                        private String winner_percent;

                        @SerializedName("start_rank")
                        private String start_rank;

                        @SerializedName("end_rank")
                        private String end_rank;

                        @SerializedName("amount")
                        private String amount;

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
                 * A short team summary inside a contest row: only id, team_name and user_id, all
                 * Strings.
                 */
                public class TeamData {

                    @SerializedName("id")
                    private String id;

                    @SerializedName("team_name")
                    private String team_name;

                    @SerializedName("user_id")
                    private String user_id;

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

                    public String getUser_id() {
                        return user_id;
                    }

                    public void setUser_id(String user_id) {
                        this.user_id = user_id;
                    }

                    public class PlayerData {
                        @SerializedName("point")
                        private String point;

                        @SerializedName("pid")
                        private String pid;

                        @SerializedName("is_role")
                        private String is_role;
                    }
                }
            }
        }
    }
}
