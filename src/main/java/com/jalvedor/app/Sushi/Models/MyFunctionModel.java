/*
 * Holds a name, an int resource id and a red-dot flag, all set through the only constructor and
 * changeable by setters; nothing here reads or checks the id.
 */
package com.jalvedor.app.Sushi.Models;

public class MyFunctionModel {
    private String name;
    private int resId;
    private boolean isShowRedDot;

    public MyFunctionModel(String name, int resId, boolean isShowRedDot) {
        this.name = name;
        this.resId = resId;
        this.isShowRedDot = isShowRedDot;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * The parameter name differs from the field name, so the assignment needs no this prefix.
     */
    public void setShowRedDot(boolean showRedDot) {
        isShowRedDot = showRedDot;
    }
}
