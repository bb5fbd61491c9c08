/*
 * Request body holding a single id, fixed at construction.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class MetroRentDetailReq {
    private String id;

    public MetroRentDetailReq(String id) {
        this.id = id;
    }
}
