/*
 * Request body carrying only a request_id, set through its one setter.
 */
package com.jalvedor.app.Sushi.Models;

public class UpdateEstateStatusReq {
    private String request_id;

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }
}
