package com.jalvedor.app.Sushi.Models.HouseDetail;

/**
 * Response of the estate detail calls: a status code, a message and the house Result.
 */
public class BaseModel {
    private int code;
    private String msg;
    private Result result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }
}
