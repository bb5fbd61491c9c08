/*
 * Pairs one agent record with a list of room entries. Both fields start null, and the getter
 * returns the stored list itself, so a caller's edits show up here.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateExtendResp {
    private EstateExtendAgentData agent;
    private ArrayList<EstateExtendRoomItemData> room_info;

    public EstateExtendAgentData getAgent() {
        return agent;
    }

    public ArrayList<EstateExtendRoomItemData> getRoom_info() {
        return room_info;
    }

    public void setAgent(EstateExtendAgentData agent) {
        this.agent = agent;
    }

    public void setRoom_info(ArrayList<EstateExtendRoomItemData> room_info) {
        this.room_info = room_info;
    }
}
