/*
 * Gson model of the send-verification-email call: the outer object holds the address to send to,
 * and the inner EmailVerificationResponse reads the reply's status and message.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "send-verification-email".
 */
public class EmailVerification {

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public class EmailVerificationResponse {

        /**
         * Held as text, so callers compare strings rather than test a boolean, unlike
         * ForgetPasswordResponse.
         */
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
