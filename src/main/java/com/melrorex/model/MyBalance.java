/*
 * Groups two JSON shapes for Gson. The outer MyBalance carries a fantasy type, an array of team
 * ids and a contest id. The nested MyBalanceResponse carries a message, a success value, contest
 * figures, verification fields and a Data block of balance totals. Every scalar is kept as a
 * String, and two response getters replace a null or empty value with "0" and store it back.
 * MyBalanceResponse and Data are non-static inner classes, so Java code creating them directly
 * needs an enclosing instance, as in balance.new MyBalanceResponse().
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class MyBalance {

    @SerializedName("fantasy_type")
    private String fantasy_type;

    /**
     * Gson fills this from a JSON array of strings; it stays null when the key is missing.
     */
    @SerializedName("dream_team_ids")
    private String[] dream_team_ids;
    /**
     * A separate field from MyBalanceResponse.contest_id, which is read from the same key one
     * level down; setting one does not change the other.
     */
    @SerializedName("contest_id")
    private String contest_id;

    public String getFantasy_type() {
        return fantasy_type;
    }

    public void setFantasy_type(String fantasy_type) {
        this.fantasy_type = fantasy_type;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that writes into it changes this
     * object.
     */
    public String[] getDream_team_ids() {
        return dream_team_ids;
    }

    /**
     * Keeps the caller's array reference, so later edits the caller makes to that array show
     * through here.
     */
    public void setDream_team_ids(String[] dream_team_ids) {
        this.dream_team_ids = dream_team_ids;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public class MyBalanceResponse {

        /**
         * Holds the totals nested under the "data" key; it is null when the JSON has no such
         * object, so totals are reachable only after checking it.
         */
        @SerializedName("data")
        private Data data;
        @SerializedName("message")
        private String message;
        /**
         * Kept as a String, so any test of it compares text rather than a boolean.
         */
        @SerializedName("success")
        private String success;
        @SerializedName("contest_id")
        private String contest_id;
        @SerializedName("spots_left")
        private String spots_left;
        @SerializedName("pan_data")
        private String pan_data;
        @SerializedName("bank_data")
        private String bank_data;
        @SerializedName("verification")
        private String verification;

        @SerializedName("bonus_percentage")
        private String bonus_percentage;


        @SerializedName("ss_amount")
        private String ss_amount;

        @SerializedName("is_confirm")
        private String is_confirm;

        @SerializedName("contest_size")
        private String contest_size;

        @SerializedName("no_of_winners")
        private String no_of_winners;

        @SerializedName("total_winning_amount")
        private String total_winning_amount;

        @SerializedName("entry_fees")
        private String entry_fees;

        public String getEntry_fees() {
            return entry_fees;
        }

        public void setEntry_fees(String entry_fees) {
            this.entry_fees = entry_fees;
        }

        public String getTotal_winning_amount() {
            return total_winning_amount;
        }

        public void setTotal_winning_amount(String total_winning_amount) {
            this.total_winning_amount = total_winning_amount;
        }

        public String getNo_of_winners() {
            return no_of_winners;
        }

        public void setNo_of_winners(String no_of_winners) {
            this.no_of_winners = no_of_winners;
        }

        public String getContest_size() {
            return contest_size;
        }

        public void setContest_size(String contest_size) {
            this.contest_size = contest_size;
        }

        public String getIs_confirm() {
            return is_confirm;
        }

        public void setIs_confirm(String is_confirm) {
            this.is_confirm = is_confirm;
        }

        /**
         * Turns null or "" into "0" and stores it, so a response without ss_amount reads as "0"
         * and later reads skip the check. Any other text, non-numeric included, is returned
         * unchanged.
         */
        public String getSs_amount() {
            if (TextUtils.isEmpty(ss_amount)) {
                ss_amount = "0";
            }
            return ss_amount;
        }

        /**
         * Stores the value raw, empty included; the next getSs_amount call converts null or "" to
         * "0".
         */
        public void setSs_amount(String ss_amount) {
            this.ss_amount = ss_amount;
        }

        /**
         * Same defaulting as getSs_amount: a missing key reads as "0", while "10" is returned as
         * "10", and the "0" stays in the field afterwards.
         */
        public String getBonus_percentage() {
            if (TextUtils.isEmpty(bonus_percentage)){
                bonus_percentage = "0";
            }
            return bonus_percentage;
        }

        public void setBonus_percentage(String bonus_percentage) {
            this.bonus_percentage = bonus_percentage;
        }

        public String getSpots_left() {
            return spots_left;
        }

        public void setSpots_left(String spots_left) {
            this.spots_left = spots_left;
        }

        public String getPan_data() {
            return pan_data;
        }

        public void setPan_data(String pan_data) {
            this.pan_data = pan_data;
        }

        public String getBank_data() {
            return bank_data;
        }

        public void setBank_data(String bank_data) {
            this.bank_data = bank_data;
        }

        public String getVerification() {
            return verification;
        }

        public void setVerification(String verification) {
            this.verification = verification;
        }

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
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

        public String getContest_id() {
            return contest_id;
        }

        public void setContest_id(String contest_id) {
            this.contest_id = contest_id;
        }

        /**
         * Holds four totals as Strings with no defaulting, unlike ss_amount and bonus_percentage,
         * so a missing key reads back as null.
         */
        public class Data {
            @SerializedName("total_balance")
            private String total_balance;
            @SerializedName("total_deposit")
            private String total_deposit;
            @SerializedName("total_winning")
            private String total_winning;
            @SerializedName("total_bonus")
            private String total_bonus;

            public String getTotal_balance() {
                return total_balance;
            }

            public void setTotal_balance(String total_balance) {
                this.total_balance = total_balance;
            }

            public String getTotal_deposit() {
                return total_deposit;
            }

            public void setTotal_deposit(String total_deposit) {
                this.total_deposit = total_deposit;
            }

            public String getTotal_winning() {
                return total_winning;
            }

            public void setTotal_winning(String total_winning) {
                this.total_winning = total_winning;
            }

            public String getTotal_bonus() {
                return total_bonus;
            }

            public void setTotal_bonus(String total_bonus) {
                this.total_bonus = total_bonus;
            }
        }

    }
}
