/*
 * Holds one page of Mansion results read from JSON: the current and last page numbers, the page's
 * items and a count string, reached through plain getters and setters.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class MansionPagerList {
    @SerializedName("current_page")
    @Expose
    private Integer currentPage;

    @SerializedName("last_page")
    @Expose
    private Integer lastPage;

    /**
     * Starts as an empty list, so a response with no detail key still gives a non-null list unless
     * setDetail is passed null.
     */
    @SerializedName("detail")
    @Expose
    private List<Mansion> detail = new ArrayList<Mansion>();

    /**
     * Carries no SerializedName or Expose, so Gson matches it by field name, and skips it when
     * Gson is built to require Expose.
     */
    private String count;

    public String getCount() {
        return count;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public List<Mansion> getDetail() {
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

    public void setDetail(List<Mansion> detail) {
        this.detail = detail;
    }

    public void setLastPage(Integer lastPage) {
        this.lastPage = lastPage;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
