/*
 * Holds three lists of HomeNewsArticleItemData under the keys hot, carousel and normal, each with
 * a plain getter and setter. Nothing is copied or checked: a getter returns the same list object
 * the setter stored, so changes made through it show up here, and a list that was never set stays
 * null.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * NewsArticle 中的 detail
 */

public class HomeNewsArticleDataResp {
    private ArrayList<HomeNewsArticleItemData> hot;
    private ArrayList<HomeNewsArticleItemData> carousel;
    private ArrayList<HomeNewsArticleItemData> normal;

    public ArrayList<HomeNewsArticleItemData> getCarousel() {
        return carousel;
    }

    public ArrayList<HomeNewsArticleItemData> getHot() {
        return hot;
    }

    public ArrayList<HomeNewsArticleItemData> getNormal() {
        return normal;
    }

    public void setCarousel(ArrayList<HomeNewsArticleItemData> carousel) {
        this.carousel = carousel;
    }

    public void setHot(ArrayList<HomeNewsArticleItemData> hot) {
        this.hot = hot;
    }

    public void setNormal(ArrayList<HomeNewsArticleItemData> normal) {
        this.normal = normal;
    }

    @Override
    public String toString() {
        return "HomeNewsArticleDataResp{" +
                "hot=" + hot +
                ", carousel=" + carousel +
                ", normal=" + normal +
                '}';
    }
}
