/*
 * Request body holding one code string, fixed at construction.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class WeChatTokenReq {
    private String code;

    public WeChatTokenReq(String code) {
        this.code = code;
    }
}
