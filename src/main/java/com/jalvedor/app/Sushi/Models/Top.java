/*
 * Carries one item as four strings: a thumbnail, a title, a date and a detail URL. The Gson
 * @SerializedName annotations fix each field's JSON key. The @Expose marks keep the fields
 * included when Gson is set to handle only exposed fields.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Top {
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;//縮圖
    @SerializedName("title")
    @Expose
    private String title;//標題
    @SerializedName("date")
    @Expose
    private String date;//日期
    @SerializedName("detailUrl")
    @Expose
    private String detailUrl;//進入網址
    /**
     * Gson uses this no-argument constructor when it is present and then sets the fields by
     * reflection. Until then every field is null.
     */
    public Top() {
    }
    public Top(String thumbnail, String title, String date, String detailUrl) {
        super();
        this.thumbnail = thumbnail;
        this.title = title;
        this.date = date;
        this.detailUrl = detailUrl;
    }
    public String getDate() {
        return date;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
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

    @Override
    public String toString() {
        // reflectionToString from Commons Lang lists every field by reflection, so a new field
        // appears in the output without changes here.
        return reflectionToString(this);
    }
}
