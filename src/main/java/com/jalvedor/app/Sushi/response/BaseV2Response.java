package com.jalvedor.app.Sushi.response;

/**
 * Generic response envelope: a status code, a message and the payload.
 */
public class BaseV2Response<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
