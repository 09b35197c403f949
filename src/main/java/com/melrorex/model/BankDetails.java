/*
 * Gson-mapped holder of a bank account's five values with no logic beyond getters and setters; the
 * same keys are read from two different replies.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Saved bank account of the user, as bank_data of get-account-details and data of verify-bank.
 * Serializable because it travels inside GetAccountDetail in an Intent extra.
 */
public class BankDetails implements Serializable {

    /**
     * A String keeps leading zeros and long digit runs that a numeric type would lose; every field
     * being a String also lets the object serialize with no extra work.
     */
    @SerializedName("account_number")
    private String account_number;

    @SerializedName("bank_name")
    private String bank_name;

    @SerializedName("branch")
    private String branch;

    @SerializedName("ifsc")
    private String ifsc;

    /**
     * The stored proof file name, the same value sent as account_proof when verifying.
     */
    @SerializedName("account_proof")
    private String account_proof;

    public String getAccount_number() {
        return account_number;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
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

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getAccount_proof() {
        return account_proof;
    }

    public void setAccount_proof(String account_proof) {
        this.account_proof = account_proof;
    }
}
