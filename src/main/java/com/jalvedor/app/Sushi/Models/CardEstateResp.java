/*
 * Pairs a popUp flag with a list of CardEstateData items. items stays null until set, and its
 * getter returns the stored list itself rather than a copy.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class CardEstateResp {
    private boolean popUp;
    private ArrayList<CardEstateData> items;

    public boolean isPopUp() {
        return popUp;
    }

    public void setPopUp(boolean popUp) {
        this.popUp = popUp;
    }

    public ArrayList<CardEstateData> getItems() {
        return items;
    }

    public void setItems(ArrayList<CardEstateData> items) {
        this.items = items;
    }
}
