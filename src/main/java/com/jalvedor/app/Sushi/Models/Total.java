/*
 * Holds an average price, an interest string and an average rent price. Gson annotations bind each
 * field to its JSON key.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Total {
    /**
     * The Double wrappers let a missing key stay null instead of 0.0. Callers must check for null
     * before unboxing, or a NullPointerException follows.
     */
    @SerializedName("avgPrice")
    @Expose
    private Double avgPrice;
    @SerializedName("interest")
    @Expose
    private String interest;
    @SerializedName("avgRentPrice")
    @Expose
    private Double avgRentPrice;
    /**
     * Gson uses this constructor when decoding, and it leaves all three fields null. The
     * three-argument constructor sets them all at once.
     */
    public Total() {
    }
    public Total(Double avgPrice, String interest, Double avgRentPrice) {
        super();
        this.avgPrice = avgPrice;
        this.interest = interest;
        this.avgRentPrice = avgRentPrice;
    }


    public Double getAvgPrice() {
        return avgPrice;
    }

    public Double getAvgRentPrice() {
        return avgRentPrice;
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

    public void setInterest(String interest) {
        this.interest = interest;
    }

    @Override
    public String toString() {
        // reflectionToString prints every field by reflection, null ones included.
        return reflectionToString(this);
    }
}
