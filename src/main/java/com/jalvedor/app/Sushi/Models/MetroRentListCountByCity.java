/*
 * Holds one total count, kept as a String rather than a number.
 */
package com.jalvedor.app.Sushi.Models;

public class MetroRentListCountByCity {
    private String total;

    public String getTotal() {
        return total;
    }
}
