/*
 * Holds a video list query made of a category, a page, a per-page limit and a country. It is set
 * through one of two constructors or through the setters.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class VideoListReq {
    private String category;
    private int page;

    private int limit;

    /**
     * Takes country as the fourth argument; category and country are both Strings, so the compiler
     * accepts them swapped.
     */
    public VideoListReq(String category, int page, int limit,String country) {
        this.category = category;
        this.page = page;
        this.limit = limit;
        this.country = country;
    }

    private String country;

    public String getCategory() {
        return category;
    }

    public String getCountry() {
        return country;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "VideoListReq{" +
                "category='" + category + '\'' +
                ", page=" + page +
                ", limit=" + limit +
                '}';
    }

    /**
     * The three-argument form leaves country null, while the four-argument form sets it.
     */
    public VideoListReq(String category, int page, int limit) {
        this.category = category;
        this.page = page;
        this.limit = limit;
    }
}
