/*
 * Describes a paged query for rooms by station: a list of station ids, a language code, and page
 * and per_page numbers. Gson writes them under those snake_case keys.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestRoomByStation {

    /**
     * The list reference is stored as passed, not copied, so later changes the caller makes to
     * that list show up in this request.
     */
    public RequestRoomByStation(List<String> stationId, String langCode, Integer page, Integer perPage) {
        this.stationId = stationId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
    }

    @SerializedName("station_id")
    @Expose
    private List<String> stationId;
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    /**
     * page and perPage are boxed Integers and may be null, and Gson by default leaves null fields
     * out of the JSON it writes.
     */
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;

    public String getLangCode() {
        return langCode;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public List<String> getStationId() {
        return stationId;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    public void setStationId(List<String> stationId) {
        this.stationId = stationId;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
