/*
 * Search filter for rentals holding price and area bounds, room counts and wards, each mapped to a
 * snake_case JSON key by Gson's SerializedName, e.g. minPrice as min_rental_price. The no-arg
 * constructor keeps the defaults of 0 for minimums, -1 for maximums and null lists. Every field
 * carries Expose, which matters only when Gson is built to skip fields without it.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 租房条件的搜索模型类
 */
public class RentCondition {
    //数字务必使用引用类型，避免使用基本类型

    //最小价格
    @SerializedName("min_rental_price")
    @Expose
    private Integer minPrice = 0;

    //最大价格
    @SerializedName("max_rental_price")
    @Expose
    private Integer maxPrice = -1;

    //房间数
    @SerializedName("room_count")
    @Expose
    private List<Integer> roomCount = null;

    //最小面积
    @SerializedName("min_space")
    @Expose
    private  Integer minSpace=0;

    @SerializedName("max_space")
    @Expose
    //最大面积
    private Integer maxSpace=-1;

    //所属地区
    @SerializedName("wards")
    @Expose
    private List<String> wards = null;


    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getMaxSpace() {
        return maxSpace;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public Integer getMinSpace() {
        return minSpace;
    }

    public List<Integer> getRoomCount() {
        return roomCount;
    }

    public List<String> getWards() {
        return wards;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxSpace(Integer maxSpace) {
        this.maxSpace = maxSpace;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinSpace(Integer minSpace) {
        this.minSpace = minSpace;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to that list change this filter; with
     * Gson's default settings a null list is left out of the JSON.
     */
    public void setRoomCount(List<Integer> roomCount) {
        this.roomCount = roomCount;
    }

    public void setWards(List<String> wards) {
        this.wards = wards;
    }

    public RentCondition() {

    }

    /**
     * Arguments go straight into the fields with no checks, so a minimum above its maximum, or
     * null bounds, pass through unchanged.
     */
    public RentCondition(Integer minPrice, Integer maxPrice, List<Integer> roomCount, Integer minSpace, Integer maxSpace, List<String> wards) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.roomCount = roomCount;
        this.minSpace = minSpace;
        this.maxSpace = maxSpace;
        this.wards = wards;
    }
}
