/*
 * Holds one news entry (title, date, thumbnail and detail URL), mapped by Gson from JSON keys of
 * the same names via @SerializedName, with @Expose on every field.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class NewsList {
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("detailUrl")
    private String detailUrl;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Leaves all four fields null; a deserializer can create the instance this way and fill the
     * fields afterwards.
     */
    public NewsList() {
    }

    /**
     * Parameter order is thumbnail, title, date, detailUrl, which differs from the field
     * declaration order, so positional callers must follow this signature.
     */
    public NewsList(String thumbnail, String title, String date, String detailUrl) {
        this.thumbnail = thumbnail;
        this.title = title;
        this.date = date;
        this.detailUrl = detailUrl;
    }

    public String getDate() {
        return this.date;
    }

    public String getDetailUrl() {
        return this.detailUrl;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String toString() {
        return reflectionToString(this);
    }
}
