/*
 * Describes a community decoded from JSON with Gson, mostly by @SerializedName key, plus a
 * distance string that no annotation covers and that compareTo uses for ordering. parseCommunities
 * turns a JSON array into an array of instances. Lists of them can then be sorted by distance once
 * every element has a numeric distance set. Apart from that the class only stores values: getters
 * and setters copy references, and toString dumps all fields by reflection.
 */
package com.jalvedor.app.Sushi.Models;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Community implements Comparable<Community> {
    @SerializedName("sales_count")
    @Expose
    private Integer salesCount;
    @SerializedName("change_rate")
    @Expose
    private String changeRate;
    @SerializedName("mansion_id")
    @Expose
    private String mansionId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("center")
    @Expose
    private List<Double> center = null;
    @SerializedName("min_price")
    @Expose
    private Long minPrice;
    @SerializedName("max_price")
    @Expose
    private Long maxPrice;

    @SerializedName("min_space")
    @Expose
    private Integer minSpace;
    @SerializedName("max_space")
    @Expose
    private Integer maxSpace;
    @SerializedName("household_count")
    @Expose
    private Integer householdCount;
    /**
     * builtYear is a String here, while BuyRoom maps the same key to an Integer, so values from
     * the two classes cannot be compared without conversion.
     */
    @SerializedName("built_year")
    @Expose
    private String builtYear;
    @SerializedName("total_floor")
    @Expose
    private Integer totalFloor;
    @SerializedName("price_avg")
    @Expose
    private Integer priceAvg;
    @SerializedName("room_count")
    @Expose
    private Integer roomCount;
    @SerializedName("return_rate")
    @Expose
    private String returnRate;

    /**
     * distance has no annotation. A plain Gson still fills it from a JSON key named distance;
     * otherwise it stays null until setDistance is called. The 16-argument constructor leaves it
     * unset.
     */
    private String distance;

    public Community(){

    }

    /**
     * Arguments follow the field order and are stored as given, including the center list, which
     * is kept by reference.
     */
    public Community(Integer salesCount, String changeRate, String mansionId, String name, String address, List<Double> center, Long minPrice, Long maxPrice, Integer minSpace, Integer maxSpace, Integer householdCount, String builtYear, Integer totalFloor, Integer priceAvg, Integer roomCount, String returnRate) {
        this.salesCount = salesCount;
        this.changeRate = changeRate;
        this.mansionId = mansionId;
        this.name = name;
        this.address = address;
        this.center = center;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.minSpace = minSpace;
        this.maxSpace = maxSpace;
        this.householdCount = householdCount;
        this.builtYear = builtYear;
        this.totalFloor = totalFloor;
        this.priceAvg = priceAvg;
        this.roomCount = roomCount;
        this.returnRate = returnRate;
    }

    public static Community[] parseCommunities(String news) {
        Log.i("parseCommunities", news);
        Gson gson = new Gson();
        return gson.fromJson(news, Community[].class);
    }


    public Integer getSalesCount() {
        return salesCount;
    }

    public void setSalesCount(Integer salesCount) {
        this.salesCount = salesCount;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getMansionId() {
        return mansionId;
    }

    public void setMansionId(String mansionId) {
        this.mansionId = mansionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<Double> getCenter() {
        return center;
    }

    public void setCenter(List<Double> center) {
        this.center = center;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public Long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public Integer getMinSpace() {
        return minSpace;
    }

    public void setMinSpace(Integer minSpace) {
        this.minSpace = minSpace;
    }

    public Integer getMaxSpace() {
        return maxSpace;
    }

    public void setMaxSpace(Integer maxSpace) {
        this.maxSpace = maxSpace;
    }

    public Integer getHouseholdCount() {
        return householdCount;
    }

    public void setHouseholdCount(Integer householdCount) {
        this.householdCount = householdCount;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public Integer getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(Integer totalFloor) {
        this.totalFloor = totalFloor;
    }

    public Integer getPriceAvg() {
        return priceAvg;
    }

    public void setPriceAvg(Integer priceAvg) {
        this.priceAvg = priceAvg;
    }

    public Integer getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(Integer roomCount) {
        this.roomCount = roomCount;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    /**
     * Orders by distance parsed as an int on each call, smallest first, so "45" sorts before "120"
     * even though the strings compare the other way. For example, with this "120" and other "45",
     * the first test 120 > 45 returns 1. Equal numbers return 0. A null, empty, decimal or
     * non-numeric distance on either side makes parseInt throw NumberFormatException, so every
     * element must have an integer distance set before sorting.
     */
    @Override
    public int compareTo(@NonNull Community community) {
        if (Integer.parseInt(this.distance) > Integer.parseInt(community.distance)){
            return 1;
        }
        if (Integer.parseInt(this.distance) < Integer.parseInt(community.distance)){
            return -1;
        }
        return 0;
    }
}
