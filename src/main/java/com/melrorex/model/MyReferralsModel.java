/*
 * Pairs the request body for the referral list with its reply types. The outer object is written
 * as the body, the reply is read into MyReferralsModelResponse, and each entry of its list is a
 * Data row. Both paging values are strings, so a page size of 20 goes out as the JSON string "20",
 * not a number. With Gson's default settings an unset field is left out of the body.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "my-referral": one page of the users the current user referred.
 */
public class MyReferralsModel {

    /**
     * Sent as text with no range check here, so a value of "0" or a negative number reaches the
     * server unchanged.
     */
    @SerializedName("row_per_page")
    private String row_per_page;

    @SerializedName("page_no")
    private String page_no;

    public String getRow_per_page() {
        return row_per_page;
    }

    public void setRow_per_page(String row_per_page) {
        this.row_per_page = row_per_page;
    }

    public String getPage_no() {
        return page_no;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    /**
     * Reply envelope; its data list stays null when the key is absent, which is a different case
     * from an empty list.
     */
    public class MyReferralsModelResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private List<Data> data;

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

        public List<Data> getData() {
            return data;
        }

        public void setData(List<Data> data) {
            this.data = data;
        }
    }

    /**
     * One user the current user referred.
     */
    public class Data {

        @SerializedName("user_name")
        private String user_name;

        /**
         * Stored as sent; this class builds no URL or path from it.
         */
        @SerializedName("photo")
        private String photo;

        /**
         * Amount kept as text; parse it before adding or comparing bonuses.
         */
        @SerializedName("bonus_earn")
        private String bonus_earn;

        /**
         * Time of the referral as "yyyy-MM-dd hh:mm:ss".
         */
        @SerializedName("created_at")
        private String created_at;

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getBonus_earn() {
            return bonus_earn;
        }

        public void setBonus_earn(String bonus_earn) {
            this.bonus_earn = bonus_earn;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
