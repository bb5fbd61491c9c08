package com.jalvedor.app.Sushi.response;

/**
 * A status code and a message: the error body of a failed request, and the answer of calls that
 * return no data.
 */
public class BaseErrorResp {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
