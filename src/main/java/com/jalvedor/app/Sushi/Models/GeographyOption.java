package com.jalvedor.app.Sushi.Models;

/** One area option: its code and display name. */
public class GeographyOption {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
