/*
 * Holds an estate type, page size, page number and SortEntity for a history listing. It can be
 * built empty and filled by setters, or filled at once through the four-argument constructor;
 * toString shows sort through SortEntity's own toString.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class MyHistoryReq {
    private String estate_type;//rent,sale
    private int per_page;
    private int page;
    private SortEntity sort;

    /**
     * Leaves estate_type and sort null, and per_page and page at 0.
     */
    public MyHistoryReq() {
    }

    public String getEstate_type() {
        return estate_type;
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

    public void setEstate_type(String estate_type) {
        this.estate_type = estate_type;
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

    @Override
    public String toString() {
        return "MyHistoryReq{" +
                "estate_type='" + estate_type + '\'' +
                ", per_page=" + per_page +
                ", page=" + page +
                ", sort=" + sort +
                '}';
    }

    /**
     * Arguments go in the order estate_type, per_page, page, sort, with per_page before page;
     * swapping the two ints still compiles but mixes them up.
     */
    public MyHistoryReq(String estate_type, int per_page, int page, SortEntity sort) {
        this.estate_type = estate_type;
        this.per_page = per_page;
        this.page = page;
        this.sort = sort;
    }
}
