/*
 * Holds only a list of Item entries; unlike SaleHomeResp it carries no Meta total, so the count of
 * the list itself is all a caller has.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.List;

public class SpecialListResp {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    /**
     * One entry: title, subtitle, image, regional text, publish_at and url, all strings;
     * publish_at is left unparsed.
     */
    public static class Item {
        private String title;
        private String subtitle;
        private String image;
        private String regional;
        private String publish_at;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public String getRegional() {
            return regional;
        }

        public String getPublish_at() {
            return publish_at;
        }

        public String getUrl() {
            return url;
        }
    }
}
