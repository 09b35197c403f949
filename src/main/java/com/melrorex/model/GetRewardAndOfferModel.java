/*
 * Gson reads the reply into one Data object whose three keys each parse into the same
 * InnerDataModel, a tab message plus a list of InnerData rows. All tabs share one type, so code
 * written for one tab's rows works for the others. Amounts and timestamps stay as text, so any
 * arithmetic or time conversion has to parse them first.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of "get-rewards-offer": three reward tabs (cash bonus, free entry, discounted entry). The
 * key "free_entery" is spelled as the getter names it.
 */
public class GetRewardAndOfferModel {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Null when the reply has no data object; every tab is reached through getData() first.
     */
    @SerializedName("data")
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {

        @SerializedName("cash_bonus")
        private InnerDataModel cash_bonus;

        /**
         * The annotation string must stay "free_entery" to match the key. Renaming only the Java
         * field is fine, because Gson maps by the annotation.
         */
        @SerializedName("free_entery")
        private InnerDataModel free_entery;

        @SerializedName("discount_entry")
        private InnerDataModel discount_entry;

        public InnerDataModel getCash_bonus() {
            return cash_bonus;
        }

        public void setCash_bonus(InnerDataModel cash_bonus) {
            this.cash_bonus = cash_bonus;
        }

        public InnerDataModel getFree_entery() {
            return free_entery;
        }

        public void setFree_entery(InnerDataModel free_entery) {
            this.free_entery = free_entery;
        }

        public InnerDataModel getDiscount_entry() {
            return discount_entry;
        }

        public void setDiscount_entry(InnerDataModel discount_entry) {
            this.discount_entry = discount_entry;
        }
    }

    /**
     * One reward tab: an optional message and its rows.
     */
    public class InnerDataModel {

        /**
         * Text to show when the list is empty.
         */
        @SerializedName("message")
        private String message;

        /**
         * Null when the key is missing and possibly empty when present. Check for both before
         * using the rows, and fall back to message.
         */
        @SerializedName("data")
        private List<InnerData> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<InnerData> getData() {
            return data;
        }

        public void setData(List<InnerData> data) {
            this.data = data;
        }
    }

    /**
     * One reward row.
     */
    public class InnerData {

        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        /**
         * Amount as text; to sum rows, parse each one, e.g. "50" and "25.5" add to 75.5 as
         * doubles.
         */
        @SerializedName("amount")
        private String amount;

        /**
         * UTC time as "yyyy-MM-dd HH:mm:ss".
         */
        @SerializedName("created_at")
        private String created_at;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * Returns the raw UTC text. To show local time, parse it with "yyyy-MM-dd HH:mm:ss" on a
         * formatter set to the UTC TimeZone, then format it in the device zone. Parsing in the
         * default zone would shift the time by the zone offset.
         */
        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
