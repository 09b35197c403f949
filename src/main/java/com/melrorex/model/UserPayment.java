/*
 * Mirrors the transaction result as fifteen text fields: fourteen under the gateway's upper-case
 * keys plus promo_code. It also nests a reply with success and message. Because each
 * @SerializedName string repeats the gateway key exactly, renaming a Java field is harmless, but
 * editing an annotation string changes what the server receives. No field is checked or converted
 * here, and any field left null is dropped from the JSON.
 */
package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for "user-payment": the Paytm transaction result, under the gateway's own key names,
 * plus the promo code. It is sent for failed transactions too.
 */
public class UserPayment {

    @SerializedName("BANKNAME")
    private String BANKNAME;

    @SerializedName("BANKTXNID")
    private String BANKTXNID;

    /**
     * The checksum string is passed through untouched; this class computes and verifies nothing.
     */
    @SerializedName("CHECKSUMHASH")
    private String CHECKSUMHASH;

    @SerializedName("CURRENCY")
    private String CURRENCY;

    @SerializedName("GATEWAYNAME")
    private String GATEWAYNAME;

    @SerializedName("MID")
    private String MID;

    @SerializedName("ORDERID")
    private String ORDERID;

    @SerializedName("PAYMENTMODE")
    private String PAYMENTMODE;

    /**
     * RESPCODE, RESPMSG and STATUS carry the outcome. The server tells a failed transaction from a
     * success by these values, not by whether the request is sent.
     */
    @SerializedName("RESPCODE")
    private String RESPCODE;

    @SerializedName("RESPMSG")
    private String RESPMSG;

    @SerializedName("STATUS")
    private String STATUS;

    /**
     * Keeping the amount as text preserves its exact decimal form; for example "100.00" stays
     * "100.00" instead of becoming the number 100.0.
     */
    @SerializedName("TXNAMOUNT")
    private String TXNAMOUNT;

    /**
     * The transaction date text goes out unparsed, in whatever format it was copied in.
     */
    @SerializedName("TXNDATE")
    private String TXNDATE;

    @SerializedName("TXNID")
    private String TXNID;

    /**
     * The one lower-case key, added to the gateway fields. It is null when no code was applied,
     * and in that case the key is left out.
     */
    @SerializedName("promo_code")
    private String promo_code;

    public String getBANKNAME() {
        return BANKNAME;
    }

    public void setBANKNAME(String BANKNAME) {
        this.BANKNAME = BANKNAME;
    }

    public String getBANKTXNID() {
        return BANKTXNID;
    }

    public void setBANKTXNID(String BANKTXNID) {
        this.BANKTXNID = BANKTXNID;
    }

    public String getCHECKSUMHASH() {
        return CHECKSUMHASH;
    }

    public void setCHECKSUMHASH(String CHECKSUMHASH) {
        this.CHECKSUMHASH = CHECKSUMHASH;
    }

    public String getCURRENCY() {
        return CURRENCY;
    }

    public void setCURRENCY(String CURRENCY) {
        this.CURRENCY = CURRENCY;
    }

    public String getGATEWAYNAME() {
        return GATEWAYNAME;
    }

    public void setGATEWAYNAME(String GATEWAYNAME) {
        this.GATEWAYNAME = GATEWAYNAME;
    }

    public String getMID() {
        return MID;
    }

    public void setMID(String MID) {
        this.MID = MID;
    }

    public String getORDERID() {
        return ORDERID;
    }

    public void setORDERID(String ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getPAYMENTMODE() {
        return PAYMENTMODE;
    }

    public void setPAYMENTMODE(String PAYMENTMODE) {
        this.PAYMENTMODE = PAYMENTMODE;
    }

    public String getRESPCODE() {
        return RESPCODE;
    }

    public void setRESPCODE(String RESPCODE) {
        this.RESPCODE = RESPCODE;
    }

    public String getRESPMSG() {
        return RESPMSG;
    }

    public void setRESPMSG(String RESPMSG) {
        this.RESPMSG = RESPMSG;
    }

    public String getSTATUS() {
        return STATUS;
    }

    public void setSTATUS(String STATUS) {
        this.STATUS = STATUS;
    }

    public String getTXNAMOUNT() {
        return TXNAMOUNT;
    }

    public void setTXNAMOUNT(String TXNAMOUNT) {
        this.TXNAMOUNT = TXNAMOUNT;
    }

    public String getTXNDATE() {
        return TXNDATE;
    }

    public void setTXNDATE(String TXNDATE) {
        this.TXNDATE = TXNDATE;
    }

    public String getTXNID() {
        return TXNID;
    }

    public void setTXNID(String TXNID) {
        this.TXNID = TXNID;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    /**
     * The reply reports only success and message; it returns no balance or transaction record
     * through this type.
     */
    public class UserPaymentResponse {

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
