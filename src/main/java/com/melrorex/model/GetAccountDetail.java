/*
 * Gson model of one account's verification state, built straight from the JSON reply. The status
 * strings, the four flags and the nested data, PAN and bank objects all sit at the top level of
 * the reply. Only data's fields live in the inner class. Everything here implements Serializable
 * so the whole object can travel in an Intent extra. That means every object it reaches must be
 * serializable too.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of "get-account-details": the four verification flags ("1" when verified), the mobile and
 * email under data, and the saved PAN card and bank account (null when none). The wallet passes it
 * to the verify and withdraw screens as the Serializable extra "GetAccountDetail".
 */
public class GetAccountDetail implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private Data data;

    /**
     * The flags sit beside data rather than inside it, and are strings. A check therefore compares
     * text, e.g. "1".equals(getIs_mobile_verify()), which also copes with a null flag.
     */
    @SerializedName("is_mobile_verify")
    private String is_mobile_verify;

    @SerializedName("is_email_verify")
    private String is_email_verify;

    @SerializedName("is_pancard_verify")
    private String is_pancard_verify;

    @SerializedName("is_bank_verify")
    private String is_bank_verify;

    /**
     * Typed with PanCardDetails and BankDetails, so Gson builds those objects directly. Java
     * serialization of the extra throws NotSerializableException if either object, or anything it
     * holds, is not Serializable.
     */
    @SerializedName("pan_data")
    private PanCardDetails pan_data;

    @SerializedName("bank_data")
    private BankDetails bank_data;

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

    public String getIs_mobile_verify() {
        return is_mobile_verify;
    }

    public void setIs_mobile_verify(String is_mobile_verify) {
        this.is_mobile_verify = is_mobile_verify;
    }

    public String getIs_email_verify() {
        return is_email_verify;
    }

    public void setIs_email_verify(String is_email_verify) {
        this.is_email_verify = is_email_verify;
    }

    public String getIs_pancard_verify() {
        return is_pancard_verify;
    }

    public void setIs_pancard_verify(String is_pancard_verify) {
        this.is_pancard_verify = is_pancard_verify;
    }

    public String getIs_bank_verify() {
        return is_bank_verify;
    }

    public void setIs_bank_verify(String is_bank_verify) {
        this.is_bank_verify = is_bank_verify;
    }

    public PanCardDetails getPan_data() {
        return pan_data;
    }

    public void setPan_data(PanCardDetails pan_data) {
        this.pan_data = pan_data;
    }

    public BankDetails getBank_data() {
        return bank_data;
    }

    public void setBank_data(BankDetails bank_data) {
        this.bank_data = bank_data;
    }

    /**
     * An inner class carries a hidden field for its enclosing instance. Serializing a Data
     * therefore also writes that enclosing GetAccountDetail, so both classes must stay
     * Serializable.
     */
    public class Data implements Serializable {

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("email")
        private String email;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }
}
