/*
 * Read-only int min and max pair, each 0 when never set.
 */
package com.jalvedor.app.Sushi.Models;

public class UserNeedsThreeType {
    private int min;
    private int max;

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }
}
