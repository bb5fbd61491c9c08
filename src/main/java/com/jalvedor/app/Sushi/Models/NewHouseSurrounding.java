/*
 * Describes one surroundings group: a type, a label and an array of content strings, with plain
 * getters and setters.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.Arrays;

public class NewHouseSurrounding {
    private String[] contents;
    private String label;
    private String type;

    public String[] getContents() {
        return this.contents;
    }

    public String getLabel() {
        return this.label;
    }

    public String getType() {
        return this.type;
    }

    public void setContents(String[] contents) {
        this.contents = contents;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        // Arrays.toString lists each content element, printing null when the array itself is null.
        return "NewHouseSurrounding{type='" + this.type + "', label='" + this.label + "', contents=" + Arrays.toString(this.contents) + '}';
    }
}
