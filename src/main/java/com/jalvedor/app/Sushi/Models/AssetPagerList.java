/*
 * Carries one page of listings together with the paging figures sent with it: total count, current
 * page, last page and page size. Gson fills it through the annotated keys, or callers build it
 * with the five-argument constructor. The getters and setters only read and write fields.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class AssetPagerList {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * Empty by default, so a response without a detail key yields an empty page rather than null.
     */
    @SerializedName("detail")
    @Expose
    private List<AssetItem> detail = new ArrayList<>();
    @SerializedName("current_page")
    @Expose
    private Integer currentPage;
    @SerializedName("last_page")
    @Expose
    private Integer lastPage;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;

    /**
     * Stores the given list itself rather than a copy, so later changes to the caller's list show
     * up in this page. Passing null leaves detail null.
     */
    public AssetPagerList(Integer count, List<AssetItem> detail, Integer currentPage, Integer lastPage, Integer perPage) {
        this.count = count;
        this.detail = detail;
        this.currentPage = currentPage;
        this.lastPage = lastPage;
        this.perPage = perPage;
    }

    public AssetPagerList() {
    }

    public Integer getCount() {
        return count;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<AssetItem> getDetail() {
        return detail;
    }

    public Integer getLastPage() {
        return lastPage;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setDetail(List<AssetItem> detail) {
        this.detail = detail;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
