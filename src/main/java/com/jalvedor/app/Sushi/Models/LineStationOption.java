package com.jalvedor.app.Sushi.Models;

public class LineStationOption {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
