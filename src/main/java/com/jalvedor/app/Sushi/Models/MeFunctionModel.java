/*
 * Holds an Integer resId, a text and a Boolean unRead flag, set together through the
 * three-argument constructor or one by one through setters.
 */
package com.jalvedor.app.Sushi.Models;

public class MeFunctionModel {
    private Integer resId;
    private String text;
    private Boolean unRead;

    public Integer getResId() {
        return resId;
    }

    public String getText() {
        return text;
    }

    public Boolean getUnRead() {
        return unRead;
    }


    public void setResId(Integer resId) {
        this.resId = resId;
    }


    public void setText(String text) {
        this.text = text;
    }

    public void setUnRead(Boolean unRead) {
        this.unRead = unRead;
    }

    public MeFunctionModel(Integer resId, String text, Boolean unRead) {
        this.resId = resId;
        this.text = text;
        this.unRead = unRead;
    }

    /**
     * Leaves all three fields null, so getUnRead must be null-checked before unboxing.
     */
    public MeFunctionModel() {
    }
}
