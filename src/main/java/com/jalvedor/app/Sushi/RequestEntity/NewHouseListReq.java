/*
 * Paging request: a paginate flag, a page number and a per_page size, all fixed by the constructor
 * with no getters.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class NewHouseListReq {
    private boolean paginate;
    private int page;
    private int per_page;

    public NewHouseListReq(boolean paginate, int page, int per_page) {
        this.paginate = paginate;
        this.page = page;
        this.per_page = per_page;
    }
}
