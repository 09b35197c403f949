/*
 * Describes a prize breakup exchange. The outer object sends a total win amount and a contest
 * size, and GetBreakupPrizeResponse returns a message, a success string and a list of Data
 * options. Each option has a winner count, a recommended marker and WinnerBreakup rows, each with
 * a start and end rank, a percent and an amount. All values are Strings mapped by Gson's
 * @SerializedName, so callers parse numbers themselves. The nested classes are non-static inner
 * classes, so each needs an enclosing instance when made with new, and Java serialization of one
 * also writes its enclosing objects.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetBreakupPrize implements Serializable {

    /**
     * Both request values are Strings, so a caller holding numbers formats them first, for example
     * String.valueOf(1000) gives "1000".
     */
    @SerializedName("total_win_amount")
    private String total_win_amount;

    @SerializedName("contest_size")
    private String contest_size;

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

    public class GetBreakupPrizeResponse implements Serializable {
        @SerializedName("message")
        private String message;

        @SerializedName("success")
        private String success;

        /**
         * Starts as an empty list when the response is built with new, so iterating a fresh object
         * finds no items instead of throwing. setData(null) replaces it with null, so readers
         * still check.
         */
        @SerializedName("data")
        private ArrayList<Data> data = new ArrayList<>();

        public ArrayList<Data> getData() {
            return data;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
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

        public class Data implements Serializable {

            @SerializedName("no_of_winners")
            private String no_of_winners;

            /**
             * Same empty-list start as the outer data list; each item is one band of ranks in this
             * option.
             */
            @SerializedName("winner_breakup")
            private ArrayList<WinnerBreakup> winner_breakup = new ArrayList<>();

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

            public ArrayList<WinnerBreakup> getWinner_breakup() {
                return winner_breakup;
            }

            public void setWinner_breakup(ArrayList<WinnerBreakup> winner_breakup) {
                this.winner_breakup = winner_breakup;
            }

            /**
             * start_rank and end_rank are text, and text order puts "10" before "9". Parse them
             * before sorting bands or counting the ranks they cover.
             */
            public class WinnerBreakup implements Serializable {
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
    }
}
