/*
 * Models the reply that carries a user's profile: a success text, a message and one Data object
 * with account, contact, address and verification fields. Gson fills the outer object and its
 * nested Data from the JSON keys named in the annotations. Code reads values through the getters
 * and can replace them through the setters.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of "login", "get-my-info", "update-profile" and "logout": success and message, with the
 * user's profile under data. Data is a non-static inner class.
 */
public class LoginResponse {

    /**
     * success is text: a JSON boolean true arrives as "true", so callers compare strings, not
     * booleans.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data key, so callers check it before reading any profile field.
     */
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

    /**
     * The user's profile. Every value is a String, so numbers and flags arrive as text.
     */
    public class Data {

        @SerializedName("id")
        private String id;

        /**
         * The token is kept exactly as received. Nothing in this class trims it, checks it or
         * copies it elsewhere.
         */
        @SerializedName("token")
        private String token;

        @SerializedName("user_name")
        private String user_name;

        @SerializedName("email")
        private String email;

        @SerializedName("mobile")
        private String mobile;

        @SerializedName("photo")
        private String photo;

        /**
         * provider is plain text, and this type does not limit it to any set of values.
         */
        @SerializedName("provider")
        private String provider;

        @SerializedName("state")
        private String state;

        @SerializedName("city")
        private String city;

        /**
         * zip is text, so leading zeros such as "01234" survive, where a numeric type would drop
         * them.
         */
        @SerializedName("zip")
        private String zip;

        /**
         * dob is a raw date string in whatever format the server sends. Turning it into a date
         * needs a parser that matches that format.
         */
        @SerializedName("dob")
        private String dob;

        @SerializedName("address")
        private String address;

        /**
         * gender is free text from the server, and no set of allowed values is enforced here.
         */
        @SerializedName("gender")
        private String gender;

        @SerializedName("referral_code")
        private String referral_code;

        @SerializedName("admin_id")
        private String admin_id;

        /**
         * "1" when the mobile number is verified; any other value sends the user to mobile
         * verification first.
         */
        @SerializedName("is_verify")
        private String is_verify;

        /**
         * team_edit, like is_verify, is a flag kept as text. A caller testing it should compare
         * strings and handle null, which an absent key leaves.
         */
        @SerializedName("team_edit")
        private String team_edit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getProvider() {
            return provider;
        }

        public void setProvider(String provider) {
            this.provider = provider;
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

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getDob() {
            return dob;
        }

        public void setDob(String dob) {
            this.dob = dob;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getReferral_code() {
            return referral_code;
        }

        public void setReferral_code(String referral_code) {
            this.referral_code = referral_code;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        /**
         * Returns the raw text, and an absent key gives null. A comparison such as
         * "1".equals(getIs_verify()) treats null as unverified without throwing.
         */
        public String getIs_verify() {
            return is_verify;
        }

        public void setIs_verify(String is_verify) {
            this.is_verify = is_verify;
        }

        public String getTeam_edit() {
            return team_edit;
        }

        public void setTeam_edit(String team_edit) {
            this.team_edit = team_edit;
        }
    }
}
