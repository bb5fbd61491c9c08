/*
 * Pairs a video key with a cover string; both stay null until set, and neither is checked.
 */
package com.jalvedor.app.Sushi.Models;

public class HouseVideo {

    private String key;
    private String cover;

    public String getCover() {
        return cover;
    }

    public String getKey() {
        return key;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
