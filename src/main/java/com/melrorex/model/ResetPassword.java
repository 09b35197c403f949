/*
 * Sends the OTP and the new password as text, and nests a reply whose success is a primitive
 * boolean, unlike the text success of the other replies.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "reset-password": the OTP from forgot-password and the new password. The reply
 * has a boolean success, read through isSuccess.
 */
public class ResetPassword {

    @SerializedName("otp")
    private String otp;

    @SerializedName("password")
    private String password;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public class ResetPasswordResponse {

        /**
         * Gson fills this from a JSON true or false. When the key is missing, the field keeps its
         * default false, so such a reply reads as failure.
         */
        @SerializedName("success")
        private boolean success;

        @SerializedName("message")
        private String message;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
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
