/*
 * Wraps a set of listings with location data: a count, a box given as nested lists of doubles, a
 * list of Detail entries and a Stats object. Gson maps each one to the key of the same name.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class MansionCoordinates {

    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * box and detail start as empty lists, so a freshly built object, or one read from JSON
     * without those keys, returns empty lists rather than null.
     */
    @SerializedName("box")
    @Expose
    private List<List<Double>> box = new ArrayList<List<Double>>();
    @SerializedName("detail")
    @Expose
    private List<Detail> detail = new ArrayList<Detail>();
    @SerializedName("stats")
    @Expose
    private Stats stats;

    public MansionCoordinates() {
    }

    /**
     * The four-argument form stores the given lists themselves, so passing null replaces the empty
     * defaults with null.
     */
    public MansionCoordinates(Integer count, List<List<Double>> box, List<Detail> detail, Stats stats) {
        super();
        this.count = count;
        this.box = box;
        this.detail = detail;
        this.stats = stats;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public List<List<Double>> getBox() {
        return box;
    }

    public void setBox(List<List<Double>> box) {
        this.box = box;
    }

    public List<Detail> getDetail() {
        return detail;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    public Stats getStats() {
        return stats;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
