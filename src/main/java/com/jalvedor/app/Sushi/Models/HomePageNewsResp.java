/*
 * Holds a page number and a detail list of HomePageNewsData. page is a primitive int, so it reads
 * 0 when never set, while detail stays null.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/**
 * 首页 新闻
 */

public class HomePageNewsResp {
    private int page;
    private ArrayList<HomePageNewsData> detail;

    public ArrayList<HomePageNewsData> getDetail() {
        return detail;
    }

    public int getPage() {
        return page;
    }

    public void setDetail(ArrayList<HomePageNewsData> detail) {
        this.detail = detail;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public String toString() {
        return "HomePageNewsResp{" +
                "detail=" + detail +
                '}';
    }
}
