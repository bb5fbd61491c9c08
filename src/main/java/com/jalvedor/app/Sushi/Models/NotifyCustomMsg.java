package com.jalvedor.app.Sushi.Models;

/** Custom payload of a push message: the message type and the page to open. */
public class NotifyCustomMsg {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
