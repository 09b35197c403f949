/*
 * Holds nine optional text fields for the profile update, with no nested reply type. Each key the
 * caller leaves null drops out, so the server receives only the keys that were set. For example,
 * setting only photo sends a body holding just the photo key, and the other eight keys are absent
 * from it.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "update-profile". Callers fill only what they change (the edit form, the located
 * address, or the photo); null keys are left out of the JSON. The reply is a LoginResponse.
 */
public class UpdateProfileModel {

    @SerializedName("user_name")
    private String user_name;

    /**
     * The date of birth is plain text; this class neither checks nor reformats it, so the caller
     * decides the format.
     */
    @SerializedName("dob")
    private String dob;

    @SerializedName("gender")
    private String gender;

    /**
     * address, zip, state, city and country are independent keys. Setting only city sends only
     * city, and nothing checks that the set is complete.
     */
    @SerializedName("address")
    private String address;

    @SerializedName("zip")
    private String zip;

    @SerializedName("state")
    private String state;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("photo")
    private String photo;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
