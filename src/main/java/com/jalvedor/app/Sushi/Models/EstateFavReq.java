/*
 * Carries a room id and an int type code for a favourite request. Because `type` is primitive, it
 * reads 0 until set.
 */
package com.jalvedor.app.Sushi.Models;

public class EstateFavReq {
    private String room_id;
    private int type;

    public String getRoom_id() {
        return room_id;
    }

    public int getType() {
        return type;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
