/*
 * Holds a layout's full label and its short form, read from the keys label and short.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

public class MetroRentDetailLayout {
    /**
     * label : 1K / LDK
     * short : 1K
     */

    private String label;
    /**
     * short is a Java keyword, so the field is named shortLayout and mapped back to the short key
     * by this annotation.
     */
    @SerializedName("short")
    private String shortLayout;

    public String getLabel() {
        return label;
    }

    public String getShortLayout() {
        return shortLayout;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShortLayout(String shortLayout) {
        this.shortLayout = shortLayout;
    }
}
