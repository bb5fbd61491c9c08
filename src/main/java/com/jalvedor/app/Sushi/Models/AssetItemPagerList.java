/*
 * Wraps the list of listings that Gson reads from a JSON object's detail key.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AssetItemPagerList {

    /**
     * Starts as an empty list, so getDetail returns an empty list rather than null when the key is
     * absent.
     */
    @SerializedName("detail")
    @Expose
    private List<AssetItem> detail = new ArrayList<>();

    public List<AssetItem> getDetail() {
        return detail;
    }

    public void setDetail(List<AssetItem> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return "AssetItemPagerList{" +
                "detail=" + detail +
                '}';
    }
}
