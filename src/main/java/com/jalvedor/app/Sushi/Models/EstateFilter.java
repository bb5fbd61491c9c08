/*
 * Gathers optional search bounds and codes for filtering listings: house type, purpose and room
 * count, plus minimum and maximum age, area and price. Every field is a boxed `Integer`, so null
 * can mean a criterion was left out, which an int default of 0 could not express. Setters store
 * each value as given, with no check that a minimum stays at or below its maximum.
 */
package com.jalvedor.app.Sushi.Models;

public class EstateFilter {
    /**
     * This is a numeric code, not a name; what each number selects is decided outside this class.
     */
    private Integer house_type;
    private Integer max_age;
    private Integer max_area;
    private Integer max_price;
    private Integer min_age;
    private Integer min_area;
    private Integer min_price;
    private Integer purpose;
    private Integer room_count;

    public Integer getHouse_type() {
        return house_type;
    }

    public Integer getMax_age() {
        return max_age;
    }

    public Integer getMax_area() {
        return max_area;
    }

    public Integer getMax_price() {
        return max_price;
    }

    public Integer getMin_age() {
        return min_age;
    }

    public Integer getMin_area() {
        return min_area;
    }

    public Integer getMin_price() {
        return min_price;
    }

    public Integer getPurpose() {
        return purpose;
    }

    public Integer getRoom_count() {
        return room_count;
    }

    /**
     * Accepts null, which clears the criterion.
     */
    public void setHouse_type(Integer house_type) {
        this.house_type = house_type;
    }

    public void setMax_age(Integer max_age) {
        this.max_age = max_age;
    }

    public void setMax_area(Integer max_area) {
        this.max_area = max_area;
    }

    public void setMax_price(Integer max_price) {
        this.max_price = max_price;
    }

    public void setMin_age(Integer min_age) {
        this.min_age = min_age;
    }

    public void setMin_area(Integer min_area) {
        this.min_area = min_area;
    }

    public void setMin_price(Integer min_price) {
        this.min_price = min_price;
    }

    public void setPurpose(Integer purpose) {
        this.purpose = purpose;
    }

    public void setRoom_count(Integer room_count) {
        this.room_count = room_count;
    }
}
