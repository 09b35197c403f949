/*
 * Holds a reduced set of match details as Strings filled by Gson from the keys in the annotations.
 * Unlike MatchModel's getters, these add no type suffix and supply no default.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchShortModel implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("start_time")
    private String start_time;
    @SerializedName("venue")
    private String venue;
    @SerializedName("status_note")
    private String status_note;
    @SerializedName("tournament_name")
    private String tournament_name;
    @SerializedName("referee")
    private String referee;
    @SerializedName("umpires")
    private String umpires;

    public String getStatus_note() {
        return status_note;
    }

    public void setStatus_note(String status_note) {
        this.status_note = status_note;
    }

    /**
     * Leaves all seven fields null; Gson then fills only those whose keys appear in the JSON.
     */
    public MatchShortModel() {
    }


    public String getTournament_name() {
        return tournament_name;
    }

    public void setTournament_name(String tournament_name) {
        this.tournament_name = tournament_name;
    }

    public String getReferee() {
        return referee;
    }

    public void setReferee(String referee) {
        this.referee = referee;
    }

    public String getUmpires() {
        return umpires;
    }

    public void setUmpires(String umpires) {
        this.umpires = umpires;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Returns the venue as stored, so a value copied from MatchModel.getVenue keeps any suffix it
     * already had.
     */
    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
