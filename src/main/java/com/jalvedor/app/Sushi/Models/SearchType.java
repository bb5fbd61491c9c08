package com.jalvedor.app.Sushi.Models;

/** Favorite list kinds: housing, or buildings and land. */
public enum SearchType {
    HOUSING(1),
    BUILDING_LAND(2);

    private final int type;

    SearchType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
