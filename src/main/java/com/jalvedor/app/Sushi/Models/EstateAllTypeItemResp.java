/*
 * Wraps a result list of EstateAllTypeItem entries under item; the list is null until set.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateAllTypeItemResp {

    private ArrayList<EstateAllTypeItem> item;

    public ArrayList<EstateAllTypeItem> getItem() {
        return item;
    }

    public void setItem(ArrayList<EstateAllTypeItem> item) {
        this.item = item;
    }


}
