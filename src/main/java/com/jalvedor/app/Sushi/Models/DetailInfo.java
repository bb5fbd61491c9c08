/*
 * Holds one listing's detail record as Gson reads it, with @SerializedName mapping snake_case JSON
 * keys to camelCase fields. It also holds two nested objects under phase_hold and phase_buy.
 * Values are only stored and returned: no getter parses, converts or validates anything, and
 * toString prints every field through reflection.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.HouseDetail.HoldStage;
import com.jalvedor.app.Sushi.Models.HouseDetail.PurchaseStage;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * No constructor is declared, so the implicit no-arg one leaves every field null until Gson or a
 * setter fills it. Every field is a reference type, so a missing key reads back as null rather
 * than zero.
 */
public class DetailInfo {

    @SerializedName("current_status")
    @Expose
    private String currentStatus;
    /**
     * The prices are Long, while floor counts and parking and other fees are Integer. Unboxing a
     * null from any of these getters throws NullPointerException.
     */
    @SerializedName("sales_price")
    @Expose
    private Long salesPrice;
    @SerializedName("price_per_area")
    @Expose
    private Long pricePerArea;
    @SerializedName("layout")
    @Expose
    private String layout;
    /**
     * space, both fees and balconySpace are kept as String, so any arithmetic on them needs the
     * caller to parse the text first.
     */
    @SerializedName("space")
    @Expose
    private String space;
    @SerializedName("floor")
    @Expose
    private Integer floor;
    @SerializedName("max_floor")
    @Expose
    private Integer maxFloor;
    @SerializedName("house_count")
    @Expose
    private Integer houseCount;
    @SerializedName("maintenance_fee")
    @Expose
    private String maintenanceFee;
    @SerializedName("management_fee")
    @Expose
    private String managementFee;
    @SerializedName("parking_fee")
    @Expose
    private Integer parkingFee;
    @SerializedName("parking_space")
    @Expose
    private Integer parkingSpace;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("structure")
    @Expose
    private String structure;
    @SerializedName("direction")
    @Expose
    private String direction;
    @SerializedName("anti_earthquake")
    @Expose
    private String antiEarthquake;
    @SerializedName("finished_time")
    @Expose
    private String finishedTime;
    @SerializedName("area_info")
    @Expose
    private String areaInfo;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("transportation")
    @Expose
    private String transportation;
    @SerializedName("other_fee")
    @Expose
    private Integer otherFee;
    @SerializedName("balcony_space")
    @Expose
    private String balconySpace;
    @SerializedName("phase_hold")
    @Expose
    private HoldStage phase_hold;
    @SerializedName("phase_buy")
    @Expose
    private PurchaseStage phase_buy;
    /**
     * updated_at is read straight into a Long with no conversion.
     */
    @SerializedName("updated_at")
    @Expose
    private Long updatedAt;


    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public String getAntiEarthquake() {
        return antiEarthquake;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public String getBalconySpace() {
        return balconySpace;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDirection() {
        return direction;
    }

    public String getFinishedTime() {
        return finishedTime;
    }

    public Integer getFloor() {
        return floor;
    }

    public Integer getHouseCount() {
        return houseCount;
    }

    public String getLayout() {
        return layout;
    }

    public String getMaintenanceFee() {
        return maintenanceFee;
    }

    public String getManagementFee() {
        return managementFee;
    }

    public Integer getMaxFloor() {
        return maxFloor;
    }

    public Integer getOtherFee() {
        return otherFee;
    }

    public Integer getParkingFee() {
        return parkingFee;
    }

    public Integer getParkingSpace() {
        return parkingSpace;
    }

    /**
     * Returns the nested object as stored, or null when phase_buy was absent.
     */
    public PurchaseStage getPhase_buy() {
        return phase_buy;
    }

    public HoldStage getPhase_hold() {
        return phase_hold;
    }

    public Long getPricePerArea() {
        return pricePerArea;
    }

    public Long getSalesPrice() {
        return salesPrice;
    }

    public String getSpace() {
        return space;
    }

    public String getStructure() {
        return structure;
    }

    public String getTransportation() {
        return transportation;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAntiEarthquake(String antiEarthquake) {
        this.antiEarthquake = antiEarthquake;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setBalconySpace(String balconySpace) {
        this.balconySpace = balconySpace;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setHouseCount(Integer houseCount) {
        this.houseCount = houseCount;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMaintenanceFee(String maintenanceFee) {
        this.maintenanceFee = maintenanceFee;
    }

    public void setManagementFee(String managementFee) {
        this.managementFee = managementFee;
    }

    public void setMaxFloor(Integer maxFloor) {
        this.maxFloor = maxFloor;
    }

    public void setOtherFee(Integer otherFee) {
        this.otherFee = otherFee;
    }

    public void setParkingFee(Integer parkingFee) {
        this.parkingFee = parkingFee;
    }

    public void setParkingSpace(Integer parkingSpace) {
        this.parkingSpace = parkingSpace;
    }

    public void setPhase_buy(PurchaseStage phase_buy) {
        this.phase_buy = phase_buy;
    }

    public void setPhase_hold(HoldStage phase_hold) {
        this.phase_hold = phase_hold;
    }

    public void setPricePerArea(Long pricePerArea) {
        this.pricePerArea = pricePerArea;
    }

    public void setSalesPrice(Long salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * reflectionToString walks all declared fields, including the two nested objects, so its
     * output grows with every field added here.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }

}
