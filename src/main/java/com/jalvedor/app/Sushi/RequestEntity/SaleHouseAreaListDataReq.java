/*
 * Holds a parent string and a scene string for an area list request, both set through setters.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class SaleHouseAreaListDataReq {

    private String parent;
    private String scene;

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

    /**
     * Prints scene before parent and wraps each value in single quotes, so a field that was never
     * set shows as 'null'.
     */
    @Override
    public String toString() {
        return "SaleHouseAreaListDataReq{" +
                "scene='" + scene + '\'' +
                ", parent='" + parent + '\'' +
                '}';
    }
}
