/*
 * A sort pair made of a field name and a value, set only through setters.
 */
package com.jalvedor.app.Sushi.Models;

public class EstateSort {
    private String field;
    private String value;

    public void setField(String field) {
        this.field = field;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
