/*
 * Carries loan-simulation inputs (an interest value, a percentage and a year count) that Gson maps
 * to keys of the same names. toString is built by reflection for logging.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class LoanSim {

    /**
     * These are Double and Integer wrappers, so a missing key leaves null. Nothing here checks
     * ranges, so zero or negative values are stored as given.
     */
    @SerializedName("interest")
    @Expose
    private Double interest;
    @SerializedName("percentage")
    @Expose
    private Double percentage;
    @SerializedName("year")
    @Expose
    private Integer year;

    public LoanSim() {
    }


    public Double getInterest() {
        return interest;
    }

    public Double getPercentage() {
        return percentage;
    }

    public Integer getYear() {
        return year;
    }

    public void setInterest(Double interest) {
        this.interest = interest;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Output is whatever reflectionToString builds for this object.
     */
    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
