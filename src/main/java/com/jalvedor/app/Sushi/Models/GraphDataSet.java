/*
 * Holds parallel series for a chart: string `label` entries, integer `district` and `city` values,
 * and double `mansion` values. Gson maps each field to the JSON key in its `@SerializedName`.
 * `@Expose` matters only when Gson is built to skip unexposed fields. Nothing checks that the
 * lists have equal length, so callers that index them together must keep them aligned.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class GraphDataSet {

    @SerializedName("label")
    @Expose
    private List<String> label = null;
    @SerializedName("district")
    @Expose
    private List<Integer> district = null;
    @SerializedName("city")
    @Expose
    private List<Integer> city = null;
    @SerializedName("mansion")
    @Expose
    private List<Double> mansion = null;

    public List<Integer> getCity() {
        return city;
    }

    public List<Integer> getDistrict() {
        return district;
    }

    public List<String> getLabel() {
        return label;
    }

    public List<Double> getMansion() {
        return mansion;
    }

    public void setCity(List<Integer> city) {
        this.city = city;
    }

    public void setDistrict(List<Integer> district) {
        this.district = district;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    public void setMansion(List<Double> mansion) {
        this.mansion = mansion;
    }

    @Override
    public String toString() {
        // Commons Lang's `reflectionToString` lists every field by reflection, including `mansion`
        // even when it is null.
        return reflectionToString(this);
    }

    /**
     * Sets three series and leaves `mansion` null, so readers of `getMansion` must handle null for
     * objects built this way.
     */
    public GraphDataSet(List<String> label, List<Integer> district, List<Integer> city) {
        this.label = label;
        this.district = district;
        this.city = city;
    }

    public GraphDataSet() {
    }
}
