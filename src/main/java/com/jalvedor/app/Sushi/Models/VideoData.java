package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/** One page of videos. */
public class VideoData {
    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }

    public static class Item {
        private String title;
        private String date;
        private String amount;
        private String category;
        private String country_name;
        private String city_name;
        private String cover;
        private String detail;

        public String getTitle() {
            return title;
        }

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getCategory() {
            return category;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCover() {
            return cover;
        }

        public String getDetail() {
            return detail;
        }
    }
}
