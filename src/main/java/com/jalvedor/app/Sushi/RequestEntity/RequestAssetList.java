package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.Condition;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * Paged list request. Fields are wrapper types, so a null page, perPage or filter is left out of
 * the JSON under Gson's default of skipping nulls, rather than sent as 0.
 */
public class RequestAssetList {
    @SerializedName("type")
    @Expose
    private List<Integer> type;
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("page")
    @Expose
    private Integer page;
    /**
     * The Java name perPage goes out as "per_page"; changing the wire key means changing the
     * annotation, not the field.
     */
    @SerializedName("per_page")
    @Expose
    private Integer perPage;
    @SerializedName("filter")
    @Expose
    private Condition filter;

    /**
     *
     * @param type
     * @param langCode
     * @param page
     * @param perPage
     * @param filter
     */
    public RequestAssetList(List<Integer> type, String langCode, Integer page, Integer perPage, Condition filter) {
        // Stores the caller's list itself, so later changes to that list show up in the request.
        this.type = type;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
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
     * The langCode
     */
    public String getLangCode() {
        return langCode;
    }

    /**
     *
     * @return
     * The page
     */
    public Integer getPage() {
        return page;
    }

    /**
     *
     * @return
     * The perPage
     */
    public Integer getPerPage() {
        return perPage;
    }

    /**
     *
     * @return
     * The type
     */
    public List<Integer> getType() {
        return type;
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
     * @param langCode
     * The lang_code
     */
    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    /**
     *
     * @param page
     * The page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     *
     * @param perPage
     * The per_page
     */
    public void setPerPage(Integer perPage) {
        this.perPage = perPage;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(List<Integer> type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
