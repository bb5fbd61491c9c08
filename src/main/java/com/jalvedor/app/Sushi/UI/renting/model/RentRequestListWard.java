/*
 * Builds the request body for a page of listings: each constructor sets a different group of ward,
 * language, paging, filter, type list, agent, user, rental flag and sort fields, and setters can
 * change any of them afterwards. Gson writes the annotated fields under their keys and leaves null
 * ones out by default. The boxed page and perPage can be null, and the primitive rental flag is
 * false unless it is passed in or set. toString dumps every field, including the nested filter and
 * sort, for logging.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.RequestEntity.SortEntity;

import java.util.ArrayList;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RentRequestListWard {

    @SerializedName("ward_id")
    @Expose
    private String wardId;

    @SerializedName("lang_code")
    @Expose
    private String langCode;

    @SerializedName("rental")
    @Expose
    private boolean rental;
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;
    /**
     * Nested RentCondition object that Gson serializes by its own annotations under "filter".
     */
    @SerializedName("filter")
    @Expose
    private RentCondition filter;
    @SerializedName("type")
    @Expose
    private ArrayList<Integer> type;

    @SerializedName("agent_id")
    @Expose
    private String agent_id;

    @SerializedName("ppap_user")
    @Expose
    private String ppap_user;

    private SortEntity sort = null;


    /**
     * Leaves wardId, agent_id and sort null, so none of these keys appear in the default Gson
     * output.
     */
    public RentRequestListWard(String langCode, Integer page, Integer perPage, RentCondition filter, ArrayList<Integer> type, String ppap_user, boolean rental) {
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type = type;
        this.ppap_user = ppap_user;
        this.rental = rental;

    }


    /**
     * The only constructor that takes both rental and sort.
     */
    public RentRequestListWard(String wardId, String langCode, Integer page, Integer perPage, RentCondition filter, ArrayList<Integer> type, String agent_id, String ppap_user, boolean rental, SortEntity sort) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type = type;
        this.agent_id = agent_id;
        this.ppap_user = ppap_user;
        this.rental = rental;
        this.sort = sort;
    }

    /**
     * Leaves rental false and sort null.
     */
    public RentRequestListWard(String wardId, String langCode, Integer page, Integer perPage, RentCondition filter, ArrayList<Integer> type, String agent_id, String ppap_user) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type = type;
        this.agent_id = agent_id;
        this.ppap_user = ppap_user;
    }

    /**
     * Takes no type list, so type stays null until setType is called; rental stays false and sort
     * null.
     */
    public RentRequestListWard(String wardId, String langCode, Integer page, Integer perPage, RentCondition filter, String agent_id, String ppap_user) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type = type;
        this.agent_id = agent_id;
        this.ppap_user = ppap_user;
    }

    @Override
    public String toString() {
        // Reflects over all fields, so filter and sort are printed with their own toString and
        // null fields as "<null>".
        return reflectionToString(this);
    }

    public String getAgent_id() {
        return agent_id;
    }

    public RentCondition getFilter() {
        return filter;
    }

    public String getLangCode() {
        return langCode;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getPerPage() {
        return perPage;
    }

    public String getPpap_user() {
        return ppap_user;
    }

    public SortEntity getSort() {
        return sort;
    }

    public ArrayList<Integer> getType() {
        return type;
    }

    public String getWardId() {
        return wardId;
    }

    public boolean isRental() {
        return rental;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setFilter(RentCondition filter) {
        this.filter = filter;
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

    public void setPpap_user(String ppap_user) {
        this.ppap_user = ppap_user;
    }

    public void setRental(boolean rental) {
        this.rental = rental;
    }

    public void setSort(SortEntity sort) {
        this.sort = sort;
    }

    public void setType(ArrayList<Integer> type) {
        this.type = type;
    }

    public void setWardId(String wardId) {
        this.wardId = wardId;
    }
}
