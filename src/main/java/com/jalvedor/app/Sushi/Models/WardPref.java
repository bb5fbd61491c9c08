/*
 * Holds a count plus two lists of PrefDetail, popular and detail. Gson annotations bind these to
 * JSON keys of the same names.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class WardPref {
    /**
     * count is an Integer read as sent. Nothing ties it to the sizes of the popular or detail
     * lists, and it is null when its key is missing.
     */
    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("popular")
    @Expose
    private List<PrefDetail> popular = null;
    @SerializedName("detail")
    @Expose
    private List<PrefDetail> detail = null;

    public Integer getCount() {
        return count;
    }

    public List<PrefDetail> getDetail() {
        return detail;
    }

    public List<PrefDetail> getPopular() {
        return popular;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDetail(List<PrefDetail> detail) {
        this.detail = detail;
    }

    public void setPopular(List<PrefDetail> popular) {
        this.popular = popular;
    }

    @Override
    public String toString() {
        // reflectionToString prints the count and both lists by reflection.
        return reflectionToString(this);
    }

}
