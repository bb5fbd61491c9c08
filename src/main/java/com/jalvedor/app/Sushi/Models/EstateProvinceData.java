/*
 * Holds two lists of `EstateCityItemData`, `district` and `hot_district`, kept as independent
 * lists. Each list starts null and is passed in and out by reference.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateProvinceData {
    private ArrayList<EstateCityItemData> district;
    private ArrayList<EstateCityItemData> hot_district;

    public ArrayList<EstateCityItemData> getDistrict() {
        return district;
    }

    public ArrayList<EstateCityItemData> getHot_district() {
        return hot_district;
    }

    public void setDistrict(ArrayList<EstateCityItemData> district) {
        this.district = district;
    }

    public void setHot_district(ArrayList<EstateCityItemData> hot_district) {
        this.hot_district = hot_district;
    }
}
