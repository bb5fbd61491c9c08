/*
 * Holds a set of filter values for Gson to map to and from JSON using the snake_case keys in the
 * annotations. These are bounds on price, space, land space and age, a return rate, lists of room
 * counts and wards, and living and investment integers. Instances come either from Gson through
 * the no-argument constructor, which keeps the field initializers for any absent keys, or from one
 * of two full constructors. toString dumps every field through reflection.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Condition {

    /**
     * Expose marks each field for Gson when exclusion of unannotated fields is turned on, and
     * SerializedName binds the field to its snake_case JSON key. Renaming the Java field leaves
     * the JSON unchanged, but changing the key does not.
     */
    @Expose
    @SerializedName("return_rate")
    private Integer returnRate;
    /**
     * Each min bound starts at 0 and each matching max bound at -1. returnRate, minAge and maxAge
     * have no initializer and stay null until set.
     */
    @Expose
    @SerializedName("min_price")
    private Integer minPrice = 0;
    @Expose
    @SerializedName("max_price")
    private Integer maxPrice = -1;
    /**
     * The lists start null rather than empty, so callers of getRoomCount or getWards must handle
     * null when no list was supplied.
     */
    @Expose
    @SerializedName("room_count")
    private List<Integer> roomCount = null;
    @Expose
    @SerializedName("min_space")
    private Integer minSpace = 0;
    @Expose
    @SerializedName("max_space")
    private Integer maxSpace = -1;
    @Expose
    @SerializedName("min_age")
    private Integer minAge;
    @Expose
    @SerializedName("max_age")
    private Integer maxAge;
    @Expose
    @SerializedName("wards")
    private List<String> wards = null;
    @Expose
    @SerializedName("min_land_space")
    private Integer minLandSpace = 0;
    @Expose
    @SerializedName("max_land_space")
    private Integer maxLandSpace = -1;
    @Expose
    @SerializedName("living")
    private Integer living = 0;
    @Expose
    @SerializedName("investment")
    private Integer investment = 0;

    /**
     * No args constructor for use in serialization
     *
     */
    public Condition() {
    }

    /**
     * Sets the nine core criteria and forces living and investment to 0. minLandSpace and
     * maxLandSpace are not parameters, so they keep their initial 0 and -1.
     */
    public Condition(Integer returnRate, Integer minPrice, Integer maxPrice, List<Integer> roomCount, Integer minSpace, Integer maxSpace, Integer minAge, Integer maxAge, List<String> wards) {
        this.returnRate = returnRate;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.roomCount = roomCount;
        this.minSpace = minSpace;
        this.maxSpace = maxSpace;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.wards = wards;
        this.living = 0;
        this.investment = 0;
    }

    /**
     * Works like the shorter constructor but takes living and investment explicitly, so passing
     * null here stores null instead of the 0 default. The land-space bounds again keep 0 and -1.
     */
    public Condition(Integer returnRate, Integer minPrice, Integer maxPrice, List<Integer> roomCount, Integer minSpace, Integer maxSpace, Integer minAge, Integer maxAge, List<String> wards, Integer living, Integer investment) {
        this.returnRate = returnRate;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.roomCount = roomCount;
        this.minSpace = minSpace;
        this.maxSpace = maxSpace;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.wards = wards;
        this.living = living;
        this.investment = investment;
    }

    public Integer getInvestment() {
        return investment;
    }

    public Integer getLiving() {
        return living;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMaxLandSpace() {
        return maxLandSpace;
    }

    public Integer getMaxPrice() {
        return maxPrice;
    }

    public Integer getMaxSpace() {
        return maxSpace;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public Integer getMinLandSpace() {
        return minLandSpace;
    }

    public Integer getMinPrice() {
        return minPrice;
    }

    public Integer getMinSpace() {
        return minSpace;
    }

    public Integer getReturnRate() {
        return returnRate;
    }

    public List<Integer> getRoomCount() {
        return roomCount;
    }

    public List<String> getWards() {
        return wards;
    }

    public void setInvestment(Integer investment) {
        this.investment = investment;
    }

    public void setLiving(Integer living) {
        this.living = living;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setMaxLandSpace(Integer maxLandSpace) {
        this.maxLandSpace = maxLandSpace;
    }

    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMaxSpace(Integer maxSpace) {
        this.maxSpace = maxSpace;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public void setMinLandSpace(Integer minLandSpace) {
        this.minLandSpace = minLandSpace;
    }

    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    public void setMinSpace(Integer minSpace) {
        this.minSpace = minSpace;
    }

    public void setReturnRate(Integer returnRate) {
        this.returnRate = returnRate;
    }

    public void setRoomCount(List<Integer> roomCount) {
        this.roomCount = roomCount;
    }

    public void setWards(List<String> wards) {
        this.wards = wards;
    }

    @Override
    public String toString() {
        // reflectionToString walks this object's fields reflectively, so new fields appear in the
        // output without editing this method.
        return reflectionToString(this);
    }
}
