/*
 * Read-only summary of one room listing: mostly text fields, a nested EstatePrice and a list of
 * tag strings.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateExtendRoomItemData {
    private String id;
    private String title;
    private String image;
    private EstatePrice price;
    private String layout;
    private String usable_area;
    private String built_ym;
    private String traffic;
    /**
     * Null when no tags were set; getTags returns this same list, not a copy.
     */
    private ArrayList<String> tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public EstatePrice getPrice() {
        return price;
    }

    public String getLayout() {
        return layout;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public String getBuilt_ym() {
        return built_ym;
    }

    public String getTraffic() {
        return traffic;
    }

    public ArrayList<String> getTags() {
        return tags;
    }
}
