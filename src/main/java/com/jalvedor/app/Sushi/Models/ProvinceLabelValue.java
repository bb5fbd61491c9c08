package com.jalvedor.app.Sushi.Models;

public class ProvinceLabelValue {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
