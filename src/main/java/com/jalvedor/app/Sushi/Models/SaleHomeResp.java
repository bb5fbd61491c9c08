/*
 * A list of Item entries plus a Meta block whose int total is stored apart from the list, so it
 * does not have to match items.size().
 */
package com.jalvedor.app.Sushi.Models;

import java.util.List;

public class SaleHomeResp {
    private List<Item> items;
    private Meta meta;

    public List<Item> getItems() {
        return items;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * One entry: id, name, english_name, avatar, describe text and url, all read-only strings.
     */
    public static class Item {
        private String id;
        private String name;
        private String english_name;
        private String avatar;
        private String describe;
        private String url;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEnglish_name() {
            return english_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescribe() {
            return describe;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Carries only the total; as a primitive int it reads 0 when never set.
     */
    public static class Meta {
        private int total;

        public int getTotal() {
            return total;
        }
    }
}
