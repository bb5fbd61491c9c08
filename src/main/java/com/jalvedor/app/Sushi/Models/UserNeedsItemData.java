/*
 * Holds one record of user needs. Area and price are UserNeedsThreeType values, while house type,
 * province, purpose and room count are UserNeedsItemType values. A count, a date and an id
 * complete the record. There are no annotations, so a mapper that works from field names would use
 * these snake_case names, such as house_type and room_count, as keys. The accessors only read and
 * write the fields.
 */
package com.jalvedor.app.Sushi.Models;

public class UserNeedsItemData {
    private UserNeedsThreeType area;
    /**
     * count is an Integer, so it can be null. Unboxing it to an int without a check would throw
     * NullPointerException.
     */
    private Integer count;
    /**
     * The date is kept as raw text, with no parsing or format check. Any ordering or comparison is
     * left to the caller.
     */
    private String date ;
    private UserNeedsItemType house_type;
    private String id ;
    private UserNeedsThreeType price;
    private UserNeedsItemType province;
    private UserNeedsItemType purpose;
    private UserNeedsItemType room_count;

    public UserNeedsThreeType getArea() {
        return area;
    }

    public Integer getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public UserNeedsItemType getHouse_type() {
        return house_type;
    }

    public String getId() {
        return id;
    }

    public UserNeedsThreeType getPrice() {
        return price;
    }

    public UserNeedsItemType getProvince() {
        return province;
    }

    public UserNeedsItemType getPurpose() {
        return purpose;
    }

    public UserNeedsItemType getRoom_count() {
        return room_count;
    }

    public void setArea(UserNeedsThreeType area) {
        this.area = area;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHouse_type(UserNeedsItemType house_type) {
        this.house_type = house_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(UserNeedsThreeType price) {
        this.price = price;
    }

    public void setProvince(UserNeedsItemType province) {
        this.province = province;
    }

    public void setPurpose(UserNeedsItemType purpose) {
        this.purpose = purpose;
    }

    public void setRoom_count(UserNeedsItemType room_count) {
        this.room_count = room_count;
    }
}
