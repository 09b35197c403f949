/*
 * Carries the same two keys as ResendOTPModel, mobile and otp_type, both as text.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "send-otp-api". No screen calls this endpoint.
 */
public class SendOTPApi {

    @SerializedName("mobile")
    private String mobile;

    /**
     * otp_type is text, so a type such as 1 must be sent as "1".
     */
    @SerializedName("otp_type")
    private String otp_type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOtp_type() {
        return otp_type;
    }

    public void setOtp_type(String otp_type) {
        this.otp_type = otp_type;
    }

    /**
     * The reply has only success and message, with no data object, so unlike the resend reply no
     * OTP value comes back through this type.
     */
    public class SendOTPApiResponse {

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
