/*
 * Groups the parts of one home-page payload: a banner list of AdItem, a news list of
 * HomePageNewMsgData, a single HomePageVipData, and a single HomePageEventData stored in activity.
 * Getters hand back the stored references as they are. The toString output nests each part's own
 * toString, so its text depends on those classes.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * 首页数据第一次请求
 */

public class HomePageDataOne {
    private ArrayList<AdItem> banner;
    private ArrayList<HomePageNewMsgData> news;
    private HomePageVipData vip;
    private HomePageEventData activity;

    public HomePageEventData getActivity() {
        return activity;
    }

    public ArrayList<AdItem> getBanner() {
        return banner;
    }

    public ArrayList<HomePageNewMsgData> getNews() {
        return news;
    }

    public HomePageVipData getVip() {
        return vip;
    }

    public void setActivity(HomePageEventData activity) {
        this.activity = activity;
    }

    public void setBanner(ArrayList<AdItem> banner) {
        this.banner = banner;
    }

    public void setNews(ArrayList<HomePageNewMsgData> news) {
        this.news = news;
    }

    public void setVip(HomePageVipData vip) {
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "HomePageDataOne{" +
                "banner=" + banner +
                ", news=" + news +
                ", vip=" + vip +
                ", activity=" + activity +
                '}';
    }
}
