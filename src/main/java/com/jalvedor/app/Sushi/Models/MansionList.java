/*
 * Holds a count and a list of Mansion entries read from the "count" and "detail" keys. detail
 * starts empty, so a response without that key yields an empty list.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class MansionList {

    @SerializedName("count")
    @Expose
    private Integer count;
    @SerializedName("detail")
    @Expose
    private List<Mansion> detail = new ArrayList<Mansion>();

    public MansionList() {
    }

    /**
     * count is stored as given and is not derived from detail.size(), so the two can differ.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<Mansion> getDetail() {
        return detail;
    }

    public void setDetail(List<Mansion> detail) {
        this.detail = detail;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

}
