package com.jalvedor.app.Sushi.Models;

/**
 * Holds a name, two int ids and an exist flag; all four are passed to the only constructor and
 * each can be replaced through a setter. There is no no-argument constructor, so every instance
 * created with new must supply all four values.
 */
public class MetroRentFacilityItem {
    private String name;
    private int colorId;
    private int greyId;
    private boolean exist;

    public MetroRentFacilityItem(String name, int colorId, int greyId, boolean exist) {
        this.name = name;
        this.colorId = colorId;
        this.greyId = greyId;
        this.exist = exist;
    }

    public int getColorId() {
        return colorId;
    }

    public int getGreyId() {
        return greyId;
    }

    public String getName() {
        return name;
    }

    public boolean isExist() {
        return exist;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public void setGreyId(int greyId) {
        this.greyId = greyId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
