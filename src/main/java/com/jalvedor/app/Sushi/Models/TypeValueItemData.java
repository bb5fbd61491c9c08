/*
 * Read-only type label with a list of strings; getValue returns the held list itself.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class TypeValueItemData {
    private String type;
    private ArrayList<String> value;

    public String getType() {
        return type;
    }

    public ArrayList<String> getValue() {
        return value;
    }
}
