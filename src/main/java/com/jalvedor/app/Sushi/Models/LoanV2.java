/*
 * Holds a loan result as four strings: the monthly and total payment, each as a base amount and a
 * CNY amount. Unlike Loan, it stores text, so values are kept as given and must be parsed before
 * any arithmetic.
 */
package com.jalvedor.app.Sushi.Models;

public class LoanV2 {

    private String monthlyPay;
    private String monthlyPayCNY;
    private String totalPay;
    private String totalPayCNY;

    public LoanV2() {
    }

    public String getMonthlyPay() {
        return monthlyPay;
    }

    public String getMonthlyPayCNY() {
        return monthlyPayCNY;
    }

    public String getTotalPay() {
        return totalPay;
    }

    public String getTotalPayCNY() {
        return totalPayCNY;
    }

    public void setMonthlyPay(String monthlyPay) {
        this.monthlyPay = monthlyPay;
    }

    public void setMonthlyPayCNY(String monthlyPayCNY) {
        this.monthlyPayCNY = monthlyPayCNY;
    }

    public void setTotalPay(String totalPay) {
        this.totalPay = totalPay;
    }

    public void setTotalPayCNY(String totalPayCNY) {
        this.totalPayCNY = totalPayCNY;
    }
}
