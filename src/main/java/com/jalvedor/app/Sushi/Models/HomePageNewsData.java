/*
 * Read-only home-page news item: title, cover, a publish_at time kept as a raw string, and a list
 * of nested Tag objects that each carry one text.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class HomePageNewsData {
    private String title;
    private String cover;
    private String publish_at;
    private ArrayList<Tag> tag;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPublish_at() {
        return publish_at;
    }

    public ArrayList<Tag> getTag() {
        return tag;
    }

    public static class Tag {
        private String text;

        public String getText() {
            return text;
        }
    }
}
