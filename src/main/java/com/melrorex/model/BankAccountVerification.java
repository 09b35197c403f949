/*
 * Gson-mapped request and reply for verifying a bank account: the client sends five account
 * fields, and the reply's data is parsed into BankDetails, which maps the same five keys.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "verify-bank". account_proof is the file name returned by upload-image. The
 * reply returns the saved account under data.
 */
public class BankAccountVerification {

    @SerializedName("account_number")
    private String account_number;

    /**
     * Sent exactly as set; this class makes no format check on it.
     */
    @SerializedName("ifsc")
    private String ifsc;

    @SerializedName("bank_name")
    private String bank_name;

    @SerializedName("branch")
    private String branch;

    /**
     * Only a name travels here, not the image, so the upload has to finish and return that name
     * before this request is built.
     */
    @SerializedName("account_proof")
    private String account_proof;

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getAccount_proof() {
        return account_proof;
    }

    public void setAccount_proof(String account_proof) {
        this.account_proof = account_proof;
    }

    public class BankAccountVerificationResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        /**
         * Parsed as BankDetails, the same type get-account-details fills, so the result can take
         * the place of a stored account without conversion.
         */
        @SerializedName("data")
        private BankDetails data;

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

        public BankDetails getData() {
            return data;
        }

        public void setData(BankDetails data) {
            this.data = data;
        }
    }
}
