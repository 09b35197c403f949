/*
 * Maps a JSON reply with a success text, a message and a data array of strings onto private
 * fields, each read and written through a plain getter and setter pair.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get-slide-images: the image URLs of the home slider.
 */
public class GetSlideImages {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * A missing or null data key leaves this list null, so callers check it before iterating.
     */
    @SerializedName("data")
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
