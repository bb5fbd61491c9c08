package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * Paged list request with type, lang_code, page and per_page; unlike RequestAssetList it carries
 * no filter.
 */
public class RequestFavList {
    @SerializedName("type")
    @Expose
    private List<Integer> type;
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestFavList() {
    }

    /**
     *
     * @param type
     * @param langCode
     * @param page
     * @param perPage
     */
    public RequestFavList(List<Integer> type, String langCode, Integer page, Integer perPage) {
        // Keeps the caller's list itself rather than a copy, so later edits to it change what is
        // sent. A null page or perPage is omitted under Gson defaults.
        this.type = type;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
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
