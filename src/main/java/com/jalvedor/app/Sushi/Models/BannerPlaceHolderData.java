/*
 * Holds the ordered banner entries of one placeholder slot, which Gson reads from an items key.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class BannerPlaceHolderData {
    /**
     * Has no initializer, so it is null, not empty, when the JSON lacks items.
     */
    private ArrayList<BannerPlaceHolderItemData> items;

    public ArrayList<BannerPlaceHolderItemData> getItems() {
        return items;
    }

    public void setItems(ArrayList<BannerPlaceHolderItemData> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "BannerPlaceHolderData{" +
                "items=" + items +
                '}';
    }
}
