/*
 * Holds one Double per currency code (CNY, EUR, JPY and USD), mapped by Gson from uppercase keys
 * of those names; the mixed-case field names matter only on the Java side.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Rates {
    /**
     * Any currency absent from the JSON stays null, so unboxing getCNY or its siblings without a
     * check throws NullPointerException.
     */
    @Expose
    @SerializedName("CNY")
    private Double cNY;
    @Expose
    @SerializedName("EUR")
    private Double eUR;
    @Expose
    @SerializedName("JPY")
    private Double jPY;
    @Expose
    @SerializedName("USD")
    private Double uSD;

    public Double getCNY() {
        return this.cNY;
    }

    public Double getEUR() {
        return this.eUR;
    }

    public Double getJPY() {
        return this.jPY;
    }

    public Double getUSD() {
        return this.uSD;
    }

    public void setCNY(Double cny) {
        this.cNY = cny;
    }

    public void setEUR(Double eur) {
        this.eUR = eur;
    }

    public void setJPY(Double jpy) {
        this.jPY = jpy;
    }

    public void setUSD(Double usd) {
        this.uSD = usd;
    }

    public String toString() {
        return reflectionToString(this);
    }
}
