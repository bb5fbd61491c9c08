/*
 * Wraps one list of CurrencyData under the field income; the accessor pair named getNation_code
 * and setNation_code reads and writes that list directly.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import java.util.List;

public class CurrencyResponse {
    private List<CurrencyData> income;

    public List<CurrencyData> getNation_code() {
        return income;
    }

    public void setNation_code(List<CurrencyData> income) {
        this.income = income;
    }

    @Override
    public String toString() {
        return "CurrencyResponse{" +
                "income=" + income +
                '}';
    }
}
