/*
 * Pairs a prize-breakup request (contest size and total win amount, both as Strings) with its Gson
 * response, which returns a list of Data options. Each option carries a winner count, an
 * is_recommended flag and a list of WinnerBreakup rows.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetPrizeBreakUpModel {
    @SerializedName("contest_size")
    private String contest_size;

    @SerializedName("total_win_amount")
    private String total_win_amount;

    public String getContest_size() {
        return contest_size;
    }

    public void setContest_size(String contest_size) {
        this.contest_size = contest_size;
    }

    public String getTotal_win_amount() {
        return total_win_amount;
    }

    public void setTotal_win_amount(String total_win_amount) {
        this.total_win_amount = total_win_amount;
    }

    public class GetPrizeBreakUpResponse {
        @SerializedName("message")
        private String message;

        @SerializedName("success")
        private String success;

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
         * One breakup option. The list can hold several, and nothing here enforces how many of
         * them have is_recommended set.
         */
        public class Data {
            @SerializedName("no_of_winners")
            private String no_of_winners;

            /**
             * Declared as boolean, unlike the String is_recommended in GetContestResultModel's
             * PrizePool, so a response without this key leaves it false, the Java default. The
             * getter's isIs_ name follows from the field name.
             */
            @SerializedName("is_recommended")
            private boolean is_recommended;


            @SerializedName("winner_breakup")
            private List<WinnerBreakup> winner_breakup;

            /**
             * Read exactly as sent. It is not computed from the length of winner_breakup or from
             * the rows' rank ranges.
             */
            public String getNo_of_winners() {
                return no_of_winners;
            }

            public void setNo_of_winners(String no_of_winners) {
                this.no_of_winners = no_of_winners;
            }

            public boolean isIs_recommended() {
                return is_recommended;
            }

            public void setIs_recommended(boolean is_recommended) {
                this.is_recommended = is_recommended;
            }

            public List<WinnerBreakup> getWinner_breakup() {
                return winner_breakup;
            }

            public void setWinner_breakup(List<WinnerBreakup> winner_breakup) {
                this.winner_breakup = winner_breakup;
            }
        }

        /**
         * This class is declared as a member of the response, not of Data, yet Data's list refers
         * to it. It is a separate type from GetContestResultModel's WinnerBreakup, so an instance
         * of one cannot be assigned to the other.
         */
        public class WinnerBreakup {
            @SerializedName("amount")
            private String amount;


            /**
             * The rank bounds and winner_percent stay as Strings with no parsing or ordering
             * check.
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
