/*
 * Holds the PAN details the user enters, written as the request body. It also names the reply type
 * PANCardVerificationResponse, whose data is a PanCardDetails carrying the same five JSON keys.
 * Unlike PanCardDetails, the request class is not Serializable, so only the reply's card can go
 * into a Serializable extra.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "verify-pancard". pan_image is the file name returned by upload-image. The reply
 * returns the saved card under data.
 */
public class PANCardVerification {

    @SerializedName("pan_name")
    private String pan_name;

    /**
     * Not validated or changed in case here; the number is sent as set.
     */
    @SerializedName("pan_number")
    private String pan_number;

    /**
     * Sent exactly as set; this class applies no date format or check.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("state")
    private String state;

    @SerializedName("pan_image")
    private String pan_image;

    public String getPan_name() {
        return pan_name;
    }

    public void setPan_name(String pan_name) {
        this.pan_name = pan_name;
    }

    public String getPan_number() {
        return pan_number;
    }

    public void setPan_number(String pan_number) {
        this.pan_number = pan_number;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPan_image() {
        return pan_image;
    }

    public void setPan_image(String pan_image) {
        this.pan_image = pan_image;
    }

    /**
     * Reply envelope; data is typed as the shared PanCardDetails, the same class used for the card
     * inside account details, so the saved card needs no conversion.
     */
    public class PANCardVerificationResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private PanCardDetails data;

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

        public PanCardDetails getData() {
            return data;
        }

        public void setData(PanCardDetails data) {
            this.data = data;
        }
    }
}
