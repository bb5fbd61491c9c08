/*
 * Holds the same count, box, detail and stats as MansionCoordinates, plus a Ward read from the
 * "ward" key. The two classes share no supertype, so one cannot stand in for the other.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class MansionCoordinatesWithWard {

    /**
     * ward is not among the four constructor arguments, so it is null after either constructor
     * until setWard or Gson fills it.
     */
    @SerializedName("ward")
    @Expose
    private Ward ward;
    @SerializedName("count")
    @Expose
    private Integer count;
    /**
     * The empty-list defaults keep getBox and getDetail non-null unless a setter, the
     * four-argument constructor or a JSON null replaces them.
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

    public MansionCoordinatesWithWard() {
    }

    public MansionCoordinatesWithWard(Integer count, List<List<Double>> box, List<Detail> detail, Stats stats) {
        super();
        this.count = count;
        this.box = box;
        this.detail = detail;
        this.stats = stats;
    }

    public Ward getWard() {
        return ward;
    }

    public void setWard(Ward ward) {
        this.ward = ward;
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
