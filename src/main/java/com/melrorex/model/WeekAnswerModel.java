/*
 * Sends a single flag choosing the week and nests a reply whose data is a list of date and count
 * pairs, one per entry the server returns. Every value is text, so totals need parsing: counts
 * "3", "0" and "5" add up to 8 only after Integer.parseInt on each.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "get-prediction-submit-details": how many questions the user answered on each
 * day of a week.
 */
public class WeekAnswerModel {

    /**
     * "1" for this week, "0" for last week.
     */
    @SerializedName("current_week")
    private String current_week;

    public String getCurrent_week() {
        return current_week;
    }

    public void setCurrent_week(String current_week) {
        this.current_week = current_week;
    }

    public class WeekAnswerModelResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        /**
         * A missing data key leaves this null, while an empty array gives an empty list, so
         * callers check for null before looping.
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
             * The date is text in the server's format, and this class does not parse it.
             * Integer.parseInt on a null or empty count throws NumberFormatException, so guard
             * before summing.
             */
            @SerializedName("date")
            private String date;

            /**
             * Questions answered that day, as numeric text.
             */
            @SerializedName("count")
            private String count;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }
        }
    }
}
