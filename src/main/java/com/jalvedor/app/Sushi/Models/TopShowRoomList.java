/*
 * Groups a list of Mansion rooms under display, key and index values. Gson annotations map these
 * from JSON keys of the same names.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class TopShowRoomList {
    @SerializedName("display")
    @Expose
    private String display;
    @SerializedName("key")
    @Expose
    private String key;
    /**
     * index is an Integer rather than an int, so it stays null when the JSON key is absent.
     * Unboxing it without a check would throw NullPointerException.
     */
    @SerializedName("index")
    @Expose
    private Integer index;
    @SerializedName("rooms")
    @Expose
    private List<Mansion> rooms;
    public TopShowRoomList() {
    }
    /**
     * Every argument is stored as given, with no null checks. The rooms list is kept by reference,
     * so the caller and this object share one list.
     */
    public TopShowRoomList(String display, String key, Integer index, List<Mansion> rooms) {
        super();
        this.display = display;
        this.key = key;
        this.index = index;
        this.rooms = rooms;

    }


    public String getDisplay() {
        return display;
    }

    public Integer getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public List<Mansion> getRooms() {
        return rooms;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setRooms(List<Mansion> rooms) {
        this.rooms = rooms;
    }

    @Override
    public String toString() {
        // Built by reflection over all fields, so the rooms list is printed through the element
        // type's own toString.
        return reflectionToString(this);
    }
}
