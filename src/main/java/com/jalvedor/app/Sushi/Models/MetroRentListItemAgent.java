/*
 * Read-only agent name and logo; NewHouseAgent reuses it unchanged.
 */
package com.jalvedor.app.Sushi.Models;

public class MetroRentListItemAgent {
    private String name;
    private String logo;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
