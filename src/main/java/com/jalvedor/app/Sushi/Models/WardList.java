/*
 * Describes one ward entry. It holds a string id, full and short names, a buyRoom count, a level,
 * a distance and several geometry lists. Gson annotations bind each field to a JSON key, and every
 * key matches its field name except mansion_box, which fills mansionBox. The getters and setters
 * read and write the fields directly, with no checks.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class WardList {
    @SerializedName("wardId")
    @Expose
    private String wardId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("singleName")
    @Expose
    private String singleName;
    @SerializedName("buyRoom")
    @Expose
    private Integer buyRoom;
    /**
     * box, location, matrix and mansion are List<Object>, so Gson fills them with whatever JSON
     * types arrive. Numbers arrive as Double, nested arrays as lists and objects as maps. Callers
     * must cast each element.
     */
    @SerializedName("box")
    @Expose
    private List<Object> box = null;
    @SerializedName("location")
    @Expose
    private List<Object> location = null;
    /**
     * A list of lists of Double, so a JSON value like [[1.0,2.0],[3.0,4.0]] maps to two inner
     * lists of two numbers each. Nothing here checks the inner lengths.
     */
    @SerializedName("mansion_box")
    @Expose
    private List<List<Double>> mansionBox = null;
    /**
     * center is a flat list of Doubles, and its length is taken as sent.
     */
    @SerializedName("center")
    @Expose
    private List<Double> center = null;
    @SerializedName("level")
    @Expose
    private Integer level;
    @SerializedName("matrix")
    @Expose
    private List<Object> matrix = null;
    @SerializedName("mansion")
    @Expose
    private List<Object> mansion = null;
    @SerializedName("distance")
    @Expose
    private Double distance;

    public WardList() {
    }

    /**
     * The arguments follow the field declaration order. Swapping neighbors of the same type, such
     * as box and location, would still compile but would store the data in the wrong fields.
     */
    public WardList(String wardId, String name, String singleName, Integer buyRoom, List<Object> box, List<Object> location, List<List<Double>> mansionBox, List<Double> center, Integer level, List<Object> matrix, List<Object> mansion, Double distance) {
        super();
        this.wardId = wardId;
        this.name = name;
        this.singleName = singleName;
        this.buyRoom = buyRoom;
        this.box = box;
        this.location = location;
        this.mansionBox = mansionBox;
        this.center = center;
        this.level = level;
        this.matrix = matrix;
        this.mansion = mansion;
        this.distance = distance;
    }



    public List<Object> getBox() {
        return box;
    }

    public Integer getBuyRoom() {
        return buyRoom;
    }

    public List<Double> getCenter() {
        return center;
    }

    public Double getDistance() {
        return distance;
    }

    public Integer getLevel() {
        return level;
    }

    public List<Object> getLocation() {
        return location;
    }

    public List<Object> getMansion() {
        return mansion;
    }

    public List<List<Double>> getMansionBox() {
        return mansionBox;
    }

    public List<Object> getMatrix() {
        return matrix;
    }

    public String getName() {
        return name;
    }

    public String getSingleName() {
        return singleName;
    }

    public String getWardId() {
        return wardId;
    }

    public void setBox(List<Object> box) {
        this.box = box;
    }

    public void setBuyRoom(Integer buyRoom) {
        this.buyRoom = buyRoom;
    }

    public void setCenter(List<Double> center) {
        this.center = center;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setLocation(List<Object> location) {
        this.location = location;
    }

    public void setMansion(List<Object> mansion) {
        this.mansion = mansion;
    }

    public void setMansionBox(List<List<Double>> mansionBox) {
        this.mansionBox = mansionBox;
    }

    public void setMatrix(List<Object> matrix) {
        this.matrix = matrix;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingleName(String singleName) {
        this.singleName = singleName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
