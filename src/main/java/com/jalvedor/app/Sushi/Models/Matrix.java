/*
 * Holds one cell of a price grid: average sale price, average rent price, an interest string and a
 * count, each read from the JSON key of the same name. The fields are boxed, so any key missing
 * from the data stays null and must be checked before it is used as a number.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Matrix {
    @SerializedName("avgPrice")
    @Expose
    private Double avgPrice;
    @SerializedName("avgRentPrice")
    @Expose
    private Double avgRentPrice;
    @SerializedName("interest")
    @Expose
    private String interest;
    @SerializedName("count")
    @Expose
    private Integer count;

    public Double getAvgPrice() {
        return avgPrice;
    }

    public Double getAvgRentPrice() {
        return avgRentPrice;
    }

    public Integer getCount() {
        return count;
    }

    public String getInterest() {
        return interest;
    }

    public void setAvgPrice(Double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setAvgRentPrice(Double avgRentPrice) {
        this.avgRentPrice = avgRentPrice;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    /**
     * Assigns the four values as given, nulls included.
     */
    public Matrix(Double avgPrice, Double avgRentPrice, String interest, Integer count) {
        this.avgPrice = avgPrice;
        this.avgRentPrice = avgRentPrice;
        this.interest = interest;
        this.count = count;
    }

    /**
     * Leaves every field null.
     */
    public Matrix() {
    }
}
