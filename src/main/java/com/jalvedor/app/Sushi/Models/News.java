/*
 * Wraps a news payload of two lists, mapped by Gson from the JSON keys "list" and "top" through
 * @SerializedName; @Expose keeps both included when Gson is set to serialize only exposed fields.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class News {
    @Expose
    @SerializedName("list")
    private List<NewsList> newsList;
    @Expose
    @SerializedName("top")
    private List<Top> top;

    /**
     * Both lists start null, so callers must check before iterating.
     */
    public News() {
        this.top = null;
        this.newsList = null;
    }

    public News(List<Top> top, List<NewsList> newsList) {
        this.top = top;
        this.newsList = newsList;
    }

    public List<NewsList> getNewsList() {
        return this.newsList;
    }

    public List<Top> getTop() {
        return this.top;
    }

    public void setNewsList(List<NewsList> newsList) {
        this.newsList = newsList;
    }

    public void setTop(List<Top> top) {
        this.top = top;
    }

    public String toString() {
        // Commons Lang builds the string by reflection over every field.
        return reflectionToString(this);
    }
}
