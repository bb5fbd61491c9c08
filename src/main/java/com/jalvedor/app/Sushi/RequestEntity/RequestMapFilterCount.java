/*
 * Sends a list of coordinate points together with a type string and a Condition filter, which Gson
 * maps to the keys points, type and filter. Unlike RequestCoordinates it has no limits and no ward
 * id, and points starts as null instead of an empty list. An instance is built empty for
 * deserialization or in one step by the three-argument constructor.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.Condition;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestMapFilterCount {
    @SerializedName("points")
    @Expose
    private List<List<Double>> points = null;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("filter")
    @Expose
    private Condition filter;

    public RequestMapFilterCount() {
    }

    /**
     *
     * @param type
     * @param points
     * @param filter
     */
    public RequestMapFilterCount(List<List<Double>> points, String type, Condition filter) {
        // The caller's list is stored by reference, so changing it after construction changes what
        // this request serializes.
        this.points = points;
        this.type = type;
        this.filter = filter;
    }

    /**
     *
     * @return
     * The filter
     */
    public Condition getFilter() {
        return filter;
    }

    /**
     *
     * @return
     * The points
     */
    public List<List<Double>> getPoints() {
        return points;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param filter
     * The filter
     */
    public void setFilter(Condition filter) {
        this.filter = filter;
    }

    /**
     *
     * @param points
     * The points
     */
    public void setPoints(List<List<Double>> points) {
        this.points = points;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
