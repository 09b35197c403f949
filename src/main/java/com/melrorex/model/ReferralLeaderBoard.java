/*
 * Holds the four text fields of the leaderboard request, plus three nested types for the reply:
 * the response wrapper, Data for one user's row, and WinnerBreakup for one prize band. Data serves
 * both the paged list and the top entries, so a change to it alters how both are read. The
 * response wrapper is nested inside the request class, while Data and WinnerBreakup sit beside it
 * at the outer level rather than inside it. All counts and ranks are text, and callers parse them
 * before doing any arithmetic.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for "get-referral-leaderboard": one page of the monthly referral leaderboard. The
 * reply also gives the top three, the prize breakup and the user's counts for this and last month.
 */
public class ReferralLeaderBoard {

    /**
     * Page size and page number are both text, so an int page such as 2 must be sent as "2".
     */
    @SerializedName("row_per_page")
    private String row_per_page;

    @SerializedName("page_no")
    private String page_no;

    @SerializedName("user_id")
    private String user_id;

    /**
     * "1" for this month, "0" for last month.
     */
    @SerializedName("month")
    private String month;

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

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Each list is null when its key is missing from the reply, so callers check before reading
     * its size or items.
     */
    public class ReferralLeaderBoardResponse {

        @SerializedName("success")
        private String success;

        @SerializedName("message")
        private String message;

        @SerializedName("data")
        private List<Data> data;

        @SerializedName("top_referral")
        private List<Data> top_referral;

        @SerializedName("winning_breakup")
        private List<WinnerBreakup> winning_breakup;

        @SerializedName("previous_month")
        private String previous_month;

        @SerializedName("current_month")
        private String current_month;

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
         * top_referral reuses Data, so its rows carry the same four keys as the paged rows.
         */
        public List<Data> getTop_referral() {
            return top_referral;
        }

        public void setTop_referral(List<Data> top_referral) {
            this.top_referral = top_referral;
        }

        public List<WinnerBreakup> getWinning_breakup() {
            return winning_breakup;
        }

        public void setWinning_breakup(List<WinnerBreakup> winning_breakup) {
            this.winning_breakup = winning_breakup;
        }

        public String getPrevious_month() {
            return previous_month;
        }

        public void setPrevious_month(String previous_month) {
            this.previous_month = previous_month;
        }

        public String getCurrent_month() {
            return current_month;
        }

        public void setCurrent_month(String current_month) {
            this.current_month = current_month;
        }
    }

    /**
     * One leaderboard row: the name, the referral count as text, a photo reference and the row
     * number. Since sn is a primitive int, a reply without it, or with null, leaves it at 0 until
     * setSn is called.
     */
    public class Data {

        @SerializedName("user_name")
        private String user_name;

        /**
         * The count is text, so comparing two rows needs Integer.parseInt, because string order
         * puts "10" before "9".
         */
        @SerializedName("referral_count")
        private String referral_count;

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

        public String getReferral_count() {
            return referral_count;
        }

        public void setReferral_count(String referral_count) {
            this.referral_count = referral_count;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public int getSn() {
            return sn;
        }

        public void setSn(int sn) {
            this.sn = sn;
        }
    }

    /**
     * A prize for a rank range; end_rank equal to start_rank means a single rank.
     */
    public class WinnerBreakup {

        /**
         * Ranks are text. A band from "4" to "10" covers 10 − 4 + 1 = 7 ranks, and that can be
         * computed only after parsing both ends.
         */
        @SerializedName("start_rank")
        private String start_rank;

        @SerializedName("end_rank")
        private String end_rank;

        /**
         * The prize is kept as sent, with no currency or number formatting applied here. The image
         * is likewise a reference string that this class does not resolve.
         */
        @SerializedName("prize")
        private String prize;

        @SerializedName("image")
        private String image;

        public String getStart_rank() {
            return start_rank;
        }

        public void setStart_rank(String start_rank) {
            this.start_rank = start_rank;
        }

        public String getEnd_rank() {
            return end_rank;
        }

        public void setEnd_rank(String end_rank) {
            this.end_rank = end_rank;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
