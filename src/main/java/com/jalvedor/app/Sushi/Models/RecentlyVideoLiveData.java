/*
 * Read-only broadcast record: an _id, a title, date, day and starting values kept as raw strings,
 * and the url to open.
 */
package com.jalvedor.app.Sushi.Models;

/** The next video live broadcast shown on the home page. */
public class RecentlyVideoLiveData {
    private String _id;
    private String title;
    private String date;
    private String day;
    private String starting;
    private String url;

    /**
     * The getter keeps the underscored name, mirroring the _id field.
     */
    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getStarting() {
        return starting;
    }

    public String getUrl() {
        return url;
    }
}
