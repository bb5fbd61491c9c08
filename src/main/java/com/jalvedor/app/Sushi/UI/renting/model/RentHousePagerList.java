/*
 * Wraps one page of listing results: Gson fills currentPage, lastPage and the detail list from a
 * paged response, and count travels alongside without JSON annotations.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RentHousePagerList {

    @SerializedName("current_page")
    @Expose
    private Integer currentPage;
    @SerializedName("detail")
    @Expose
    private List<RentHouseListItemData> detail = new ArrayList<>();
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    /**
     * No annotations, so a Gson instance set to expose-only fields ignores count.
     */
    private String count;

    public String getCount() {
        return count;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<RentHouseListItemData> getDetail() {
        return detail;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setDetail(List<RentHouseListItemData> detail) {
        this.detail = detail;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }
}
