/*
 * Describes a query over map coordinates: a list of points, a type string, an optional ward id,
 * point and circle limits, and a Condition filter. Gson maps each field to its JSON key through
 * @SerializedName. The two constructors differ only in whether wardId is set. points starts as an
 * empty ArrayList, but either constructor or setPoints replaces it with the caller's list, which
 * may be null. toString reflects over all fields through commons-lang.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.Condition;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestCoordinates {
    @SerializedName("point_limit")
    @Expose
    private Integer pointLimit;
    @SerializedName("circle_limit")
    @Expose
    private Integer circleLimit;
    /**
     * Each inner list holds the coordinates of one point as Doubles. The outer list is kept by
     * reference, so later changes to the caller's list show up in this request.
     */
    @SerializedName("points")
    @Expose
    private List<List<Double>> points = new ArrayList<>();
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Unlike the snake_case keys around it, this field goes out under the camelCase key wardId.
     */
    @SerializedName("wardId")
    @Expose
    private String wardId;
    @SerializedName("filter")
    @Expose
    private Condition filter;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestCoordinates() {
    }

    public RequestCoordinates(String langCode, Integer pointLimit, Integer circleLimit, List<List<Double>> points, String type, String wardId, Condition filter) {
        this.pointLimit = pointLimit;
        this.circleLimit = circleLimit;
        this.points = points;
        this.type = type;
        this.wardId = wardId;
        this.filter = filter;
    }

    /**
     * Same as the fuller constructor except that wardId is not set, so it stays null. Under Gson's
     * default settings a null field is left out of the JSON.
     */
    public RequestCoordinates(String langCode, Integer pointLimit, Integer circleLimit, List<List<Double>> points, String type, Condition filter) {
        this.pointLimit = pointLimit;
        this.circleLimit = circleLimit;
        this.points = points;
        this.type = type;
        this.filter = filter;
    }

    /**
     *
     * @return
     * The circleLimit
     */
    public Integer getCircleLimit() {
        return circleLimit;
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
     * The pointLimit
     */
    public Integer getPointLimit() {
        return pointLimit;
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
     * @return
     * The wardId
     */
    public String getWardId() {
        return wardId;
    }

    /**
     *
     * @param circleLimit
     * The circle_limit
     */
    public void setCircleLimit(Integer circleLimit) {
        this.circleLimit = circleLimit;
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
     * @param pointLimit
     * The point_limit
     */
    public void setPointLimit(Integer pointLimit) {
        this.pointLimit = pointLimit;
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

    /**
     *
     * @param wardId
     * The wardId
     */
    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    /**
     * reflectionToString prints every field, including the nested point lists and the filter's own
     * toString output.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
