package com.melrorex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One wallet transaction, as listed by my-recent-transactions and under payment_history of get-
 * wallet-details.
 */
public class PaymentHistoryModel {

    @SerializedName("id")
    private String id;

    @SerializedName("bank_txn_id")
    private String bank_txn_id;

    @SerializedName("comment")
    private String comment;

    @SerializedName("team_name")
    private String team_name;

    /**
     * Numeric text; "0" when the row is a debit.
     */
    @SerializedName("credit")
    private String credit;

    /**
     * Numeric text; "0" when the row is a credit.
     */
    @SerializedName("debit")
    private String debit;

    /**
     * UTC time as "yyyy-MM-dd HH:mm:ss".
     */
    @SerializedName("created_at")
    private String created_at;

    /**
     * "1" shows the e-mail invoice action for the row.
     */
    @SerializedName("is_show_email")
    private String is_show_email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBank_txn_id() {
        return bank_txn_id;
    }

    public void setBank_txn_id(String bank_txn_id) {
        this.bank_txn_id = bank_txn_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getDebit() {
        return debit;
    }

    public void setDebit(String debit) {
        this.debit = debit;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIs_show_email() {
        return is_show_email;
    }

    public void setIs_show_email(String is_show_email) {
        this.is_show_email = is_show_email;
    }
}
