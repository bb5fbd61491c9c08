/*
 * Both label and value are text, and the setters let options be built in code as well as parsed.
 */
package com.jalvedor.app.Sushi.Models;

/** One label/value option of the choice pickers. */
public class ChoiceItemData {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
