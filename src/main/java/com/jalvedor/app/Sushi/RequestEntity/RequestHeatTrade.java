package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * Two plain strings sent as "sw" and "ne"; nothing here checks their format.
 */
public class RequestHeatTrade {
    @SerializedName("sw")
    @Expose
    private String sw;
    @SerializedName("ne")
    @Expose
    private String ne;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestHeatTrade() {
    }

    /**
     *
     * @param sw
     * @param ne
     */
    public RequestHeatTrade(String sw, String ne) {
        // sw comes first and ne second; both are strings, so swapping them still compiles.
        this.sw = sw;
        this.ne = ne;
    }

    /**
     *
     * @return
     * The ne
     */
    public String getNe() {
        return ne;
    }

    /**
     *
     * @return
     * The sw
     */
    public String getSw() {
        return sw;
    }

    /**
     *
     * @param ne
     * The ne
     */
    public void setNe(String ne) {
        this.ne = ne;
    }

    /**
     *
     * @param sw
     * The sw
     */
    public void setSw(String sw) {
        this.sw = sw;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
