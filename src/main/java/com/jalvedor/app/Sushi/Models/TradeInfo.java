/*
 * Pairs two lists of History records, one for trades and one for rentals. Gson annotations bind
 * them to the tradeHistory and rentalHistory JSON keys.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class TradeInfo {
    /**
     * The explicit null matches the default. If the key is absent from the JSON, the getter
     * returns null, not an empty list.
     */
    @SerializedName("tradeHistory")
    @Expose
    private List<History> tradeHistory = null;
    @SerializedName("rentalHistory")
    @Expose
    private List<History> rentalHistory = null;
    public TradeInfo() {
    }
    /**
     * Stores both lists by reference, without copying them and without null checks.
     */
    public TradeInfo(List<History> tradeHistory, List<History> rentalHistory ){
        super();
        this.tradeHistory = tradeHistory;
        this.rentalHistory = rentalHistory;
    }


    public List<History> getRentalHistory() {
        return rentalHistory;
    }

    public List<History> getTradeHistory() {
        return tradeHistory;
    }

    public void setRentalHistory(List<History> rentalHistory) {
        this.rentalHistory = rentalHistory;
    }

    public void setTradeHistory(List<History> tradeHistory) {
        this.tradeHistory = tradeHistory;
    }

    @Override
    public String toString() {
        // Built by reflection, so each History element is printed through its own toString.
        return reflectionToString(this);
    }
}
