/*
 * Holds a price as two String amounts named cny and jpy, with getters, setters and a toString that
 * the list-item toString embeds. Both amounts stay as text, and neither is derived from the other.
 */
package com.jalvedor.app.Sushi.Models;

public class MetroRentListItemPrice {
    private String cny;
    private String jpy;

    public String getCny() {
        return cny;
    }

    public String getJpy() {
        return jpy;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public void setJpy(String jpy) {
        this.jpy = jpy;
    }

    @Override
    public String toString() {
        // Each amount is quoted, so an amount that was never set prints as 'null'.
        return "MetroRentListItemPrice{" +
                "cny='" + cny + '\'' +
                ", jpy='" + jpy + '\'' +
                '}';
    }
}
