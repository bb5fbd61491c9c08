package com.jalvedor.app.Sushi.Models;

/** Latest message timestamps per message category. */
public class TimeStamp {
    private TimeStampData result;

    public TimeStampData getResult() {
        return result;
    }
}
