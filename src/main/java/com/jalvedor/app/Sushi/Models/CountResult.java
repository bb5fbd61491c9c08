package com.jalvedor.app.Sushi.Models;

/** Number of listings matching a filter. */
public class CountResult {
    private int count;

    public int getCount() {
        return count;
    }
}
