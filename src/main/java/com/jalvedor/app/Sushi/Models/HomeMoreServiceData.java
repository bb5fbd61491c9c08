/*
 * Holds two strings, `new_house` and `lease`, with plain accessors and a `toString` that prints
 * both quoted.
 */
package com.jalvedor.app.Sushi.Models;

public class HomeMoreServiceData {
    private String new_house;
    private String lease;

    public String getLease() {
        return lease;
    }

    public String getNew_house() {
        return new_house;
    }

    public void setLease(String lease) {
        this.lease = lease;
    }

    public void setNew_house(String new_house) {
        this.new_house = new_house;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field appears as `'null'` rather than being
        // omitted.
        return "HomeMoreServiceData{" +
                "new_house='" + new_house + '\'' +
                ", lease='" + lease + '\'' +
                '}';
    }
}
