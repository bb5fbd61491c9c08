/*
 * Carries a keyword search: a language code, a search key, page and page size, plus an optional
 * sort, ward id and Condition filter. The four-argument constructor fills only the basic search
 * values. The seven-argument constructor takes every value from the caller. page and per_page are
 * primitive ints, so the no-argument constructor leaves them at 0.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.Condition;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestMansionListByKey {

    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("per_page")
    @Expose
    private int per_page;
    @SerializedName("page")
    @Expose
    private int page;
    @SerializedName("key")
    @Expose
    private String key;

    private SortEntity sort;

    private String ward_id;

    private Condition filter;

    public RequestMansionListByKey() {
    }

    public RequestMansionListByKey(String langCode, String key, int page,int per_page) {
        this.langCode = langCode;
        this.key = key;
        this.page = page;
        this.per_page=per_page;
        this.sort=null;
        // ward_id is set to an empty string rather than null, so it is still written to the JSON.
        // sort and filter are null and are omitted under Gson's defaults.
        this.ward_id="";
        this.filter=null;
    }

    public RequestMansionListByKey(String langCode, String key, int page, int per_page, SortEntity sort, String ward_id, Condition filter) {
        this.langCode = langCode;
        this.key = key;
        this.page = page;
        this.per_page = per_page;
        this.sort = sort;
        this.ward_id = ward_id;
        this.filter = filter;
    }

    public Condition getFilter() {
        return filter;
    }

    public void setFilter(Condition filter) {
        this.filter = filter;
    }

    public String getKey() {
        return key;
    }

    public String getLangCode() {
        return langCode;
    }

    public int getPage() {
        return page;
    }

    public int getPer_page() {
        return per_page;
    }

    public SortEntity getSort() {
        return sort;
    }

    public String getWard_id() {
        return ward_id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setSort(SortEntity sort) {
        this.sort = sort;
    }

    public void setWard_id(String ward_id) {
        this.ward_id = ward_id;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
