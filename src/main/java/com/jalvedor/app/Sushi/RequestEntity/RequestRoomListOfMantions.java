/*
 * Wraps a list of mansion ids as the single mansion_ids JSON field, storing the list by reference
 * rather than copying it.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestRoomListOfMantions {
    public RequestRoomListOfMantions(List<String> mansionIds) {
        this.mansionIds = mansionIds;
    }

    @SerializedName("mansion_ids")
    @Expose
    private List<String> mansionIds;
}
