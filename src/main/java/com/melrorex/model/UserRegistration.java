/*
 * Collects the eight text fields of a new account and nests a reply with success and message.
 * Being Serializable, the request must keep only serializable field types to survive the hand-off
 * between screens. The nested reply class is not Serializable, which causes no error only while no
 * field holds it.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for "user-registration". It travels from the sign-up form to the OTP screen as the
 * Serializable extra "Registration", where the entered OTP and the located state and city are added
 * before it is sent.
 */
public class UserRegistration implements Serializable {

    @SerializedName("user_name")
    private String user_name;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("mobile")
    private String mobile;

    /**
     * If left null, the referral code is absent from the JSON. An empty string, by contrast, is
     * sent as an empty value.
     */
    @SerializedName("referral_code")
    private String referral_code;

    /**
     * otp, state and city stay null until the OTP screen sets them, so sending the object before
     * that step would leave all three keys out.
     */
    @SerializedName("otp")
    private String otp;

    @SerializedName("state")
    private String state;

    @SerializedName("city")
    private String city;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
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

    /**
     * The registration reply carries no user data, only success and message as text.
     */
    public class UserRegistrationResponse {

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
