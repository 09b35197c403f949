/*
 * Carries six text fields for the OTP check of an account that already has a user_id, and nests a
 * reply of success and message only. Unlike UserRegistration, it sends no name, email or password;
 * the user_id names the account instead. Keys left null, such as an absent referral code, are
 * omitted from the JSON.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "verify-otp", sent when an existing user (social login or account verification)
 * confirms the OTP.
 */
public class VerifyOTPModel {

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("otp")
    private String otp;

    /**
     * otp_type is text, so the type must be sent as a string such as "1", not as a JSON number.
     */
    @SerializedName("otp_type")
    private String otp_type;

    /**
     * state and city are optional text, sent only when the caller sets them.
     */
    @SerializedName("state")
    private String state;

    @SerializedName("city")
    private String city;

    @SerializedName("referral_code")
    private String referral_code;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOtp_type() {
        return otp_type;
    }

    public void setOtp_type(String otp_type) {
        this.otp_type = otp_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public class VerifyOTPResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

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
    }
}
