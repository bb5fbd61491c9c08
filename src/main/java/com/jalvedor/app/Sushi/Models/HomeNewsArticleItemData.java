/*
 * Carries one article's fields as strings plus a NewsCategory object, with getter and setter pairs
 * that store and return values exactly as given. Every value is kept as text, including the date
 * and the view count in total_view_counts, so any arithmetic or date handling must parse it first.
 * A field that was never set stays null.
 */
package com.jalvedor.app.Sushi.Models;

/**
 * NewsArticle 中每个文章的数据
 */

public class HomeNewsArticleItemData {
    private String _id;
    private String title;
    private String description;
    private String cover;
    private String date;
    private String url;
    private NewsCategory category;
    /**
     * Held as a String rather than a number, so callers must parse it. A null or non-numeric value
     * is returned unchanged.
     */
    private String total_view_counts;

    public NewsCategory getCategory() {
        return category;
    }

    public String getCover() {
        return cover;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_view_counts() {
        return total_view_counts;
    }

    public String getUrl() {
        return url;
    }

    public String get_id() {
        return _id;
    }

    public void setCategory(NewsCategory category) {
        this.category = category;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_view_counts(String total_view_counts) {
        this.total_view_counts = total_view_counts;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Quotes each string field, prints category through its own toString, and prints unset fields
     * as the word null.
     */
    @Override
    public String toString() {
        return "HomeNewsArticleItemData{" +
                "_id='" + _id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", cover='" + cover + '\'' +
                ", date='" + date + '\'' +
                ", url='" + url + '\'' +
                ", category=" + category +
                ", total_view_counts='" + total_view_counts + '\'' +
                '}';
    }
}
