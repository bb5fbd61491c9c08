/*
 * Holds needs criteria as nullable fields with getters, setters and a toString. Every number is a
 * boxed Integer, so null marks a criterion as not given. With Gson's default settings, null fields
 * are left out when the object is written to JSON, so only the criteria that were set appear.
 * Passing a getter's null result where an int is expected unboxes it and throws
 * NullPointerException.
 */
package com.jalvedor.app.Sushi.Models;

public class NeedsLogReq {

    private String province;
    private Integer purpose;
    private Integer room_count;
    private Integer min_area;
    private Integer max_area;
    private Integer min_price;
    private Integer max_price;
    private Integer house_type;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getPurpose() {
        return purpose;
    }

    public void setPurpose(Integer purpose) {
        this.purpose = purpose;
    }

    public Integer getRoom_count() {
        return room_count;
    }

    public void setRoom_count(Integer room_count) {
        this.room_count = room_count;
    }

    public Integer getMin_area() {
        return min_area;
    }

    public void setMin_area(Integer min_area) {
        this.min_area = min_area;
    }

    public Integer getMax_area() {
        return max_area;
    }

    public void setMax_area(Integer max_area) {
        this.max_area = max_area;
    }

    public Integer getMin_price() {
        return min_price;
    }

    public void setMin_price(Integer min_price) {
        this.min_price = min_price;
    }

    public Integer getMax_price() {
        return max_price;
    }

    public void setMax_price(Integer max_price) {
        this.max_price = max_price;
    }

    public Integer getHouse_type() {
        return house_type;
    }

    public void setHouse_type(Integer house_type) {
        this.house_type = house_type;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declaration, with house_type right after
        // province, and a null number prints as null.
        return "NeedsLogReq{" +
                "province='" + province + '\'' +
                ", house_type=" + house_type +
                ", purpose=" + purpose +
                ", room_count=" + room_count +
                ", min_area=" + min_area +
                ", max_area=" + max_area +
                ", min_price=" + min_price +
                ", max_price=" + max_price +
                '}';
    }
}
