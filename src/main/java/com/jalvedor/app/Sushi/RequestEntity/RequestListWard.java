/*
 * Builds a ward-scoped listing request: ward id, language code, page and page size, a Condition
 * filter, an optional list of type codes and an optional SortEntity. The four constructors cover
 * each combination of with or without type and with or without sort. The constructors that take no
 * sort argument set sort to null explicitly. sort has no annotations, so when it is written its
 * JSON key is the field name. toString reflects over every field.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalvedor.app.Sushi.Models.Condition;

import java.util.ArrayList;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

/**
 * 请求行政区列表
 *
 */
public class RequestListWard {
    @SerializedName("ward_id")
    @Expose
    private String wardId;
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    /**
     * page and perPage are boxed Integers, so they accept null. Under Gson's default settings a
     * null value omits its key instead of sending 0.
     */
    @SerializedName("page")
    @Expose
    private Integer page;
    @SerializedName("per_page")
    @Expose
    private Integer perPage;
    @SerializedName("filter")
    @Expose
    private Condition filter;
    /**
     * Declared as a concrete ArrayList rather than a List, so callers must hand an ArrayList to
     * the constructors or to setType.
     */
    @SerializedName("type")
    @Expose
    private ArrayList<Integer> type;
    private SortEntity sort;

    /**
     *
     * @param filter
     * @param langCode
     * @param page
     * @param perPage
     * @param wardId
     */

    public RequestListWard(String wardId, String langCode, Integer page, Integer perPage, Condition filter) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type=type;
        this.sort=null;
    }
    /**
     * Same as the five-argument form, but also carries a SortEntity.
     */
    public RequestListWard(String wardId, String langCode, Integer page, Integer perPage, Condition filter,
                           SortEntity sort) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type=type;
        this.sort=sort;
    }
    /**
     * Adds the list of type codes. sort is set to null, so under Gson's defaults no sort key is
     * written.
     */
    public RequestListWard(String wardId, String langCode, Integer page, Integer perPage, Condition filter,ArrayList<Integer> type) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type=type;
        this.sort=null;
    }
    /**
     * The fullest form: every value except the defaults comes from the arguments, with type and
     * sort stored by reference.
     */
    public RequestListWard(String wardId, String langCode, Integer page, Integer perPage, Condition filter,ArrayList<Integer> type,
                           SortEntity sort) {
        this.wardId = wardId;
        this.langCode = langCode;
        this.page = page;
        this.perPage = perPage;
        this.filter = filter;
        this.type=type;
        this.sort=sort;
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
     * @param wardId
     * The ward_id
     */
    public void setWardId(String wardId) {
        this.wardId = wardId;
    }

    public ArrayList<Integer> getType() {
        return type;
    }

    public void setType(ArrayList<Integer> type) {
        this.type = type;
    }

    public SortEntity getSort() {
        return sort;
    }

    public void setSort(SortEntity sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }


}
