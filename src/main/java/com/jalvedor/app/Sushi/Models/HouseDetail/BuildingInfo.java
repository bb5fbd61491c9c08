/*
 * Carries nine building attributes as plain Strings, each with a getter and setter that pass the
 * value through unchanged. Nothing is parsed or checked, so a floor or space arrives in whatever
 * text form it was set, and a field never set reads back as null. The class defines no toString,
 * so printing it gives the default class name and hash.
 */
package com.jalvedor.app.Sushi.Models.HouseDetail;

public class BuildingInfo {

    /**
     * This current_status is a separate field from the same-named ones on Land and Result; setting
     * one object's value leaves the others as they were.
     */
    private String current_status;
    private String direction;
    private String finished_time;
    private String floor;
    private String houses;
    private String land_right;
    private String layout_type;
    private String space;
    private String structure;

    public String getCurrent_status() {
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getFinished_time() {
        return finished_time;
    }

    public void setFinished_time(String finished_time) {
        this.finished_time = finished_time;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getHouses() {
        return houses;
    }

    public void setHouses(String houses) {
        this.houses = houses;
    }

    public String getLand_right() {
        return land_right;
    }

    public void setLand_right(String land_right) {
        this.land_right = land_right;
    }

    public String getLayout_type() {
        return layout_type;
    }

    public void setLayout_type(String layout_type) {
        this.layout_type = layout_type;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
