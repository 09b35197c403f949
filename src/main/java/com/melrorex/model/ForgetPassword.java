package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "forgot-password": the mobile number. The reply carries the OTP that was sent,
 * and the OTP screen compares the entered code with it.
 */
public class ForgetPassword {

    @SerializedName("mobile")
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public class ForgetPasswordResponse {

        /**
         * Unlike most replies, success is a boolean here; Gson also reads the strings "true" and
         * "false" into it.
         */
        @SerializedName("success")
        private boolean success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private Data data;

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

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        /**
         * otp is public because the OTP screen reads the field directly as well as through getOtp.
         */
        public class Data {

            @SerializedName("otp")
            public String otp;

            public String getOtp() {
                return otp;
            }

            public void setOtp(String otp) {
                this.otp = otp;
            }
        }
    }
}
