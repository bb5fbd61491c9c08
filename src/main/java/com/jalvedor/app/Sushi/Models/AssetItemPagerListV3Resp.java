/*
 * Holds listings from a JSON object's data key. With no @SerializedName, Gson matches the field
 * name, and the list starts empty.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;
import java.util.List;

public class AssetItemPagerListV3Resp {

    private List<AssetItem> data = new ArrayList<>();

    public List<AssetItem> getData() {
        return data;
    }

    public void setData(List<AssetItem> data) {
        this.data = data;
    }
}
