package com.jalvedor.app.Sushi.Models;

/** A video filter tab: title and the video category it selects. */
public class VideoFilterData {
    public String title;
    public String category;

    public VideoFilterData(String title, String category) {
        this.title = title;
        this.category = category;
    }
}
