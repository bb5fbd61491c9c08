package com.jalvedor.app.Sushi.Models;

/**
 * Item type codes; HOUSE, BUILDING and LAND are the AssetItem types 1, 2 and 3.
 */
public enum ItemType {
    ROOM(0),
    HOUSE(1),
    BUILDING(2),
    LAND(3);

    private final int type;

    ItemType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
