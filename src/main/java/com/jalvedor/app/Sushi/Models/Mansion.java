/*
 * Describes one property listing. Fields marked @Expose with @SerializedName are read from and
 * written to snake_case JSON keys such as built_year and mansion_name; the remaining fields carry
 * no annotations. When Gson is built to require @Expose, those unannotated fields are skipped and
 * must be filled through setters; otherwise Gson matches them by field name. Several values come
 * in two forms, such as rental_price_digit as a Long and rental_cny_price as a string, and nothing
 * here keeps the pairs consistent.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Mansion {


    /**
     * price and available are primitives, so a missing key leaves 0 and false rather than null. A
     * listing without a price therefore looks the same as one priced at zero.
     */
    @Expose
    @SerializedName("price")
    private long price;
    @Expose
    @SerializedName("available")
    private boolean available;
    @Expose
    @SerializedName("source")
    private String source;
    /**
     * age, floor, total_floor and builtYear are Integer wrappers and stay null when their keys are
     * absent; unboxing one into an int then throws NullPointerException.
     */
    @Expose
    @SerializedName("age")
    private Integer age;
    @Expose
    @SerializedName("floor")
    private Integer floor;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("total_floor")
    private Integer total_floor;
    /**
     * return_rate is text while return_rate_v holds a Double. They are set separately, and nothing
     * converts one into the other.
     */
    @Expose
    @SerializedName("return_rate")
    private String return_rate;
    @Expose
    @SerializedName("rental_price_digit")
    private Long rental_price_digit;
    @Expose
    @SerializedName("price_per_area_digit")
    private Long price_per_area_digit;

    @Expose
    @SerializedName("built_year")
    private Integer builtYear;
    @Expose
    @SerializedName("transportation")
    private String transportation;
    @Expose
    @SerializedName("area_info")
    private String areaInfo;
    @Expose
    @SerializedName("space")
    private String space;
    /**
     * The 0.0 initialisers run in the no-argument constructor, which Gson uses when one exists, so
     * landArea and return_rate_v stay 0.0 when their keys are absent. A setter or a JSON null can
     * still store null.
     */
    @Expose
    @SerializedName("land_area")
    private Double landArea = 0.0;

    @Expose
    @SerializedName("return_rate_v")
    private Double return_rate_v = 0.0;
    @Expose
    @SerializedName("mansion_name")
    private String mansionName;
    @Expose
    @SerializedName("agent")
    private String agent;
    @Expose
    @SerializedName("detailUrl")
    private String detailUrl;
    @Expose
    @SerializedName("layout")
    private String layout;
    @Expose
    @SerializedName("room_id")
    private String roomId;
    /**
     * updatedAt is a Long with no unit given here, while view_date is kept as text.
     */
    @Expose
    @SerializedName("updated_at")
    private Long updatedAt;
    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;
    @Expose
    @SerializedName("view_date")
    private String view_date;

    /**
     * price_per_area_jp is a text form kept beside price_per_area_digit, and nothing updates it
     * when the number changes.
     */
    private String price_per_area_jp;
    private boolean is_video;

    private String rental_cny_price;
    private String sales_price_cny;

    public String getPrice_per_area_jp() {
        return price_per_area_jp;
    }

    public void setPrice_per_area_jp(String price_per_area_jp) {
        this.price_per_area_jp = price_per_area_jp;
    }

    public String getView_date() {
        return view_date;
    }

    public void setView_date(String view_date) {
        this.view_date = view_date;
    }

    /**
     * isFavor and slod are declared after the accessors above but are ordinary instance fields
     * that default to false.
     */
    private boolean isFavor;
    private boolean slod;

    /**
     * tags reuses the tag type nested in EstateAllTypeItem rather than one declared here, so its
     * element type is shared with that class.
     */
    private List<EstateAllTypeItem.TagsDTO> tags;
    private String type;


    /**
     * savedDate is public as well as having a getter and setter, so it can be changed without
     * going through setSavedDate.
     */
    public String savedDate;


    public Mansion() {
    }

    public String getAddress() {
        return address;
    }



    public Integer getAge() {
        return age;
    }

    public String getAgent() {
        return agent;
    }

    public String getAreaInfo() {
        return areaInfo;
    }

    /**
     * getAvailable and isAvailable both return the same available field.
     */
    public boolean getAvailable() {
        return available;
    }

    public Integer getBuiltYear() {
        return builtYear;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public Integer getFloor() {
        return floor;
    }

    /**
     * getIsFavor and isFavor both read the one isFavor field.
     */
    public boolean getIsFavor() {
        return isFavor;
    }

    public Double getLandArea() {
        return landArea;
    }

    public String getLayout() {
        return layout;
    }

    public String getMansionName() {
        return mansionName;
    }

    public long getPrice() {
        return price;
    }

    public Long getPrice_per_area_digit() {
        return price_per_area_digit;
    }

    public String getRental_cny_price() {
        return rental_cny_price;
    }

    public Long getRental_price_digit() {
        return rental_price_digit;
    }

    public String getReturn_rate() {
        return return_rate;
    }

    public Double getReturn_rate_v() {
        return return_rate_v;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSales_price_cny() {
        return sales_price_cny;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public String getSource() {
        return source;
    }

    public String getSpace() {
        return space;
    }

    /**
     * Returns the stored list itself, not a copy, or null if no tags were set.
     */
    public List<EstateAllTypeItem.TagsDTO> getTags() {
        return tags;
    }
    public String getThumbnail() {
        return thumbnail;
    }

        public Integer getTotal_floor() {
        return total_floor;
    }

    public String getTransportation() {
        return transportation;
    }

    public String getType() {
        return type;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }



    public boolean isAvailable() {
        return available;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public boolean isSlod() {
        return slod;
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

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setBuiltYear(Integer builtYear) {
        this.builtYear = builtYear;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    /**
     * setFavor and setIsFavor both write isFavor, so a later call to either overwrites the earlier
     * one.
     */
    public void setFavor(boolean favor) {
        isFavor = favor;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setIsFavor(boolean isFavor) {
        this.isFavor = isFavor;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void setLandArea(Double landArea) {
        this.landArea = landArea;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMansionName(String mansionName) {
        this.mansionName = mansionName;
    }

    /**
     * Takes a primitive long, so null cannot be stored, and the value is 0 until set.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public void setPrice_per_area_digit(Long price_per_area_digit) {
        this.price_per_area_digit = price_per_area_digit;
    }

    public void setRental_cny_price(String rental_cny_price) {
        this.rental_cny_price = rental_cny_price;
    }

    public void setRental_price_digit(Long rental_price_digit) {
        this.rental_price_digit = rental_price_digit;
    }

    public void setReturn_rate(String return_rate) {
        this.return_rate = return_rate;
    }

    /**
     * Accepts null, which replaces the 0.0 default.
     */
    public void setReturn_rate_v(Double return_rate_v) {
        this.return_rate_v = return_rate_v;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSales_price_cny(String sales_price_cny) {
        this.sales_price_cny = sales_price_cny;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public void setSlod(boolean slod) {
        this.slod = slod;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setTags(List<EstateAllTypeItem.TagsDTO> tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotal_floor(Integer total_floor) {
        this.total_floor = total_floor;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }
    /**
     * Output is whatever reflectionToString builds for this object.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }




}
