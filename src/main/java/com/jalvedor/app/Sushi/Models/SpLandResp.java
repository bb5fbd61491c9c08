/*
 * Holds two lists of SpLandItemData, album and special. Neither has an initializer, so each stays
 * null until its setter runs, and callers must check before iterating.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class SpLandResp {

    private ArrayList<SpLandItemData> album;
    private ArrayList<SpLandItemData> special;

    public ArrayList<SpLandItemData> getAlbum() {
        return album;
    }

    public ArrayList<SpLandItemData> getSpecial() {
        return special;
    }

    public void setAlbum(ArrayList<SpLandItemData> album) {
        this.album = album;
    }

    public void setSpecial(ArrayList<SpLandItemData> special) {
        this.special = special;
    }
}
