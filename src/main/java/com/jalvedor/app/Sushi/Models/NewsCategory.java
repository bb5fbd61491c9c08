/*
 * Holds one news category: identifier, display name and a background string, each with a plain
 * getter and setter.
 */
package com.jalvedor.app.Sushi.Models;

public class NewsCategory {
    private String _id;
    private String background;
    private String name;

    public String getBackground() {
        return this.background;
    }

    public String getName() {
        return this.name;
    }

    public String get_id() {
        return this._id;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void set_id(String id) {
        this._id = id;
    }

    public String toString() {
        // Concatenates all three fields, printing null for any unset one.
        return "NewsCategory{_id='" + this._id + "', name='" + this.name + "', background='" + this.background + "'}";
    }
}
