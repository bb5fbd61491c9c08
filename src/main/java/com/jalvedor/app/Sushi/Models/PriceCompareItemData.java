/*
 * Holds one comparison point: a type string, an epidemic string and a float value, with plain
 * getters and setters.
 */
package com.jalvedor.app.Sushi.Models;

public class PriceCompareItemData {
    private String epidemic;
    private String type;
    /**
     * Primitive float, so it reads 0.0 until set rather than null.
     */
    private float value;

    public String getEpidemic() {
        return this.epidemic;
    }

    public String getType() {
        return this.type;
    }

    public float getValue() {
        return this.value;
    }

    public void setEpidemic(String epidemic) {
        this.epidemic = epidemic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String toString() {
        // Concatenates all three fields; value prints in float form, such as 1.5.
        return "PriceCompareItemData{type='" + this.type + "', epidemic='" + this.epidemic + "', value=" + this.value + '}';
    }
}
