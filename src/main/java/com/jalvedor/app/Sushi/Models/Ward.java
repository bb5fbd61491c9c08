/*
 * Groups a list of ParentList entries and a list of WardList entries. Gson annotations bind each
 * list to its JSON key.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Ward {
    @SerializedName("parentList")
    @Expose
    private List<ParentList> parentList = null;
    /**
     * Both lists start null and stay null when their key is missing, so callers need a null check
     * before iterating.
     */
    @SerializedName("wardList")
    @Expose
    private List<WardList> wardList = null;

    public Ward() {
    }

    public Ward(List<ParentList> parentList, List<WardList> wardList) {
        super();
        this.parentList = parentList;
        this.wardList = wardList;
    }

    public List<ParentList> getParentList() {
        return parentList;
    }

    public List<WardList> getWardList() {
        return wardList;
    }

    public void setParentList(List<ParentList> parentList) {
        this.parentList = parentList;
    }

    public void setWardList(List<WardList> wardList) {
        this.wardList = wardList;
    }

    @Override
    public String toString() {
        // Built by reflection, so each list element is printed through its own toString.
        return reflectionToString(this);
    }
}
