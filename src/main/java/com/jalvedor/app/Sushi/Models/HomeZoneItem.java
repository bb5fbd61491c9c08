/*
 * Groups HomeZoneHouseItem entries under one label; both the label and the list are null until
 * set.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class HomeZoneItem {

    private String label;
    private ArrayList<HomeZoneHouseItem> items;

    public HomeZoneItem() {
    }


    public ArrayList<HomeZoneHouseItem> getItems() {
        return items;
    }

    public String getLabel() {
        return label;
    }

    public void setItems(ArrayList<HomeZoneHouseItem> items) {
        this.items = items;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // items prints through ArrayList.toString, which calls HomeZoneHouseItem.toString on each
        // entry; a null list prints as items=null.
        return "HomeZoneItem{" +
                "label='" + label + '\'' +
                ", items=" + items +
                '}';
    }
}
