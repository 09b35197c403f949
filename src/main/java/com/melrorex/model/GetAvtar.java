/*
 * Gson model of the avatar reply: status and message as strings, and data as a list of id and
 * image-URL pairs read through getData.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of "get-avtar": the avatars a user can pick. No screen calls this endpoint.
 */
public class GetAvtar {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * A JSON array. Gson leaves the field null when the key is absent and gives an empty list for
     * [], so callers must check both cases before iterating.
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

    /**
     * Both values are strings, including id, so comparing ids is a string comparison.
     */
    public class Data {

        @SerializedName("id")
        private String id;

        /**
         * Image URL of the avatar.
         */
        @SerializedName("avtar")
        private String avtar;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvtar() {
            return avtar;
        }

        public void setAvtar(String avtar) {
            this.avtar = avtar;
        }
    }
}
