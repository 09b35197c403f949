package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * The scratch card under scratch_card of get-matches-for-joined-contest. Its id goes back to add-
 * scratch-card.
 */
public class GetScratchModel {

    @SerializedName("id")
    private String id;

    /**
     * Whole number of coins on the card.
     */
    @SerializedName("amount")
    private String amount;

    /**
     * Non-empty when a card is waiting to be scratched.
     */
    @SerializedName("is_scratch")
    private String is_scratch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIs_scratch() {
        return is_scratch;
    }

    public void setIs_scratch(String is_scratch) {
        this.is_scratch = is_scratch;
    }
}
