package com.jalvedor.app.Sushi.response;

/**
 * Generic response envelope: the status code and message of BaseErrorResp, and the payload.
 */
public class BaseV2Response<T> extends BaseErrorResp {
    private T data;

    public T getData() {
        return data;
    }
}
