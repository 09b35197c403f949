/*
 * Maps the offer-details reply. The envelope holds one Data, which groups the balance, the slider
 * image strings and three lists of offers: promo codes, season passes and cash bonuses. The nested
 * classes are non-static inner classes, so Java serialization writes each one together with its
 * enclosing OfferDetailsModel, and the outer class has to stay Serializable for the extra to work.
 * Lists keep the order of the reply, and a list key missing from the reply leaves that field null
 * rather than empty.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of "get-offer-details". The offers screen hands the whole reply to the add-cash screen as
 * the Serializable extra "offerDetailsModel", so every nested class is Serializable too.
 */
public class OfferDetailsModel implements Serializable {

    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * One object, not a list; null when the reply lacks the data key.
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

    /**
     * Payload of the reply; the getters hand back the stored lists themselves, so changes made
     * through them show in this object.
     */
    public class Data implements Serializable {

        /**
         * Balance as text; parse it before comparing it with an amount such as a promo code's
         * required_amount.
         */
        @SerializedName("total_balance")
        private String total_balance;

        /**
         * One entry per slider image, in reply order.
         */
        @SerializedName("slider_image")
        private List<String> slider_image;

        @SerializedName("promo_code")
        private List<PromoCode> promo_code;

        @SerializedName("season_passes")
        private List<SeasonPasses> season_passes;

        /**
         * Null when the reply has no cash_bonus key, as with the other lists.
         */
        @SerializedName("cash_bonus")
        private List<CashBonus> cash_bonus;

        public String getTotal_balance() {
            return total_balance;
        }

        public void setTotal_balance(String total_balance) {
            this.total_balance = total_balance;
        }

        public List<String> getSlider_image() {
            return slider_image;
        }

        public void setSlider_image(List<String> slider_image) {
            this.slider_image = slider_image;
        }

        public List<PromoCode> getPromo_code() {
            return promo_code;
        }

        public void setPromo_code(List<PromoCode> promo_code) {
            this.promo_code = promo_code;
        }

        public List<SeasonPasses> getSeason_passes() {
            return season_passes;
        }

        public void setSeason_passes(List<SeasonPasses> season_passes) {
            this.season_passes = season_passes;
        }

        public List<CashBonus> getCash_bonus() {
            return cash_bonus;
        }

        public void setCash_bonus(List<CashBonus> cash_bonus) {
            this.cash_bonus = cash_bonus;
        }
    }

    /**
     * A coupon offer; coupon_code is the text to apply, and required_amount is text too, so "100"
     * must be parsed before it is compared with the amount entered.
     */
    public class PromoCode implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("coupon_code")
        private String coupon_code;

        /**
         * The amount that must be added for the code to apply.
         */
        @SerializedName("required_amount")
        private String required_amount;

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

        public String getCoupon_code() {
            return coupon_code;
        }

        public void setCoupon_code(String coupon_code) {
            this.coupon_code = coupon_code;
        }

        public String getRequired_amount() {
            return required_amount;
        }

        public void setRequired_amount(String required_amount) {
            this.required_amount = required_amount;
        }
    }

    /**
     * A pass offer with title, description and price; price stays text, and nothing here converts
     * or checks it.
     */
    public class SeasonPasses implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("price")
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * A display-only offer that has just a title and a description, with no amount or code field.
     */
    public class CashBonus implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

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
    }
}
