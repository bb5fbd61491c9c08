/*
 * Holds one rental listing's detail record as private fields, each with a getter and a setter, and
 * no other logic. Nested objects (price, type, layout) and the lists are stored and returned by
 * reference, so a caller that changes a list from a getter also changes this record. Fields that
 * are never set stay null, and no value is checked. The price type is shared with
 * MetroRentListItemData and MetroRentDetailRecommendItemData, so a change to it reaches all three.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;
import java.util.List;

public class MetroRentDetailData {

    /**
     * Every scalar field is a String, so numbers and dates arrive as text and are not parsed or
     * checked here. The snake_case names are kept as they stand because, under Gson's default
     * naming, a field's name is the key it is read from, and renaming a field would leave it null.
     */
    private String id;
    private String title;
    private String square;
    private String floor;
    private String balcony;
    private String built_at;
    private String contract;
    private String expense;
    private String parking;
    private String structure;
    private String reikin;
    private String agency_fee;
    private String shikikin;
    private String parent_agent_id;
    private String agent_d;
    private String address;
    private String kanrihi;
    private String url;
    /**
     * images, options and traffic are declared as ArrayList while location is a List, so the
     * setters for those three accept only ArrayList instances.
     */
    private ArrayList<String> images;
    private MetroRentListItemPrice price;
    /**
     * type is a MetroRentDetailType object here, shared with MetroRentDetailRecommendItemData,
     * while MetroRentListItemData keeps type as a plain String.
     */
    private MetroRentDetailType type;
    /**
     * layout is an object holding a label and a short form, unlike the plain String layout in
     * MetroRentListItemData and MetroRentDetailRecommendItemData.
     */
    private MetroRentDetailLayout layout;
    /**
     * Nothing here fixes how many Doubles location holds, so reading it by index depends entirely
     * on what was set.
     */
    private List<Double> location;
    private ArrayList<Integer> options;
    private ArrayList<String> traffic;

    public String getId() {
        return id;
    }

    public MetroRentDetailType getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public MetroRentListItemPrice getPrice() {
        return price;
    }

    public String getSquare() {
        return square;
    }

    public String getFloor() {
        return floor;
    }

    public MetroRentDetailLayout getLayout() {
        return layout;
    }

    public String getBalcony() {
        return balcony;
    }

    public String getBuilt_at() {
        return built_at;
    }

    public String getContract() {
        return contract;
    }

    public String getExpense() {
        return expense;
    }

    public String getParking() {
        return parking;
    }

    public String getStructure() {
        return structure;
    }

    public String getReikin() {
        return reikin;
    }

    public String getAgency_fee() {
        return agency_fee;
    }

    public String getShikikin() {
        return shikikin;
    }

    public String getParent_agent_id() {
        return parent_agent_id;
    }

    public String getAgent_d() {
        return agent_d;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing it alters this record.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    public String getAddress() {
        return address;
    }

    public String getKanrihi() {
        return kanrihi;
    }

    public List<Double> getLocation() {
        return location;
    }

    public ArrayList<Integer> getOptions() {
        return options;
    }

    public ArrayList<String> getTraffic() {
        return traffic;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(MetroRentDetailType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(MetroRentListItemPrice price) {
        this.price = price;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLayout(MetroRentDetailLayout layout) {
        this.layout = layout;
    }

    public void setBalcony(String balcony) {
        this.balcony = balcony;
    }

    public void setBuilt_at(String built_at) {
        this.built_at = built_at;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public void setExpense(String expense) {
        this.expense = expense;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setReikin(String reikin) {
        this.reikin = reikin;
    }

    public void setAgency_fee(String agency_fee) {
        this.agency_fee = agency_fee;
    }

    public void setShikikin(String shikikin) {
        this.shikikin = shikikin;
    }

    public void setParent_agent_id(String parent_agent_id) {
        this.parent_agent_id = parent_agent_id;
    }

    public void setAgent_d(String agent_d) {
        this.agent_d = agent_d;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list show
     * through getImages.
     */
    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setKanrihi(String kanrihi) {
        this.kanrihi = kanrihi;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public void setOptions(ArrayList<Integer> options) {
        this.options = options;
    }

    public void setTraffic(ArrayList<String> traffic) {
        this.traffic = traffic;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
