package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/** One page of videos. */
public class VideoData {
    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }

    /** A VideoItemData with the country and city it was filmed in. */
    public static class Item extends VideoItemData {
        private String country_name;
        private String city_name;

        public String getCountry_name() {
            return country_name;
        }

        public String getCity_name() {
            return city_name;
        }
    }
}
