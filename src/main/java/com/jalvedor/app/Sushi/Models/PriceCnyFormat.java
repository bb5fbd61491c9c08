/*
 * Pairs a readable price string with its unit for a CNY price; both fields are plain mutable
 * strings.
 */
package com.jalvedor.app.Sushi.Models;

public class PriceCnyFormat {
    private String readable;
    private String unit;

    public String getReadable() {
        return this.readable;
    }

    public String getUnit() {
        return this.unit;
    }

    public void setReadable(String readable) {
        this.readable = readable;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
