/*
 * Holds one property listing that Gson reads from and writes to JSON, each annotated field bound
 * to a snake_case key by @SerializedName. An item is filled by Gson, by the two-argument
 * constructor (which sets only room_id and mansion_name), or field by field through the setters.
 * Every getter and setter only reads or writes its own field. A few fields start with defaults
 * (available true, is_favor false, landArea "0", source a fixed code), and those survive only when
 * the JSON leaves the key out. clone gives a shallow copy, and toString prints every field by
 * reflection.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class AssetItem implements Cloneable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("age")
    @Expose
    private Integer age;

    @SerializedName("area_info")
    @Expose
    private String areaInfo;
    @SerializedName("available")
    @Expose
    private Boolean available = Boolean.TRUE;
    @SerializedName("built_year")
    @Expose
    private Integer builtYear;
    @SerializedName("floor")
    @Expose
    private Integer floor;
    @SerializedName("is_favor")
    @Expose
    private Boolean is_favor = Boolean.FALSE;
    @SerializedName("layout")
    @Expose
    private String layout;
    @SerializedName("mansion_name")
    @Expose
    private String mansion_name;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("room_id")
    @Expose
    private String room_id;

    @SerializedName("view_date")
    @Expose
    private String view_date;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("type") @Expose private Integer type;
    @SerializedName("total_floor") @Expose private Integer totalFloor;
    @SerializedName("updated_at") @Expose private Long updatedAt;
    @SerializedName("agent") @Expose private String agent;
    @SerializedName("land_area")
    @Expose
    private String landArea = "0";
    @SerializedName("space")
    @Expose
    private String space;
    @SerializedName("transportation")
    @Expose
    private String transportation;
    @SerializedName("detailUrl")
    @Expose
    private String detailUrl;
    /**
     * Falls back to a fixed code when the JSON omits source; setSource can replace it with
     * anything, including null.
     */
    @SerializedName("source")
    @Expose
    //default
    private String source = "0003";
    /**
     * The return rate arrives twice, as a number under return_rate_v and as text under
     * return_rate. Nothing here keeps the two in step, so setting one leaves the other unchanged.
     */
    @SerializedName("return_rate_v")
    @Expose
    private Double returnRateValue;
    @SerializedName("return_rate")
    @Expose
    private String returnRate;

    private String rental_cny_price;
    private String sales_price_cny;
    /**
     * Primitive flags, so they read false until set and can never hold null.
     */
    private boolean is_video;
    private boolean sold;

    /**
     * Public as well as reachable through getSavedDate and setSavedDate, so code can change it
     * directly without the setter.
     */
    public String savedDate;

    private String price_per_area_jp;

    /**
     * The list is stored and returned as is, so the caller of setTags and getTags shares one list
     * object with this item.
     */
    private List<EstateAllTypeItem.TagsDTO> tags;

    public String getRental_cny_price() {
        return rental_cny_price;
    }

    public void setRental_cny_price(String rental_cny_price) {
        this.rental_cny_price = rental_cny_price;
    }

    public List<EstateAllTypeItem.TagsDTO> getTags() {
        return tags;
    }

    public void setTags(List<EstateAllTypeItem.TagsDTO> tags) {
        this.tags = tags;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }


    public String getReturnRate() {
        return returnRate;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public Double getReturnRateValue() {
        return returnRateValue;
    }

    public void setReturnRateValue(Double returnRateValue) {
        this.returnRateValue = returnRateValue;
    }


    public String getPrice_per_area_jp() {
        return price_per_area_jp;
    }

    public void setPrice_per_area_jp(String price_per_area_jp) {
        this.price_per_area_jp = price_per_area_jp;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getTransportation() {
        return transportation;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isSold() {
        return sold;
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getSales_price_cny() {
        return sales_price_cny;
    }

    public void setSales_price_cny(String sales_price_cny) {
        this.sales_price_cny = sales_price_cny;
    }

    /**
     * Sets only the identifier and name. Every other field keeps its initializer or its Java
     * default, so price, tags and the rest stay null.
     */
    public AssetItem(String room_id, String mansion_name){
        this.room_id = room_id;
        this.mansion_name = mansion_name;
    }

    /**
     * Lets Gson and callers create an empty item. Because Gson uses a no-argument constructor when
     * one exists, the field initializers above apply before JSON values are written in.
     */
    public AssetItem() {

    }

    /**
     * Object.clone copies each field reference, so the copy shares the tags list with the
     * original. The Strings and boxed numbers it also shares cannot be changed in place. Since the
     * class implements Cloneable, super.clone does not throw here, and the catch branch that would
     * return null is not reached.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AssetItem copy = null;
        try {
            copy = (AssetItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * Numeric forms read from the _digit keys, stored apart from the text field price_per_area_jp;
     * this class never derives one form from the other.
     */
    @SerializedName("price_per_area_digit")
    @Expose
    private Long price_per_area_digit;

    @SerializedName("rental_price_digit")
    @Expose
    private Long rental_price_digit;


    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    public Boolean getAvailable() {
        return available;
    }

    public Integer getBuiltYear() {
        return builtYear;
    }

    public Integer getFloor() {
        return floor;
    }

    public Boolean getIs_favor() {
        return is_favor;
    }

    public String getLayout() {
        return layout;
    }

    public String getMansion_name() {
        return mansion_name;
    }

    public Double getPrice() {
        return price;
    }

    public String getAgent() {
        return agent;
    }

    public Integer getType() {
        return type;
    }

    public Integer getTotalFloor() {
        return totalFloor;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public String getLandArea() {
        return landArea;
    }

    public Long getPrice_per_area_digit() {
        return price_per_area_digit;
    }

    public Long getRental_price_digit() {
        return rental_price_digit;
    }

    public String getView_date() {
        return view_date;
    }

    public void setView_date(String view_date) {
        this.view_date = view_date;
    }

    /**
     * reflectionToString walks every declared field, so new fields show up in the output without
     * editing this method.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAreaInfo(String areaInfo) {
        this.areaInfo = areaInfo;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public void setBuiltYear(Integer builtYear) {
        this.builtYear = builtYear;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setIs_favor(Boolean is_favor) {
        this.is_favor = is_favor;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMansion_name(String mansion_name) {
        this.mansion_name = mansion_name;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTotalFloor(Integer totalFloor) {
        this.totalFloor = totalFloor;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setPrice_per_area_digit(Long price_per_area_digit) {
        this.price_per_area_digit = price_per_area_digit;
    }

    public void setRental_price_digit(Long rental_price_digit) {
        this.rental_price_digit = rental_price_digit;
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }
}
