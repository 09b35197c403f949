package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "login". A password login fills mobile and password; a Google or Facebook login
 * fills email, user_name, provider ("google" or "facebook") and the provider's account id instead.
 * Keys left null are left out of the JSON by Gson.
 */
public class LoginModel {

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("password")
    private String password;

    @SerializedName("email")
    private String email;

    @SerializedName("user_name")
    private String user_name;

    @SerializedName("provider")
    private String provider;

    @SerializedName("id")
    private String id;

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("device_token")
    private String device_token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }
}
