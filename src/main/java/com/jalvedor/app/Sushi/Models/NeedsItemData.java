/*
 * Holds one needs entry with every numeric criterion as a primitive int. NeedsLogReq uses Integer,
 * so its criteria can be null; here an absent value reads as 0. A bound of 0 and an unset bound
 * therefore look the same. province and provinceName are separate Strings, and nothing keeps them
 * in step.
 */
package com.jalvedor.app.Sushi.Models;

public class NeedsItemData {

    private String province;
    private String provinceName;
    /**
     * createAtTime is a String, so no date parsing or time zone handling happens here.
     */
    private String createAtTime;
    private String id;
    private int count;
    private int purpose;
    private int room_count;
    private int min_area;
    private int house_type;
    private int max_area;
    /**
     * The min and max pairs are stored independently; nothing checks that min_price is at most
     * max_price or that min_area is at most max_area.
     */
    private int min_price;
    private int max_price;

    public int getMax_price() {
        return max_price;
    }

    public void setMax_price(int max_price) {
        this.max_price = max_price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCreateAtTime() {
        return createAtTime;
    }

    public void setCreateAtTime(String createAtTime) {
        this.createAtTime = createAtTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    public int getRoom_count() {
        return room_count;
    }

    public void setRoom_count(int room_count) {
        this.room_count = room_count;
    }

    public int getMin_area() {
        return min_area;
    }

    public void setMin_area(int min_area) {
        this.min_area = min_area;
    }

    public int getHouse_type() {
        return house_type;
    }

    public void setHouse_type(int house_type) {
        this.house_type = house_type;
    }

    public int getMax_area() {
        return max_area;
    }

    public void setMax_area(int max_area) {
        this.max_area = max_area;
    }

    public int getMin_price() {
        return min_price;
    }

    public void setMin_price(int min_price) {
        this.min_price = min_price;
    }
}
