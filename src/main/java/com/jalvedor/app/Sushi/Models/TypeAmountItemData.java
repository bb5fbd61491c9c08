/*
 * Read-only type label paired with a boxed Double amount, null when unset.
 */
package com.jalvedor.app.Sushi.Models;

public class TypeAmountItemData {
    private String type;
    private Double amount;

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }
}
