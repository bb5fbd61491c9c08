/*
 * Plain bean holding a response code, a message and one RentHouseDetailResult, with getters and
 * setters. toString prints all three; result prints as null or, since RentHouseDetailResult has no
 * toString of its own, as a class name and hash.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

public class RentBaseModel {
    private int code;
    private String msg;
    private RentHouseDetailResult result;

    public RentBaseModel(){

    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public RentHouseDetailResult getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(RentHouseDetailResult result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RentBaseModel{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + result +
                '}';
    }
}
