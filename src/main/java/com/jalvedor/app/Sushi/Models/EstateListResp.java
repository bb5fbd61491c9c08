/*
 * Wraps one page of listing summaries together with a `last_week_updated` string. The list starts
 * null and is returned by reference.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateListResp {
    private ArrayList<EstateItem> item;
    /**
     * Kept as a string, so any count or date inside it must be parsed by the reader.
     */
    private String last_week_updated;

    public ArrayList<EstateItem> getItem() {
        return item;
    }

    public String getLast_week_updated() {
        return last_week_updated;
    }

    public void setItem(ArrayList<EstateItem> item) {
        this.item = item;
    }

    public void setLast_week_updated(String last_week_updated) {
        this.last_week_updated = last_week_updated;
    }
}
