package com.jalvedor.app.Sushi.Models;

/**
 * Trade or rental history entry of a TradeInfoV2, read by HistoryRecordV2Adapter.
 */
public class HistoryV2 {
    // Same keys as History; kept as text, so a number or a string from the server both read.
    private String date;
    private String area;
    private String price;

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }

    public String getPrice() {
        return price;
    }
}
