/*
 * Holds a scene string and a parent area code; both start null because only the implicit
 * constructor exists, and toString prints both in quotes.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class DepositAreaListDataReq {
    private String scene;//业务场景 sale买房 rent 租房(默认sale)
    private String parent;//String	上一级area code (默认最高级)


    public String getParent() {
        return parent;
    }

    public String getScene() {
        return scene;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    @Override
    public String toString() {
        return "DepositAreaListDataReq{" +
                "scene='" + scene + '\'' +
                ", parent='" + parent + '\'' +
                '}';
    }
}
