/*
 * Wraps a push-message response: an integer code, a message string and a PushMsgResult holding the
 * paged list.
 */
package com.jalvedor.app.Sushi.Models;

public class PushMsgModel {
    private int code;
    private String msg;
    private PushMsgResult result;

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public PushMsgResult getResult() {
        return this.result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(PushMsgResult pushMsgResult) {
        this.result = pushMsgResult;
    }

    public String toString() {
        // The result part uses PushMsgResult.toString, which that class does not override, so it
        // prints the default object form.
        return "PushMsgModel{code=" + this.code + ", msg='" + this.msg + "', result=" + this.result + '}';
    }
}
