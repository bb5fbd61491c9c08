/*
 * Advert link, title and image text, read-only; the fields stay null unless set reflectively.
 */
package com.jalvedor.app.Sushi.Models;

public class AdItem {
    private String url;
    private String title;
    private String img;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
