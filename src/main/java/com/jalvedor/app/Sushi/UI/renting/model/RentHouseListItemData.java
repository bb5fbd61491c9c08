/*
 * Holds one rental listing as Gson maps it from JSON: each @SerializedName key fills the field
 * beside it, and plain getters and setters pass the values to the rest of the app. Primitive
 * fields (available, is_favor, isFavor, price) become false or 0 when their key is missing,
 * because the implicit no-arg constructor runs first; boxed fields stay null, so callers of the
 * Integer, Long and Double getters must allow for null. savedDate is the one field with no JSON
 * annotations, and toString prints every field by reflection.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RentHouseListItemData {
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("agent")
    @Expose
    private String agent;

    @SerializedName("area_info")
    @Expose
    private String areaInfo;
    /**
     * Primitive boolean, so a payload without "available" leaves it false rather than null;
     * getAvailable and isAvailable both read this same field.
     */
    @SerializedName("available")
    @Expose
    private boolean  available;
    @SerializedName("building_name")
    @Expose
    private String building_name;
    /**
     * builtYear and built_ym come from two separate keys and are never derived from each other
     * here; each is null when its own key is absent.
     */
    @SerializedName("built_year")
    @Expose
    private Integer builtYear;
    @SerializedName("built_ym")
    @Expose
    private Integer built_ym;
    @SerializedName("deposit_money")
    @Expose
    private String deposit_money;
    @SerializedName("detailUrl")
    @Expose
    private String detailUrl;
    @SerializedName("estate_id")
    @Expose
    private String estate_id;

    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("is_favor")
    @Expose
    private boolean is_favor;
    /**
     * isFavor is the field read by getIsFavor and isFavor and written by both setFavor and
     * setIsFavor; is_favor is reached only through isIs_favor and setIs_favor, so code must pick
     * one pair of accessors and keep to it.
     */
    @SerializedName("is_favor")
    @Expose
    private boolean isFavor;
    @SerializedName("key_money")
    @Expose
    private String key_money;
    @SerializedName("layout")
    @Expose
    private String layout;
    @SerializedName("layout_count")
    @Expose
    private String layout_count;
    @SerializedName("mansion_name")
    @Expose
    private String mansionName;
    /**
     * Primitive long, so a missing "price" key reads back as 0, while the boxed
     * price_per_area_digit and rental_price_digit stay null in the same case.
     */
    @SerializedName("price")
    @Expose
    private long price;
    @SerializedName("price_per_area_digit")
    @Expose
    private Long price_per_area_digit;
    @SerializedName("rental_price")
    @Expose
    private Integer rental_price;
    @SerializedName("rental_price_digit")
    @Expose
    private Long rental_price_digit;
    @SerializedName("return_rate")
    @Expose
    private String return_rate;

    /**
     * The 0.0 initializer runs in the implicit constructor, so when the key is absent
     * getReturn_rate_v returns 0.0 instead of null; an explicit JSON null still overwrites it with
     * null.
     */
    @SerializedName("return_rate_v")
    @Expose
    private Double return_rate_v  = 0.0;
    @SerializedName("room_id")
    @Expose
    private String roomId;
    @SerializedName("room_type")
    @Expose
    private Integer room_type;

    public String savedDate;

    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("space")
    @Expose
    private Double space;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    @SerializedName("total_floor")
    @Expose
    private Integer total_floor;
    @SerializedName("translated_building_name")
    @Expose
    private String translated_building_name;
    @SerializedName("transportation")
    @Expose
    private String transportation;
    @SerializedName("updated_at")
    @Expose
    private Integer updated_at;
    @SerializedName("usable_area")
    @Expose
    private String usable_area;
    @SerializedName("_id")
    @Expose
    private  String _id;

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
     * Returns the same field as isAvailable, so either name gives the same value.
     */
    public boolean getAvailable() {
        return available;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public Integer getBuiltYear() {
        return builtYear;
    }

    public Integer getBuilt_ym() {
        return built_ym;
    }

    public String getDeposit_money() {
        return deposit_money;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getEstate_id() {
        return estate_id;
    }


    public String getFloor() {
        return floor;
    }

    /**
     * Reads isFavor, not is_favor; a value set only through setIs_favor is not seen here.
     */
    public boolean getIsFavor() {
        return isFavor;
    }

    public String getKey_money() {
        return key_money;
    }

    public String getLayout() {
        return layout;
    }

    public String getLayout_count() {
        return layout_count;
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

    public Integer getRental_price() {
        return rental_price;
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

    public Integer getRoom_type() {
        return room_type;
    }

    public String getSavedDate() {
        return savedDate;
    }

    public String getSource() {
        return source;
    }

    public Double getSpace() {
        return space;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Integer getTotal_floor() {
        return total_floor;
    }

    public String getTranslated_building_name() {
        return translated_building_name;
    }

    public String getTransportation() {
        return transportation;
    }

    public Integer getUpdated_at() {
        return updated_at;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Same value as getAvailable.
     */
    public boolean isAvailable() {
        return available;
    }

    /**
     * Same value as getIsFavor.
     */
    public boolean isFavor() {
        return isFavor;
    }

    /**
     * The only getter for is_favor, which is separate from isFavor.
     */
    public boolean isIs_favor() {
        return is_favor;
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

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public void setBuiltYear(Integer builtYear) {
        this.builtYear = builtYear;
    }

    public void setBuilt_ym(Integer built_ym) {
        this.built_ym = built_ym;
    }

    public void setDeposit_money(String deposit_money) {
        this.deposit_money = deposit_money;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setEstate_id(String estate_id) {
        this.estate_id = estate_id;
    }

    /**
     * Writes isFavor exactly as setIsFavor does; is_favor is left unchanged.
     */
    public void setFavor(boolean favor) {
        isFavor = favor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Same effect as setFavor.
     */
    public void setIsFavor(boolean favor) {
        isFavor = favor;
    }

    /**
     * The only setter that writes is_favor.
     */
    public void setIs_favor(boolean is_favor) {
        this.is_favor = is_favor;
    }

    public void setKey_money(String key_money) {
        this.key_money = key_money;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setLayout_count(String layout_count) {
        this.layout_count = layout_count;
    }

    public void setMansionName(String mansionName) {
        this.mansionName = mansionName;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setPrice_per_area_digit(Long price_per_area_digit) {
        this.price_per_area_digit = price_per_area_digit;
    }

    public void setRental_price(Integer rental_price) {
        this.rental_price = rental_price;
    }

    public void setRental_price_digit(Long rental_price_digit) {
        this.rental_price_digit = rental_price_digit;
    }

    public void setReturn_rate(String return_rate) {
        this.return_rate = return_rate;
    }

    public void setReturn_rate_v(Double return_rate_v) {
        this.return_rate_v = return_rate_v;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoom_type(Integer room_type) {
        this.room_type = room_type;
    }

    public void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSpace(Double space) {
        this.space = space;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotal_floor(Integer total_floor) {
        this.total_floor = total_floor;
    }

    public void setTranslated_building_name(String translated_building_name) {
        this.translated_building_name = translated_building_name;
    }

    public void setTransportation(String transportation) {
        this.transportation = transportation;
    }

    public void setUpdated_at(Integer updated_at) {
        this.updated_at = updated_at;
    }

    public void setUsable_area(String usable_area) {
        this.usable_area = usable_area;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Commons Lang builds the text by reflecting over every instance field, including
        // savedDate and the two favourite flags, and prints null fields as "<null>".
        return reflectionToString(this);
    }
}
