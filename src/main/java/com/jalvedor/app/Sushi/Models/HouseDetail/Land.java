/*
 * Describes a plot of land with nine String attributes. Setters store each value as given, and
 * every getter swaps an empty string for "-" so a display always has something to show. The swap
 * happens only on read, so the field itself keeps the empty value. Each getter calls length() on
 * its field, so every field must be set to a non-null value before it is read.
 */
package com.jalvedor.app.Sushi.Models.HouseDetail;

public class Land {
    private String area;
    private String building_coverage_rate;
    private String current_status;
    private String floor_area_rate;
    private String optimal_use;
    private String right;
    private String terrain;
    private String urban_planning;
    private String zoning;


    /**
     * For example, after setArea("") this returns "-", and after setArea("120") it returns "120".
     * A string of spaces has non-zero length, so it is returned unchanged. A null area makes
     * length() throw NullPointerException.
     */
    public String getArea() {
        if (area.length() == 0) {
            return "-";
        }
        return area;
    }

    /**
     * Stores the raw value; no "-" is written here, so the placeholder only appears through the
     * getter.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public String getBuilding_coverage_rate() {
        if (building_coverage_rate.length() == 0){
            return "-";
        }
        return building_coverage_rate;
    }

    public void setBuilding_coverage_rate(String building_coverage_rate) {
        this.building_coverage_rate = building_coverage_rate;
    }

    public String getCurrent_status() {
        if (current_status.length() == 0) {
            return "-";
        }
        return current_status;
    }

    public void setCurrent_status(String current_status) {
        this.current_status = current_status;
    }

    public String getFloor_area_rate() {
        if (floor_area_rate.length() == 0) {
            return "-";
        }
        return floor_area_rate;
    }

    public void setFloor_area_rate(String floor_area_rate) {
        this.floor_area_rate = floor_area_rate;
    }

    public String getOptimal_use() {
        if (optimal_use.length() == 0) {
            return "-";
        }
        return optimal_use;
    }

    public void setOptimal_use(String optimal_use) {
        this.optimal_use = optimal_use;
    }

    public String getRight() {
        if (right.length() == 0){
            return "-";
        }
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getTerrain() {
        if (terrain.length() == 0) {
            return "-";
        }
        return terrain;
    }

    public void setTerrain(String terrain) {
        this.terrain = terrain;
    }

    public String getUrban_planning() {
        if (urban_planning.length() == 0){
            return "-";
        }
        return urban_planning;
    }

    public void setUrban_planning(String urban_planning) {
        this.urban_planning = urban_planning;
    }

    public String getZoning() {
        if (zoning.length() == 0) {
            return "-";
        }
        return zoning;
    }

    public void setZoning(String zoning) {
        this.zoning = zoning;
    }
}
