/*
 * Immutable shortcut entry: all three values are fixed by the constructor and only read back
 * through getters.
 */
package com.jalvedor.app.Sushi.Models;

/** A home-page shortcut: its code, label and icon resource. */
public class TopShortEntry {
    private String code;
    private String name;
    /**
     * Android resource id of the icon, passed in rather than looked up here.
     */
    private int resourceId;

    public TopShortEntry(String code, String name, int resourceId) {
        this.code = code;
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getResourceId() {
        return resourceId;
    }
}
