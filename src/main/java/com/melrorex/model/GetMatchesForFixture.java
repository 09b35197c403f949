/*
 * Holds the parsed reply of the fixture-matches request. Gson matches each field to the key in its
 * SerializedName. The getters and setters only read and replace those values, so a key absent from
 * the JSON leaves its field null.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of get-matches-for-fixture (a POST with no body). No screen calls it.
 */
public class GetMatchesForFixture {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private List<MatchModel> data;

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

    public List<MatchModel> getData() {
        return data;
    }

    public void setData(List<MatchModel> data) {
        this.data = data;
    }
}
