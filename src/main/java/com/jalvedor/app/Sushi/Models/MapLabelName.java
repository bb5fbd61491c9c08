/*
 * Pairs a label key with the name to show for it, both plain strings filled through setters;
 * toString prints the two for logging.
 */
package com.jalvedor.app.Sushi.Models;

public class MapLabelName {
    private String nameLabel;
    private String nameShow;

    /**
     * Both fields stay null until set.
     */
    public MapLabelName() {
    }

    public String getNameLabel() {
        return nameLabel;
    }

    public String getNameShow() {
        return nameShow;
    }

    public void setNameLabel(String nameLabel) {
        this.nameLabel = nameLabel;
    }

    public void setNameShow(String nameShow) {
        this.nameShow = nameShow;
    }

    @Override
    public String toString() {
        return "MapLabelName{" +
                "nameLabel='" + nameLabel + '\'' +
                ", nameShow='" + nameShow + '\'' +
                '}';
    }
}
