/*
 * Holds one ward entry (ward id, name and a single-form name), mapped by Gson from the keys
 * "wardId", "name" and "singleName", with @Expose on each.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class ParentList {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("singleName")
    private String singleName;
    @Expose
    @SerializedName("wardId")
    private String wardId;

    public ParentList() {
    }

    /**
     * Takes wardId first, then name and singleName, unlike the field order, so positional
     * arguments must follow this signature.
     */
    public ParentList(String wardId, String name, String singleName) {
        this.wardId = wardId;
        this.name = name;
        this.singleName = singleName;
    }

    public String getName() {
        return this.name;
    }

    public String getSingleName() {
        return this.singleName;
    }

    public String getWardId() {
        return this.wardId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSingleName(String singleName) {
        this.singleName = singleName;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public String toString() {
        // reflectionToString prints every field by reflection.
        return reflectionToString(this);
    }
}
