package com.jalvedor.app.Sushi.Models;

/** A hot-zone filter chip: title and icon resource (0 for none). */
public class FilterData {
    public String title;
    public Integer icon;

    public FilterData(String title, Integer icon) {
        this.title = title;
        this.icon = icon;
    }
}
