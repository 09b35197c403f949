/*
 * Gson request and reply for a private contest's entry fee. The outer object is the body, holding
 * size and prize as strings. GetEntryFeeResponse reads the status and a nested Data holding the
 * fee.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request for the entry fee of a private contest of the given size and prize. No screen calls
 * calculate-entry-fee.
 */
public class GetEntryFee {
    /**
     * Both are sent as JSON strings, e.g. {"contest_size":"10","total_winning_amount":"500"}. Gson
     * omits either one left null.
     */
    @SerializedName("contest_size")
    private String contest_size;
    @SerializedName("total_winning_amount")
    private String total_winning_amount;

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

    /**
     * Inner, non-static class, so building one by hand needs an enclosing GetEntryFee.
     */
    public class GetEntryFeeResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;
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

        public class Data {
            /**
             * The fee arrives as text; parse it before arithmetic.
             */
            @SerializedName("entry_fees")
            private String entry_fees;

            public String getEntry_fees() {
                return entry_fees;
            }

            public void setEntry_fees(String entry_fees) {
                this.entry_fees = entry_fees;
            }
        }
    }
}
