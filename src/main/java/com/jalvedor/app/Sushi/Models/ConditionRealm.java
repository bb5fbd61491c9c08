package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * 筛选条件Model
 */
public class ConditionRealm extends RealmObject {

    @SerializedName("return_rate")
    @Expose
    private Integer returnRate;
    @SerializedName("max_price")
    @Expose
    private Integer maxPrice;
    @SerializedName("min_price")
    @Expose
    private Integer minPrice;
    /**
     * Room counts are held as RealmInt objects inside a RealmList. The list starts null, not
     * empty.
     */
    @SerializedName("room_count")
    @Expose
    private RealmList<RealmInt> roomCount = null;
    @SerializedName("max_space")
    @Expose
    private Integer maxSpace;
    @SerializedName("min_space")
    @Expose
    private Integer minSpace;
    @SerializedName("max_age")
    @Expose
    private Integer maxAge;
    @SerializedName("min_age")
    @Expose
    private Integer minAge;
    @SerializedName("wards")
    @Expose
    private RealmList<RealmString> wards = null;

    /**
     * Realm needs a public no-arg constructor. Both lists start null here, so callers must
     * null-check them before use.
     */
    public ConditionRealm() {
        roomCount=null;
        wards=null;
    }

    /**
     * The list arguments are stored as the given references.
     */
    public ConditionRealm(Integer returnRate, Integer maxPrice, Integer minPrice, RealmList<RealmInt> roomCount,
            Integer maxSpace, Integer minSpace, Integer maxAge, Integer minAge, RealmList<RealmString> wards) {
        this.returnRate = returnRate;
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
        this.roomCount = roomCount;
        this.maxSpace = maxSpace;
        this.minSpace = minSpace;
        this.maxAge = maxAge;
        this.minAge = minAge;
        this.wards = wards;
    }

    /**
     *
     * @return
     * The returnRate
     */
    public Integer getReturnRate() {
        return returnRate;
    }

    /**
     *
     * @param returnRate
     * The return_rate
     */
    public void setReturnRate(Integer returnRate) {
        this.returnRate = returnRate;
    }

    /**
     *
     * @return
     * The maxPrice
     */
    public Integer getMaxPrice() {
        return maxPrice;
    }

    /**
     *
     * @param maxPrice
     * The max_price
     */
    public void setMaxPrice(Integer maxPrice) {
        this.maxPrice = maxPrice;
    }

    /**
     *
     * @return
     * The minPrice
     */
    public Integer getMinPrice() {
        return minPrice;
    }

    /**
     *
     * @param minPrice
     * The min_price
     */
    public void setMinPrice(Integer minPrice) {
        this.minPrice = minPrice;
    }

    /**
     *
     * @return
     * The roomCount
     */
    public RealmList<RealmInt> getRoomCount() {
        return roomCount;
    }

    /**
     *
     * @param roomCount
     * The room_count
     */
    public void setRoomCount(RealmList<RealmInt> roomCount) {
        this.roomCount = roomCount;
    }

    /**
     *
     * @return
     * The maxSpace
     */
    public Integer getMaxSpace() {
        return maxSpace;
    }

    /**
     *
     * @param maxSpace
     * The max_space
     */
    public void setMaxSpace(Integer maxSpace) {
        this.maxSpace = maxSpace;
    }

    /**
     *
     * @return
     * The minSpace
     */
    public Integer getMinSpace() {
        return minSpace;
    }

    /**
     *
     * @param minSpace
     * The min_space
     */
    public void setMinSpace(Integer minSpace) {
        this.minSpace = minSpace;
    }

    /**
     *
     * @return
     * The maxAge
     */
    public Integer getMaxAge() {
        return maxAge;
    }

    /**
     *
     * @param maxAge
     * The max_age
     */
    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    /**
     *
     * @return
     * The minAge
     */
    public Integer getMinAge() {
        return minAge;
    }

    /**
     *
     * @param minAge
     * The min_age
     */
    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    /**
     *
     * @return
     * The wards
     */
    public RealmList<RealmString> getWards() {
        return wards;
    }

    /**
     *
     * @param wards
     * The wards
     */
    public void setWards(RealmList<RealmString> wards) {
        this.wards = wards;
    }

    /**
     * Prints only returnRate, maxPrice, maxAge and the number of room counts. Unset Integers print
     * as "null". If roomCount is not set, its count also prints as "null".
     */
    @Override
    public String toString(){
        return getReturnRate()+"\n"+
                getMaxPrice()+"\n"+
                getMaxAge()+"\n"+
                (getRoomCount() == null ? null : Integer.valueOf(getRoomCount().size()));
    }
}
