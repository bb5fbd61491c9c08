package com.jalvedor.app.Sushi.RequestEntity;

/** Exchange-rate query for one base currency, such as "JPY". */
public class RequestCurrency {
    private String base;

    public RequestCurrency(String base) {
        this.base = base;
    }
}
