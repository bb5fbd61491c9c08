/*
 * Paged history request holding page number, page size, sort and type, all set before sending;
 * fields left unset stay 0 or null.
 */
package com.jalvedor.app.Sushi.Models;

import com.jalvedor.app.Sushi.RequestEntity.SortEntity;

public class EstateHistoryReq {
    private int page;
    private int size;
    private SortEntity sort;
    private int type;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort(SortEntity sort) {
        this.sort = sort;
    }

    public void setType(int type) {
        this.type = type;
    }
}
