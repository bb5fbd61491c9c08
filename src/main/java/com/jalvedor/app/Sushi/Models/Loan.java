/*
 * Holds a loan result as two Double values, monthlyPay and totalPay, which Gson maps to JSON keys
 * of the same names.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Loan {

    @SerializedName("monthlyPay")
    @Expose
    private Double monthlyPay;
    @SerializedName("totalPay")
    @Expose
    private Double totalPay;

    public Loan() {
    }

    /**
     * super() only runs Object's constructor. Either argument may be null, since both fields are
     * wrapper types.
     */
    public Loan(Double monthlyPay, Double totalPay) {
        super();
        this.monthlyPay = monthlyPay;
        this.totalPay = totalPay;
    }

    public Double getMonthlyPay() {
        return monthlyPay;
    }

    public void setMonthlyPay(Double monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public Double getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(Double totalPay) {
        this.totalPay = totalPay;
    }

}
