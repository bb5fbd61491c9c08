/*
 * Holds one heat summary: integer `min`, `max` and `avg` values and a `data` list of double lists.
 * Gson maps each field to its `@SerializedName` key. `toString` prints every field by reflection
 * through Commons Lang.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class HeatTrade {
    @SerializedName("avg")
    @Expose
    private Integer avg;
    @SerializedName("max")
    @Expose
    private Integer max;
    @SerializedName("min")
    @Expose
    private Integer min;
    /**
     * Starts as an empty list, so an object made by the no-argument constructor returns a non-null
     * list. The four-argument constructor or `setData` can still put null here.
     */
    @SerializedName("data")
    @Expose
    private List<List<Double>> data = new ArrayList<>();

    public Integer getAvg() {
        return avg;
    }

    public List<List<Double>> getData() {
        return data;
    }

    public Integer getMax() {
        return max;
    }

    public Integer getMin() {
        return min;
    }

    public void setAvg(Integer avg) {
        this.avg = avg;
    }

    public void setData(List<List<Double>> data) {
        this.data = data;
    }

    public void setMax(Integer max) {
        this.max = max;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    /**
     * Parameters come in the order min, max, avg, which differs from the field declaration order.
     * Passing three Integers positionally in the wrong order would compile and silently swap them.
     */
    public HeatTrade(Integer min, Integer max, Integer avg, List<List<Double>> data) {
        this.min = min;
        this.max = max;
        this.avg = avg;
        this.data = data;
    }

    public HeatTrade() {
    }
}
