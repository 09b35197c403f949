/*
 * Gson-mapped request and reply for a payment checksum. The client sends a user id and amount, and
 * the reply's Data returns the full set of order parameters plus check_sumhash. The parameter
 * fields use the gateway's upper-case names as their keys, so the values can be passed on under
 * the same keys without renaming. Because the checksum covers the other values, they are forwarded
 * exactly as received; changing any of them afterwards would make it no longer match.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "get-check-sum": the server builds a Paytm order for the amount and signs it.
 */
public class CheckSumModel {

    @SerializedName("user_id")
    private String user_id;

    /**
     * The reply returns the signed amount separately in TXN_AMOUNT; that value, not this one, is
     * covered by check_sumhash.
     */
    @SerializedName("txn_amount")
    private String txn_amount;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTxn_amount() {
        return txn_amount;
    }

    public void setTxn_amount(String txn_amount) {
        this.txn_amount = txn_amount;
    }

    public class CheckSumModelResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        /**
         * Gson leaves this null when the reply has no data key, so getData() needs a null check
         * before use.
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
         * The Paytm order parameters, under the keys the gateway uses.
         */
        public class Data {

            /**
             * Gson matches keys case-sensitively, so the upper-case names here and the lower-case
             * check_sumhash have to match the reply's keys exactly, or the fields stay null.
             */
            @SerializedName("MID")
            private String MID;

            @SerializedName("ORDER_ID")
            private String ORDER_ID;

            @SerializedName("CUST_ID")
            private String CUST_ID;

            /**
             * Customer contact values as the server returned them; like every other field here,
             * they are part of the signed set.
             */
            @SerializedName("MSISDN")
            private String MSISDN;

            @SerializedName("EMAIL")
            private String EMAIL;

            @SerializedName("VERIFIED_BY")
            private String VERIFIED_BY;

            @SerializedName("IS_USER_VERIFIED")
            private String IS_USER_VERIFIED;

            @SerializedName("TXN_AMOUNT")
            private String TXN_AMOUNT;

            /**
             * Merchant settings supplied by the server with each order, so the app holds none of
             * these values itself.
             */
            @SerializedName("CHANNEL_ID")
            private String CHANNEL_ID;

            @SerializedName("WEBSITE")
            private String WEBSITE;

            @SerializedName("INDUSTRY_TYPE_ID")
            private String INDUSTRY_TYPE_ID;

            /**
             * The address the gateway reports the result to; it is part of the signed set, so it
             * is forwarded unchanged.
             */
            @SerializedName("CALLBACK_URL")
            private String CALLBACK_URL;

            /**
             * The checksum the server computed over the other values.
             */
            @SerializedName("check_sumhash")
            private String check_sumhash;

            public String getMID() {
                return MID;
            }

            public void setMID(String MID) {
                this.MID = MID;
            }

            public String getORDER_ID() {
                return ORDER_ID;
            }

            public void setORDER_ID(String ORDER_ID) {
                this.ORDER_ID = ORDER_ID;
            }

            public String getCUST_ID() {
                return CUST_ID;
            }

            public void setCUST_ID(String CUST_ID) {
                this.CUST_ID = CUST_ID;
            }

            public String getMSISDN() {
                return MSISDN;
            }

            public void setMSISDN(String MSISDN) {
                this.MSISDN = MSISDN;
            }

            public String getEMAIL() {
                return EMAIL;
            }

            public void setEMAIL(String EMAIL) {
                this.EMAIL = EMAIL;
            }

            public String getVERIFIED_BY() {
                return VERIFIED_BY;
            }

            public void setVERIFIED_BY(String VERIFIED_BY) {
                this.VERIFIED_BY = VERIFIED_BY;
            }

            public String getIS_USER_VERIFIED() {
                return IS_USER_VERIFIED;
            }

            public void setIS_USER_VERIFIED(String IS_USER_VERIFIED) {
                this.IS_USER_VERIFIED = IS_USER_VERIFIED;
            }

            public String getTXN_AMOUNT() {
                return TXN_AMOUNT;
            }

            public void setTXN_AMOUNT(String TXN_AMOUNT) {
                this.TXN_AMOUNT = TXN_AMOUNT;
            }

            public String getCHANNEL_ID() {
                return CHANNEL_ID;
            }

            public void setCHANNEL_ID(String CHANNEL_ID) {
                this.CHANNEL_ID = CHANNEL_ID;
            }

            public String getWEBSITE() {
                return WEBSITE;
            }

            public void setWEBSITE(String WEBSITE) {
                this.WEBSITE = WEBSITE;
            }

            public String getINDUSTRY_TYPE_ID() {
                return INDUSTRY_TYPE_ID;
            }

            public void setINDUSTRY_TYPE_ID(String INDUSTRY_TYPE_ID) {
                this.INDUSTRY_TYPE_ID = INDUSTRY_TYPE_ID;
            }

            public String getCALLBACK_URL() {
                return CALLBACK_URL;
            }

            public void setCALLBACK_URL(String CALLBACK_URL) {
                this.CALLBACK_URL = CALLBACK_URL;
            }

            /**
             * The signature to pass along with the other parameters; null if the reply had no
             * check_sumhash key.
             */
            public String getCheck_sumhash() {
                return check_sumhash;
            }

            public void setCheck_sumhash(String check_sumhash) {
                this.check_sumhash = check_sumhash;
            }
        }
    }
}
