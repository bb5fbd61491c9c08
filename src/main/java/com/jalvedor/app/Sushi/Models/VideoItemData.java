/*
 * Read-only video record that VideoData.Item extends with country and city names; all six fields
 * are strings, amount included, so no number parsing happens here.
 */
package com.jalvedor.app.Sushi.Models;

/** One video of the home video list. */
public class VideoItemData {
    private String title;
    private String date;
    private String amount;
    private String category;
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

    public String getCover() {
        return cover;
    }

    public String getDetail() {
        return detail;
    }
}
