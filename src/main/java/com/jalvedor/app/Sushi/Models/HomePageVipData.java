/*
 * Holds two strings, image and href, for a home-page VIP block; both are returned exactly as set
 * and stay null until set.
 */
package com.jalvedor.app.Sushi.Models;

/**
 * 首页vip模块
 */

public class HomePageVipData {
    private String image;
    private String href;

    public String getHref() {
        return href;
    }

    public String getImage() {
        return image;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public String toString() {
        return "HomePageVipData{" +
                "image='" + image + '\'' +
                ", href='" + href + '\'' +
                '}';
    }
}
