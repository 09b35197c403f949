/*
 * Gson-mapped request and reply for creating a private contest. The client fills the outer fields
 * plus a PrizePool whose WinnerBreakup rows describe the payout, and the server answers with
 * AddContestResponse. Every value, numeric ones included, is held as a String, so callers parse
 * counts, fees and ranks before any arithmetic and format them back before setting. PrizePool is
 * also the prize_pool type of AddContestPrizeModel, so changing its fields changes that request
 * too.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Request that creates a private contest. prize_pool is the winning breakup chosen on the
 * breakup screen.
 */
public class AddContestModel {
    @SerializedName("contest_name")
    private String contest_name;
    /**
     * A String flag, not a boolean; the reply's Data.allow_multi_team carries the server's value
     * under the same key.
     */
    @SerializedName("allow_multi_team")
    private String allow_multi_team;
    /**
     * contest_size and total_winning_amount are the same two keys CalculateEntryFeesModel sends to
     * get an entry_fees value back, so entry_fees here sits beside its inputs in one request.
     */
    @SerializedName("contest_size")
    private String contest_size;
    @SerializedName("total_winning_amount")
    private String total_winning_amount;
    @SerializedName("entry_fees")
    private String entry_fees;
    @SerializedName("match_id")
    private String match_id;
    @SerializedName("contest_type")
    private String contest_type;
    @SerializedName("fantasy_type")
    private String fantasy_type;
    /**
     * Serialized as a nested JSON object under prize_pool; if it is left null, Gson's default
     * settings leave the key out of the body.
     */
    @SerializedName("prize_pool")
    private PrizePool prize_pool;

    public String getContest_name() {
        return contest_name;
    }

    public void setContest_name(String contest_name) {
        this.contest_name = contest_name;
    }

    public String getAllow_multi_team() {
        return allow_multi_team;
    }

    public void setAllow_multi_team(String allow_multi_team) {
        this.allow_multi_team = allow_multi_team;
    }

    public String getContest_size() {
        return contest_size;
    }

    public void setContest_size(String contest_size) {
        this.contest_size = contest_size;
    }

    public String getTotal_winning_amount() {
        return total_winning_amount;
    }

    public void setTotal_winning_amount(String total_winning_amount) {
        this.total_winning_amount = total_winning_amount;
    }

    public String getEntry_fees() {
        return entry_fees;
    }

    public void setEntry_fees(String entry_fees) {
        this.entry_fees = entry_fees;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getContest_type() {
        return contest_type;
    }

    public void setContest_type(String contest_type) {
        this.contest_type = contest_type;
    }

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    public PrizePool getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(PrizePool prize_pool) {
        this.prize_pool = prize_pool;
    }

    /**
     * data is the new contest; its team_data lists the user's teams for the match, which decides
     * whether the creator joins at once, picks a team or creates one first.
     */
    public class AddContestResponse {
        /**
         * success is text, so callers compare strings rather than a boolean.
         */
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
        /**
         * Gson leaves this null when the reply has no data key, so callers check it before reading
         * team_data.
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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * id identifies the created contest; allow_multi_team is the server's copy of the flag
         * sent in the request.
         */
        public class Data {
            @SerializedName("id")
            private String id;
            @SerializedName("allow_multi_team")
            private String allow_multi_team;
            /**
             * Null if the key is missing and possibly empty if present, so callers check both
             * before choosing to join, pick a team or create one.
             */
            @SerializedName("team_data")
            private List<TeamData> team_data;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAllow_multi_team() {
                return allow_multi_team;
            }

            public void setAllow_multi_team(String allow_multi_team) {
                this.allow_multi_team = allow_multi_team;
            }

            public List<TeamData> getTeam_data() {
                return team_data;
            }

            public void setTeam_data(List<TeamData> team_data) {
                this.team_data = team_data;
            }
        }

        /**
         * Only the team id is mapped; Gson ignores any other keys in each team object.
         */
        public class TeamData {
            @SerializedName("id")
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }

    /**
     * Non-static inner class, so a PrizePool is created through an AddContestModel instance, as
     * addContestModel.new PrizePool().
     */
    public class PrizePool {
        @SerializedName("no_of_winners")
        private String no_of_winners;
        /**
         * A String flag like allow_multi_team; its text is sent as set, with no conversion in this
         * class.
         */
        @SerializedName("is_recommended")
        private String is_recommended;
        /**
         * Gson writes the list as a JSON array in list order; a null list leaves the key out.
         */
        @SerializedName("winner_breakup")
        private ArrayList<WinnerBreakup> winner_breakup;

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

        public ArrayList<WinnerBreakup> getWinner_breakup() {
            return winner_breakup;
        }

        public void setWinner_breakup(ArrayList<WinnerBreakup> winner_breakup) {
            this.winner_breakup = winner_breakup;
        }

        /**
         * One rank range (start_rank to end_rank) and its prize.
         */
        public class WinnerBreakup {
            @SerializedName("start_rank")
            private String start_rank;
            @SerializedName("end_rank")
            private String end_rank;
            /**
             * winner_percent and amount are separate Strings that nothing in this class ties
             * together, so a caller that changes one updates the other itself.
             */
            @SerializedName("winner_percent")
            private String winner_percent;
            @SerializedName("amount")
            private String amount;

            public String getStart_rank() {
                return start_rank;
            }

            public void setStart_rank(String start_rank) {
                this.start_rank = start_rank;
            }

            public String getEnd_rank() {
                return end_rank;
            }

            public void setEnd_rank(String end_rank) {
                this.end_rank = end_rank;
            }

            public String getWinner_percent() {
                return winner_percent;
            }

            public void setWinner_percent(String winner_percent) {
                this.winner_percent = winner_percent;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
