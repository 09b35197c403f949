/*
 * Holds the mobile number and the OTP type as text, and nests the reply, whose data object carries
 * one otp string. The reply's data is null when the key is missing, so calling getData().getOtp()
 * without a check would throw NullPointerException. Likewise, otp is null if data arrives without
 * it.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "resend-otp": the mobile number and the OTP type ("1" everywhere in the app).
 * The reply carries the sent OTP under data, which sign-up copies into its UserRegistration.
 */
public class ResendOTPModel {

    @SerializedName("mobile")
    private String mobile;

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
     * Inner class of the request. Besides success and message, it adds data, which SendOTPApi's
     * reply lacks.
     */
    public class ResendOTPResponse {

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
             * Kept as text, so an OTP with leading zeros such as "0421" is not shortened to 421.
             */
            @SerializedName("otp")
            private String otp;

            public String getOtp() {
                return otp;
            }

            public void setOtp(String otp) {
                this.otp = otp;
            }
        }
    }
}
