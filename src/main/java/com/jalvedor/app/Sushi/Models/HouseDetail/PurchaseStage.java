/*
 * Collects the one-time costs of buying a property as String fields in pairs, one with cny in its
 * name and one without. The costs cover agent and counsel fees, taxes, the price and total
 * expenses. Every getter and setter passes its field through unchanged. Nothing totals or converts
 * the values, so total_expense and total_cny_expense hold whatever was set rather than a sum of
 * the other fields. Unset fields read back as null.
 */
package com.jalvedor.app.Sushi.Models.HouseDetail;

/**
 * The class defines no toString, so inside Result.toString it prints as the default class name and
 * hash rather than its field values.
 */
public class PurchaseStage {
    private String agent_cny_fee;
    private String agent_fee;
    private String counsel_cny_fee; // 顧問費
    private String counsel_fee;
    private String occupational_cny_tax;
    private String occupational_tax;
    /**
     * Despite digit in their names, both price fields are Strings, so a caller that needs a number
     * must parse them and handle text that is not numeric.
     */
    private String price_cny_digit;
    private String price_digit;
    private String registration_cny_tax;   // 登録免許（不動産）
    private String registration_tax;
    private String stamp_cny_tax;  // 印紙税
    private String stamp_tax;
    /**
     * The totals are stored values: setting stamp_tax or agent_fee later does not change them, so
     * they must be updated separately to stay consistent.
     */
    private String total_cny_expense;  // 諸費用合計
    private String total_expense;

    public String getAgent_cny_fee() {
        return agent_cny_fee;
    }

    public void setAgent_cny_fee(String agent_cny_fee) {
        this.agent_cny_fee = agent_cny_fee;
    }

    public String getAgent_fee() {
        return agent_fee;
    }

    public void setAgent_fee(String agent_fee) {
        this.agent_fee = agent_fee;
    }

    public String getCounsel_cny_fee() {
        return counsel_cny_fee;
    }

    public void setCounsel_cny_fee(String counsel_cny_fee) {
        this.counsel_cny_fee = counsel_cny_fee;
    }

    public String getCounsel_fee() {
        return counsel_fee;
    }

    public void setCounsel_fee(String counsel_fee) {
        this.counsel_fee = counsel_fee;
    }

    public String getOccupational_cny_tax() {
        return occupational_cny_tax;
    }

    public void setOccupational_cny_tax(String occupational_cny_tax) {
        this.occupational_cny_tax = occupational_cny_tax;
    }

    public String getOccupational_tax() {
        return occupational_tax;
    }

    public void setOccupational_tax(String occupational_tax) {
        this.occupational_tax = occupational_tax;
    }

    public String getPrice_cny_digit() {
        return price_cny_digit;
    }

    public void setPrice_cny_digit(String price_cny_digit) {
        this.price_cny_digit = price_cny_digit;
    }

    public String getPrice_digit() {
        return price_digit;
    }

    public void setPrice_digit(String price_digit) {
        this.price_digit = price_digit;
    }

    public String getRegistration_cny_tax() {
        return registration_cny_tax;
    }

    public void setRegistration_cny_tax(String registration_cny_tax) {
        this.registration_cny_tax = registration_cny_tax;
    }

    public String getRegistration_tax() {
        return registration_tax;
    }

    public void setRegistration_tax(String registration_tax) {
        this.registration_tax = registration_tax;
    }

    public String getStamp_cny_tax() {
        return stamp_cny_tax;
    }

    public void setStamp_cny_tax(String stamp_cny_tax) {
        this.stamp_cny_tax = stamp_cny_tax;
    }

    public String getStamp_tax() {
        return stamp_tax;
    }

    public void setStamp_tax(String stamp_tax) {
        this.stamp_tax = stamp_tax;
    }

    public String getTotal_cny_expense() {
        return total_cny_expense;
    }

    public void setTotal_cny_expense(String total_cny_expense) {
        this.total_cny_expense = total_cny_expense;
    }

    public String getTotal_expense() {
        return total_expense;
    }

    public void setTotal_expense(String total_expense) {
        this.total_expense = total_expense;
    }
}
