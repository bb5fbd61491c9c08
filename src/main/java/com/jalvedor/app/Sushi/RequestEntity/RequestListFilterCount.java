/*
 * Pairs a ward id with a Condition filter, which Gson maps to the keys ward_id and filter. It can
 * be built empty for deserialization or filled in one step by the two-argument constructor.
 * toString reflects over both fields.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.Condition;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestListFilterCount {
    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("filter")
    @Expose
    private Condition filter;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestListFilterCount() {
    }

    /**
     *
     * @param filter
     * @param wardId
     */
    public RequestListFilterCount(String wardId, Condition filter) {
        // Both values are stored exactly as given. A null filter stays null and is not replaced
        // with an empty Condition.
        this.wardId = wardId;
        this.filter = filter;
    }

    /**
     *
     * @return
     * The filter
     */
    public Condition getFilter() {
        return filter;
    }

    /**
     *
     * @return
     * The wardId
     */
    public String getWardId() {
        return wardId;
    }

    /**
     *
     * @param filter
     * The filter
     */
    public void setFilter(Condition filter) {
        this.filter = filter;
    }

    /**
     *
     * @param wardId
     * The ward_id
     */
    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
