/*
 * Holds the ordering and paging values for an article list request. sort, page and limit are plain
 * ints, set together by the only constructor and read or replaced one at a time. toString prints
 * all three values.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class NewsArticleListReq {
    private int sort;
    private int page;
    private int limit;

    public NewsArticleListReq(int sort, int page, int limit) {
        this.sort = sort;
        this.page = page;
        this.limit = limit;
    }

    public int getLimit() {
        return limit;
    }

    public int getPage() {
        return page;
    }

    public int getSort() {
        return sort;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "NewsArticleReq{" +
                "sort=" + sort +
                ", page=" + page +
                ", limit=" + limit +
                '}';
    }
}
