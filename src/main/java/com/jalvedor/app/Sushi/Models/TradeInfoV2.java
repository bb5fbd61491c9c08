/*
 * Has the same shape as TradeInfo but holds HistoryV2 elements. It declares no constructor, so
 * only the implicit no-argument one exists. It does not override toString, so printing it gives
 * Object's default class-and-hash form.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeInfoV2 {
    @SerializedName("tradeHistory")
    @Expose
    private List<HistoryV2> tradeHistory = null;
    @SerializedName("rentalHistory")
    @Expose
    private List<HistoryV2> rentalHistory = null;

    public List<HistoryV2> getRentalHistory() {
        return rentalHistory;
    }

    public List<HistoryV2> getTradeHistory() {
        return tradeHistory;
    }

    public void setRentalHistory(List<HistoryV2> rentalHistory) {
        this.rentalHistory = rentalHistory;
    }

    public void setTradeHistory(List<HistoryV2> tradeHistory) {
        this.tradeHistory = tradeHistory;
    }

}
