/*
 * Combines the banner list and the grouped placeholder slots of one response. Gson maps the banner
 * and placeholders keys to the fields by name, and either field is null when its key is absent.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.List;

public class BannerPlaceHolderResp {
    private List<AdItem> banner;
    private BannerAllPlaceHolderData placeholders;

    public List<AdItem> getBanner() {
        return banner;
    }

    public BannerAllPlaceHolderData getPlaceholders() {
        return placeholders;
    }

    public void setBanner(List<AdItem> banner) {
        this.banner = banner;
    }

    public void setPlaceholders(BannerAllPlaceHolderData placeholders) {
        this.placeholders = placeholders;
    }

    @Override
    public String toString() {
        return "BannerPlaceHolderResp{" +
                "banner=" + banner +
                ", placeholders=" + placeholders +
                '}';
    }
}
