/*
 * Holds a Gson-parsed reply whose data array becomes a list of id and name records, with the
 * success text and message kept beside it on the outer object.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of "get-state": the list of states, each with id and name.
 */
public class GetState {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Each JSON object in the array becomes one Data. The setter keeps the list it is given rather
     * than a copy, so later changes through either reference show in both.
     */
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

    public class Data {

        /**
         * id stays text even when the server sends a number, because Gson's String reader accepts
         * numeric tokens and returns their text.
         */
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
