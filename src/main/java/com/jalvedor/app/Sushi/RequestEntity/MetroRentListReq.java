/*
 * Collects the filter, sort and paging values for a rent listing search in one mutable bean. It
 * holds a prefecture, numeric limits, direction, a MetroRentSortPrice, line and station ids,
 * several id lists, cities, and page, column and per_page. Filters are boxed Integers, arrays or
 * lists that start null, so an unset filter stays apart from zero, while page and per_page are
 * primitive ints starting at 0. There is no constructor of its own and no toString.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.jalvedor.app.Sushi.Models.MetroRentSortPrice;

import java.util.ArrayList;

public class MetroRentListReq {
    private String pref;
    /**
     * Each boxed filter can be set back to null through its setter; code that unboxes a getter
     * result must check for null first.
     */
    private Integer structure;
    private Integer reikin;
    private Integer shikikin;
    private Integer square;
    private Integer age;
    private Integer floor;
    private String direction;
    private MetroRentSortPrice price;
    /**
     * lines and stations are primitive int arrays; setLines and setStations keep the caller's
     * array, so writing into it afterwards changes this request.
     */
    private int[] lines;
    private int[] stations;
    private Integer balcony;
    /**
     * The four Integer lists are likewise held by reference and start null rather than empty.
     */
    private ArrayList<Integer> conditions;
    private ArrayList<Integer> types;
    private ArrayList<Integer> layouts;
    private ArrayList<Integer> facilities;
    /**
     * cities keeps the caller's String array by reference.
     */
    private String[] cities;
    /**
     * page and per_page cannot be null; a request that is never given them carries 0 for both.
     */
    private int page;
    private String column;
    private int per_page;

    public Integer getAge() {
        return age;
    }

    public Integer getBalcony() {
        return balcony;
    }

    public String[] getCities() {
        return cities;
    }

    public String getColumn() {
        return column;
    }

    public ArrayList<Integer> getConditions() {
        return conditions;
    }

    public String getDirection() {
        return direction;
    }

    public ArrayList<Integer> getFacilities() {
        return facilities;
    }

    public Integer getFloor() {
        return floor;
    }

    public ArrayList<Integer> getLayouts() {
        return layouts;
    }

    public int[] getLines() {
        return lines;
    }

    public int getPage() {
        return page;
    }

    public int getPer_page() {
        return per_page;
    }

    public String getPref() {
        return pref;
    }

    public MetroRentSortPrice getPrice() {
        return price;
    }

    public Integer getReikin() {
        return reikin;
    }

    public Integer getShikikin() {
        return shikikin;
    }

    public Integer getSquare() {
        return square;
    }

    public int[] getStations() {
        return stations;
    }

    public Integer getStructure() {
        return structure;
    }

    public ArrayList<Integer> getTypes() {
        return types;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBalcony(Integer balcony) {
        this.balcony = balcony;
    }

    public void setCities(String[] cities) {
        this.cities = cities;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public void setConditions(ArrayList<Integer> conditions) {
        this.conditions = conditions;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFacilities(ArrayList<Integer> facilities) {
        this.facilities = facilities;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setLayouts(ArrayList<Integer> layouts) {
        this.layouts = layouts;
    }

    public void setLines(int[] lines) {
        this.lines = lines;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public void setPref(String pref) {
        this.pref = pref;
    }

    public void setPrice(MetroRentSortPrice price) {
        this.price = price;
    }

    public void setReikin(Integer reikin) {
        this.reikin = reikin;
    }

    public void setShikikin(Integer shikikin) {
        this.shikikin = shikikin;
    }

    public void setSquare(Integer square) {
        this.square = square;
    }

    public void setStations(int[] stations) {
        this.stations = stations;
    }

    public void setStructure(Integer structure) {
        this.structure = structure;
    }

    public void setTypes(ArrayList<Integer> types) {
        this.types = types;
    }
}
