/*
 * Plain Gson-mapped holder for one saved PAN card, with the same five JSON keys as the request in
 * PANCardVerification. As a top-level class it serializes on its own, without an enclosing object
 * being written along with it.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Saved PAN card of the user, as pan_data of get-account-details and data of verify-pancard.
 * Serializable because it travels inside GetAccountDetail in an Intent extra.
 */
public class PanCardDetails implements Serializable {

    @SerializedName("pan_name")
    private String pan_name;

    /**
     * Kept exactly as received; nothing here validates its format.
     */
    @SerializedName("pan_number")
    private String pan_number;

    @SerializedName("dob")
    private String dob;

    @SerializedName("state")
    private String state;

    /**
     * Holds whatever image reference the reply carries; no path or URL is built from it here.
     */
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
}
