/*
 * Gson-mapped request that attaches a prize breakup to an existing contest by id, reusing
 * AddContestModel.PrizePool so the breakup serializes with the same keys as in contest creation;
 * the reply has only success and message.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request that sets the prize breakup of a contest. No screen calls add-contest-prize.
 */
public class AddContestPrizeModel {
    @SerializedName("contest_id")
    private String contest_id;
    /**
     * PrizePool is a non-static inner class of AddContestModel, so the value put here is created
     * through an AddContestModel instance.
     */
    @SerializedName("prize_pool")
    private AddContestModel.PrizePool prize_pool;

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public AddContestModel.PrizePool getPrize_pool() {
        return prize_pool;
    }

    public void setPrize_pool(AddContestModel.PrizePool prize_pool) {
        this.prize_pool = prize_pool;
    }

    public class AddContestPrizeResponse {
        @SerializedName("success")
        private String success;
        @SerializedName("message")
        private String message;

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
    }
}
