package com.jalvedor.app.Sushi.RequestEntity;

public class CurrencyData {
    private String key;
    private String label;

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
