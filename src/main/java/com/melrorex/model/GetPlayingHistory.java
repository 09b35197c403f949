/*
 * Reads a playing-history response through Gson: a message, a success flag and one Data object of
 * counters, levels, weekly ranks, a photo flag and a bonus amount, all held as Strings. Only the
 * two weekly-rank getters do more than return a field: they replace a null or empty value with "0"
 * and store it back.
 */
package com.melrorex.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class GetPlayingHistory {
    @SerializedName("message")
    private String message;

    @SerializedName("success")
    private String success;

    @SerializedName("data")
    private Data data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * These fields are public and also have getters. Reading current_week_rank directly can yield
     * null or "" where the getter would yield "0", unless the getter has already run once.
     */
    public class Data {
        @SerializedName("contest_count")
        public String contest_count;

        @SerializedName("match_count")
        public String match_count;

        @SerializedName("series_count")
        public String series_count;

        @SerializedName("win_count")
        public String win_count;

        @SerializedName("next_played_for")
        public String next_played_for;

        @SerializedName("next_contest")
        public String next_contest;

        @SerializedName("referrals")
        public String referrals;

        @SerializedName("current_level")
        public String current_level;

        @SerializedName("next_level")
        public String next_level;

        @SerializedName("is_photo_upload")
        public String is_photo_upload;

        @SerializedName("current_week_rank")
        public String current_week_rank;

        @SerializedName("previous_week_rank")
        public String previous_week_rank;

        @SerializedName("bonus_amount")
        public String bonus_amount;

        /**
         * TextUtils.isEmpty is true for null and for a zero-length string, so a missing key (null
         * after Gson) or "" both become "0". The getter writes "0" back into the field, so later
         * direct reads also see "0". A value of " " is not empty and is returned unchanged.
         */
        public String getCurrent_week_rank() {
            if (TextUtils.isEmpty(current_week_rank))
                current_week_rank = "0";
            return current_week_rank;
        }

        /**
         * Storing null or "" here is allowed. The next call to the getter turns it back into "0".
         */
        public void setCurrent_week_rank(String current_week_rank) {
            this.current_week_rank = current_week_rank;
        }

        /**
         * Uses the same defaulting as the current-week getter. For example, a response without
         * previous_week_rank gives "0" here, so both ranks can be parsed as integers without a
         * null check.
         */
        public String getPrevious_week_rank() {
            if (TextUtils.isEmpty(previous_week_rank))
                previous_week_rank = "0";
            return previous_week_rank;
        }

        public void setPrevious_week_rank(String previous_week_rank) {
            this.previous_week_rank = previous_week_rank;
        }

        public String getIs_photo_upload() {
            return is_photo_upload;
        }

        public void setIs_photo_upload(String is_photo_upload) {
            this.is_photo_upload = is_photo_upload;
        }

        public String getContest_count() {
            return contest_count;
        }

        public void setContest_count(String contest_count) {
            this.contest_count = contest_count;
        }

        public String getMatch_count() {
            return match_count;
        }

        public void setMatch_count(String match_count) {
            this.match_count = match_count;
        }

        public String getSeries_count() {
            return series_count;
        }

        public void setSeries_count(String series_count) {
            this.series_count = series_count;
        }

        public String getWin_count() {
            return win_count;
        }

        public void setWin_count(String win_count) {
            this.win_count = win_count;
        }

        public String getNext_played_for() {
            return next_played_for;
        }

        public void setNext_played_for(String next_played_for) {
            this.next_played_for = next_played_for;
        }

        public String getNext_contest() {
            return next_contest;
        }

        public void setNext_contest(String next_contest) {
            this.next_contest = next_contest;
        }

        public String getReferrals() {
            return referrals;
        }

        public void setReferrals(String referrals) {
            this.referrals = referrals;
        }

        public String getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(String current_level) {
            this.current_level = current_level;
        }

        public String getNext_level() {
            return next_level;
        }

        public void setNext_level(String next_level) {
            this.next_level = next_level;
        }

        public String getBonus_amount() {
            return bonus_amount;
        }

        public void setBonus_amount(String bonus_amount) {
            this.bonus_amount = bonus_amount;
        }
    }
}
