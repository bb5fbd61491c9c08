/*
 * Describes one room listing decoded from JSON with Gson, where each @SerializedName gives the
 * JSON key a field is read from and written to. Every field is a wrapper type, so a key missing
 * from the JSON leaves that field null, except return_rate_v, which starts at 0.0. Two String
 * fields carry no annotations and are set only by code, or by Gson when their names match a JSON
 * key and the Gson instance is not limited to @Expose fields. Accessors do no conversion apart
 * from getSource, which substitutes a fixed code for null.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class BuyRoom {
    @SerializedName("room_id")
    @Expose
    private String roomId;

    @SerializedName("room_name")
    @Expose
    private String roomName;

    @SerializedName("updated_at")
    @Expose
    private Long updated_at;

    @SerializedName("layout")
    @Expose
    private String layout;

    @SerializedName("space")
    @Expose
    private String space;

    @SerializedName("floor")
    @Expose
    private Integer floor;

    @SerializedName("total_floor")
    @Expose
    private Integer totalFloor;

    @SerializedName("price")
    @Expose
    private Long price;

    @SerializedName("price_per_area_digit")
    @Expose
    private Long price_per_area_digit;

    @SerializedName("detailUrl")
    @Expose
    private String detailUrl;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("agent")
    @Expose
    private String agent;

    @SerializedName("is_favor")
    @Expose
    private Boolean isFav;

    @SerializedName("area_info")
    @Expose
    private String areaInfo;

    @SerializedName("built_year")
    @Expose
    private Integer builtYear;

    @SerializedName("rental_price_digit")
    @Expose
    private Long rental_price_digit;

    @SerializedName("return_rate")
    @Expose
    private String returnRate;

    /**
     * Starts at 0.0 so that, when Gson builds the object through the implicit no-arg constructor
     * and the JSON lacks this key, getReturn_rate_v returns a number rather than null. An explicit
     * JSON null still overwrites it with null.
     */
    @SerializedName("return_rate_v")
    @Expose
    private Double return_rate_v = 0.0;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    private String sales_price_cny;

    private String rental_cny_price;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Long getRental_price_digit() {
        return rental_price_digit;
    }

    public void setRental_price_digit(Long rental_price_digit) {
        this.rental_price_digit = rental_price_digit;
    }

    public Integer getBuiltYear() {
        return builtYear;
    }

    public void setBuiltYear(Integer builtYear) {
        this.builtYear = builtYear;
    }

    /**
     * getIsFav/setIsFav and getFav/setFav below read and write the same isFav field, so either
     * pair sees the other's changes.
     */
    public Boolean getIsFav() {
        return isFav;
    }

    public void setIsFav(Boolean isFav) {
        this.isFav = isFav;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public Integer getFloor() {
        return floor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public Integer getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(Integer totalFloor) {
        this.totalFloor = totalFloor;
    }

    /**
     * Never returns null: an unset source falls back to the literal "0003". setSource(null) still
     * stores null, and getSource keeps substituting.
     */
    public String getSource() {
        if (this.source == null)
            return "0003";
        else
            return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Long updated_at) {
        this.updated_at = updated_at;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public Boolean getFav() {
        return isFav;
    }

    public void setFav(Boolean fav) {
        isFav = fav;
    }

    public Long getPrice_per_area_digit() {
        return price_per_area_digit;
    }

    public void setPrice_per_area_digit(Long price_per_area_digit) {
        this.price_per_area_digit = price_per_area_digit;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public Double getReturn_rate_v() {
        return return_rate_v;
    }

    public void setReturn_rate_v(Double return_rate_v) {
        this.return_rate_v = return_rate_v;
    }

    public String getSales_price_cny() {
        return sales_price_cny;
    }

    public void setSales_price_cny(String sales_price_cny) {
        this.sales_price_cny = sales_price_cny;
    }

    public String getRental_cny_price() {
        return rental_cny_price;
    }

    public void setRental_cny_price(String rental_cny_price) {
        this.rental_cny_price = rental_cny_price;
    }

    /**
     * reflectionToString walks every instance field by reflection, including the two unannotated
     * ones, so new fields appear without editing this method.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
