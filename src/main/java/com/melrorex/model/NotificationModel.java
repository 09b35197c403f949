/*
 * Request and reply shapes for fetching notifications. Set the three outer fields, send the object
 * as the body, and read the reply into NotificationResponseModel, whose data list holds Data rows.
 * Every value is a string, including the paging numbers and the type filter, so the second page of
 * ten rows is sent as "2" and "10". Under Gson's default settings, unset fields are dropped from
 * the body.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "get-notification": one page of the user's notifications of a type ("1" for
 * winnings and offers). page_no counts from 1.
 */
public class NotificationModel {

    /**
     * No bounds are checked here, so a page_no of "0" is sent as it is.
     */
    @SerializedName("row_per_page")
    private String row_per_page;

    @SerializedName("page_no")
    private String page_no;

    /**
     * Any string is sent as given; this class does not restrict it to known types.
     */
    @SerializedName("type")
    private String type;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reply envelope; data stays null when the reply has no data key, which differs from an empty
     * list of notifications.
     */
    public class NotificationResponseModel {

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
     * One notification row.
     */
    public class Data {

        /**
         * Kept as text even when the server sends a number.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        /**
         * UTC time as "yyyy-MM-dd HH:mm:ss".
         */
        @SerializedName("created_at")
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
