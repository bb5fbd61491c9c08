/*
 * Wraps one estate identifier string that is set at construction and can be replaced through its
 * setter. No no-argument constructor is declared.
 */
package com.jalvedor.app.Sushi.RequestEntity;

/**
 * 新楼盘详情请求体装填
 */

public class NewHouseDetailReq {
    private String estate_id;

    public NewHouseDetailReq(String estate_id) {
        this.estate_id = estate_id;
    }

    public String getEstate_id() {
        return estate_id;
    }

    public void setEstate_id(String estate_id) {
        this.estate_id = estate_id;
    }
}
