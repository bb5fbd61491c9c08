/*
 * Write-only min and max price bounds, both ints that stay 0 when never set.
 */
package com.jalvedor.app.Sushi.Models;

public class MetroRentSortPrice {
    private int min;
    private int max;

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
