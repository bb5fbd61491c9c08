package com.jalvedor.app.Sushi.Models;

/** Exchange rates for one base currency. */
public class Currency {
    private Rates rates;

    public Rates getRates() {
        return rates;
    }
}
