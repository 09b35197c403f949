package com.melrorex.model;

/**
 * One card of the "active offers" row on the add-cash screen. It is built in the app from the
 * promo codes of OfferDetailsModel and never parsed from or sent as JSON. type is "PromoCode" or
 * "SeasonPass" and chooses the card layout; price is the amount the card fills in.
 */
public class ActiveOfferModel {

    private String title;

    private String description;

    private String type;

    private String coupon_code;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
