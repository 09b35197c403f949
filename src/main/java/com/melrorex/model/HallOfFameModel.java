/*
 * Carries the paging request for a ranked list of users, with both values as text, and the reply
 * that returns one page plus a separate top group. Both reply lists share the same element type,
 * each entry holding a user name, a photo and a row number.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "hall-of-frame-list": one page of the hall of fame, with the top three
 * separately.
 */
public class HallOfFameModel {

    /**
     * Paging values are Strings, so a page size of 10 and page 2 are sent as "10" and "2". No
     * check here keeps them positive.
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

    public class HallOfFameModelResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private List<Data> data;

        /**
         * Uses the same Data type as data, so one row layout or adapter can show entries from
         * either list.
         */
        @SerializedName("top_hall_of_fame")
        private List<Data> top_hall_of_fame;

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

        public List<Data> getTop_hall_of_fame() {
            return top_hall_of_fame;
        }

        public void setTop_hall_of_fame(List<Data> top_hall_of_fame) {
            this.top_hall_of_fame = top_hall_of_fame;
        }
    }

    public class Data {

        @SerializedName("user_name")
        private String user_name;

        @SerializedName("photo")
        private String photo;

        /**
         * Row number. The app sets it after loading; the server may leave it out.
         */
        @SerializedName("sn")
        private int sn;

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

        /**
         * sn is an int, so an absent key reads as 0 rather than null. A JSON string such as "3" is
         * still parsed to 3, because Gson's int reader accepts quoted numbers.
         */
        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }
    }
}
