/*
 * Describes one area entry mapped by Gson: id, name, average price, a buyRoom count, a return rate
 * string, a center as a list of doubles and a box as a list of lists of doubles. isSelected sits
 * beside these as a public flag with no Gson annotations.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class PrefDetail {
    @Expose
    @SerializedName("avgPrice")
    private Integer avgPrice;
    /**
     * Set to null explicitly, which matches the default; it stays null when the "box" key is
     * absent.
     */
    @Expose
    @SerializedName("box")
    private List<List<Double>> box = null;
    @Expose
    @SerializedName("buyRoom")
    private Integer buyRoom;
    @Expose
    @SerializedName("center")
    private List<Double> center = null;
    @Expose
    @SerializedName("id")
    private String id;
    public boolean isSelected = false;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("return_rate")
    private String returnRate;

    public Integer getAvgPrice() {
        return this.avgPrice;
    }

    public List<List<Double>> getBox() {
        return this.box;
    }

    public Integer getBuyRoom() {
        return this.buyRoom;
    }

    public List<Double> getCenter() {
        return this.center;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getReturnRate() {
        return this.returnRate;
    }

    public void setAvgPrice(Integer avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setBox(List<List<Double>> box) {
        this.box = box;
    }

    public void setBuyRoom(Integer buyRoom) {
        this.buyRoom = buyRoom;
    }

    public void setCenter(List<Double> center) {
        this.center = center;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String toString() {
        return reflectionToString(this);
    }
}
