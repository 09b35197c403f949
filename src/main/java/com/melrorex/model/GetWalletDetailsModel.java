/*
 * Gson mapping for a wallet reply: an envelope with message and success strings, and a nested Data
 * holding the payment history list and the balance, bonus, deposit, debit, winning and daily bonus
 * totals as strings. Each total's getter turns a null or empty value into "0" and writes that back
 * into the field, so the totals read as "0" rather than null. The payment history has no such
 * default and is null when its key is absent.
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Unlike GetScoreMatch it does not implement Serializable. getData returns null when the reply
 * lacks a "data" key.
 */
public class GetWalletDetailsModel {
    @SerializedName("message")
    private String message;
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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @SerializedName("data")

    private Data data;

    /**
     * Non-static inner class, so Java code creating one needs an enclosing model, as in model.new
     * Data().
     */
    public class Data {
        /**
         * No default is applied: this stays null if "payment_history" is missing, so callers check
         * it before iterating.
         */
        @SerializedName("payment_history")
        private ArrayList<PaymentHistoryModel> payment_history ;

        @SerializedName("total_balance")
        private String total_balance;
        @SerializedName("total_bonus")
        private String total_bonus;
        @SerializedName("total_deposit")
        private String total_deposit;
        @SerializedName("total_debit")
        private String total_debit;

        public String getDaily_cash_bonus() {
            if (TextUtils.isEmpty(daily_cash_bonus)) {
                daily_cash_bonus = "0";
            }
            return daily_cash_bonus;
        }

        public void setDaily_cash_bonus(String daily_cash_bonus) {
            this.daily_cash_bonus = daily_cash_bonus;
        }

        @SerializedName("daily_cash_bonus")
        private String daily_cash_bonus;

        public String getTotal_winning() {
            if (TextUtils.isEmpty(total_winning)) {
                total_winning = "0";
            }
            return total_winning;
        }

        public void setTotal_winning(String total_winning) {
            this.total_winning = total_winning;
        }

        @SerializedName("total_winning")
        private String total_winning;

        public String getTotal_balance() {

            // Example: a reply with "total_balance": "" yields "0" here, and the field keeps "0"
            // afterwards. A value such as "  " is not empty to TextUtils and is returned
            // unchanged.
            if (TextUtils.isEmpty(total_balance)) {
                total_balance = "0";
            }
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public String getTotal_bonus() {
            if (TextUtils.isEmpty(total_bonus)) {
                total_bonus = "0";
            }
            return total_bonus;
        }

        public void setTotal_bonus(String total_bonus) {
            this.total_bonus = total_bonus;
        }

        public String getTotal_deposit() {
            if (TextUtils.isEmpty(total_deposit)) {
                total_deposit = "0";
            }
            return total_deposit;
        }

        public void setTotal_deposit(String total_deposit) {
            this.total_deposit = total_deposit;
        }

        public String getTotal_debit() {
            if (TextUtils.isEmpty(total_debit)) {
                total_debit = "0";
            }
            return total_debit;
        }

        public void setTotal_debit(String total_debit) {
            this.total_debit = total_debit;
        }


        public ArrayList<PaymentHistoryModel> getPayment_history() {
            return payment_history;
        }

        public void setPayment_history(ArrayList<PaymentHistoryModel> payment_history) {
            this.payment_history = payment_history;
        }
    }

}
