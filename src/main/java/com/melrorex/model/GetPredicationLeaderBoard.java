/*
 * The outer class is the request, sending one week flag. The nested
 * GetPredicationLeaderBoardResponse is the reply: the full ranking is in data, and the leading
 * users come again in top_rank. Data and TopRank have the same four keys but are distinct types,
 * so a row cannot be passed where the other is expected without copying its fields. Ranks and
 * scores come as text.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "prediction-leaderboard": the weekly quiz leaderboard, with the top three
 * separately.
 */
public class GetPredicationLeaderBoard {

    /**
     * "1" for this week, "0" for last week.
     */
    @SerializedName("current_week")
    private String current_week;

    /**
     * This field is the whole request body. By default Gson does not write nulls, so leaving it
     * null drops the key.
     */
    public String getCurrent_week() {
        return current_week;
    }

    public void setCurrent_week(String current_week) {
        this.current_week = current_week;
    }

    /**
     * A non-static inner class, built by Gson while parsing or by hand through an outer instance,
     * as in new GetPredicationLeaderBoard().new GetPredicationLeaderBoardResponse().
     */
    public class GetPredicationLeaderBoardResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private List<Data> data;

        /**
         * Parsed on its own from top_rank; nothing here removes these users from data. Either list
         * is null when its key is missing.
         */
        @SerializedName("top_rank")
        private List<TopRank> top_rank;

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

        public List<TopRank> getTop_rank() {
            return top_rank;
        }

        public void setTop_rank(List<TopRank> top_rank) {
            this.top_rank = top_rank;
        }

        public class Data {

            /**
             * rank is text, so sorting must parse it: as strings "10" comes before "2".
             */
            @SerializedName("rank")
            private String rank;

            @SerializedName("user_name")
            private String user_name;

            /**
             * score is text too, so parse it before comparing: as strings "95" ranks above "100",
             * because '9' is greater than '1'.
             */
            @SerializedName("score")
            private String score;

            @SerializedName("image")
            private String image;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * Same keys and types as Data. A change to a key must be made in both classes, since Gson
         * maps each class by its own annotations.
         */
        public class TopRank {

            @SerializedName("rank")
            private String rank;

            @SerializedName("user_name")
            private String user_name;

            @SerializedName("score")
            private String score;

            @SerializedName("image")
            private String image;

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
