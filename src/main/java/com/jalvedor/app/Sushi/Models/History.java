/*
 * Holds one past record: a `date` string, an `area` string and an `Integer` price, bound by Gson
 * to the JSON keys `date`, `area` and `price`.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class History {
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("area")
    @Expose
    private String area;
    /**
     * This is a boxed `Integer`, so it can be null when absent, and unboxing it without a check
     * would throw.
     */
    @SerializedName("price")
    @Expose
    private Integer price;

    public String getArea() {
        return area;
    }

    public String getDate() {
        return date;
    }

    public Integer getPrice() {
        return price;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    /**
     * The argument order is date, area, price.
     */
    public History(String date, String area, Integer price) {
        this.date = date;
        this.area = area;
        this.price = price;
    }

    public History() {
    }
}
