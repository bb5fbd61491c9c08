/*
 * Budget option pairing a display label with an int value, which is 0 when absent.
 */
package com.jalvedor.app.Sushi.Models;

public class BudgetLabelValue {
    private String label;
    private int value;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
