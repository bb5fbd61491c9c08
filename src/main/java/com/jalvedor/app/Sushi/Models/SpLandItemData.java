/*
 * Read-only display record: title, subtitle, keyword, banner and url, all plain strings with no
 * formatting or checks applied here.
 */
package com.jalvedor.app.Sushi.Models;

public class SpLandItemData {
    private String title;
    private String subtitle;
    private String keyword;
    private String banner;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }
}
