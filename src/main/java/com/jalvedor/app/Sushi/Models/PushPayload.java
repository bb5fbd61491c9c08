/*
 * Carries a push payload mapped by Gson from the keys "topListUpdated", "newRoomArrived",
 * "newRoomCount" and "roomId", each marked @Expose. The three numeric fields are boxed Integers,
 * so an absent key leaves null rather than 0, and callers should check for null before unboxing.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class PushPayload {
    @Expose
    @SerializedName("newRoomArrived")
    private Integer newRoomArrived;
    @Expose
    @SerializedName("newRoomCount")
    private Integer newRoomCount;
    @Expose
    @SerializedName("roomId")
    private String roomId;
    @Expose
    @SerializedName("topListUpdated")
    private Integer topListUpdated;

    public PushPayload() {
    }

    /**
     * Argument order is topListUpdated, newRoomArrived, newRoomCount, roomId, which differs from
     * the field declaration order.
     */
    public PushPayload(Integer topListUpdated, Integer newRoomArrived, Integer newRoomCount, String roomId) {
        this.topListUpdated = topListUpdated;
        this.newRoomArrived = newRoomArrived;
        this.newRoomCount = newRoomCount;
        this.roomId = roomId;
    }

    public Integer getNewRoomArrived() {
        return this.newRoomArrived;
    }

    public Integer getNewRoomCount() {
        return this.newRoomCount;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public Integer getTopListUpdated() {
        return this.topListUpdated;
    }

    public void setNewRoomArrived(Integer newRoomArrived) {
        this.newRoomArrived = newRoomArrived;
    }

    public void setNewRoomCount(Integer newRoomCount) {
        this.newRoomCount = newRoomCount;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTopListUpdated(Integer topListUpdated) {
        this.topListUpdated = topListUpdated;
    }

    public String toString() {
        // Prints all four fields by reflection.
        return reflectionToString(this);
    }
}
