/*
 * Holds one new-house listing's detail as private fields, each with a getter and a setter, plus a
 * toString. The nested agent, features, surrounding, estates and the two price format objects are
 * held by reference. Every list getter returns the stored list itself, so changes made through it
 * alter this object. Prices appear twice, as the raw price_cny and price_jpy Strings and as
 * PriceCnyFormat and PriceJpyFormat objects, and nothing here keeps the two forms consistent.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;
import java.util.List;

public class NewHouseDetailInfo {

    /**
     * Every scalar value, including the areas, the prices and delivery_at, is a String, so this
     * class parses no numbers or dates.
     */
    private String type;
    private String land_area;
    private String usable_area;
    private String area_range;
    private String houses;
    private String address;
    private String agent_id;
    private String building_name;
    private String parent_agent_id;
    private String display_status;
    private String price_cny;
    private String price_jpy;
    private String layouts;
    /**
     * _id keeps its leading underscore because, under Gson's default naming, the field name is the
     * key it is read from; its accessors are named get_id and set_id to match.
     */
    private String _id;
    private String link;
    /**
     * agent is a NewHouseAgent object, while agent_id and parent_agent_id are separate Strings,
     * and nothing here checks that they refer to the same agent.
     */
    private NewHouseAgent agent;
    /**
     * photo is declared as ArrayList while the other collections are List, so setPhoto accepts
     * only an ArrayList.
     */
    private ArrayList<String> photo;
    /**
     * Nothing here checks how many Doubles location holds, so reading it by index depends on what
     * was set.
     */
    private List<Double> location;
    private List<NewHouseFeatures> features;
    private List<NewHouseSurrounding> surrounding;
    private List<NewHouseEstates> estates;
    private List<String> tags;
    /**
     * The two format objects sit alongside the raw price Strings, and each form is stored
     * independently of the other.
     */
    private PriceCnyFormat price_cny_format;
    private PriceJpyFormat price_jpy_format;
    private String delivery_at;

    public String getType() {
        return type;
    }

    public String getLand_area() {
        return land_area;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public String getArea_range() {
        return area_range;
    }

    public String getHouses() {
        return houses;
    }

    public String getAddress() {
        return address;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getParent_agent_id() {
        return parent_agent_id;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public String getPrice_cny() {
        return price_cny;
    }

    public String getPrice_jpy() {
        return price_jpy;
    }

    public String getLayouts() {
        return layouts;
    }

    public String get_id() {
        return _id;
    }

    public String getLink() {
        return link;
    }

    public NewHouseAgent getAgent() {
        return agent;
    }

    /**
     * Returns the stored list, not a copy, as the other list getters do.
     */
    public ArrayList<String> getPhoto() {
        return photo;
    }

    public List<NewHouseFeatures> getFeatures() {
        return features;
    }

    public List<NewHouseSurrounding> getSurrounding() {
        return surrounding;
    }

    public List<NewHouseEstates> getEstates() {
        return estates;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Double> getLocation() {
        return location;
    }

    public PriceCnyFormat getPrice_cny_format() {
        return price_cny_format;
    }

    public PriceJpyFormat getPrice_jpy_format() {
        return price_jpy_format;
    }

    public String getDelivery_at() {
        return delivery_at;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLand_area(String land_area) {
        this.land_area = land_area;
    }

    public void setUsable_area(String usable_area) {
        this.usable_area = usable_area;
    }

    public void setArea_range(String area_range) {
        this.area_range = area_range;
    }

    public void setHouses(String houses) {
        this.houses = houses;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public void setParent_agent_id(String parent_agent_id) {
        this.parent_agent_id = parent_agent_id;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public void setPrice_cny(String price_cny) {
        this.price_cny = price_cny;
    }

    public void setPrice_jpy(String price_jpy) {
        this.price_jpy = price_jpy;
    }

    public void setLayouts(String layouts) {
        this.layouts = layouts;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAgent(NewHouseAgent agent) {
        this.agent = agent;
    }

    public void setPhoto(ArrayList<String> photo) {
        this.photo = photo;
    }

    public void setFeatures(List<NewHouseFeatures> features) {
        this.features = features;
    }

    public void setSurrounding(List<NewHouseSurrounding> surrounding) {
        this.surrounding = surrounding;
    }

    public void setEstates(List<NewHouseEstates> estates) {
        this.estates = estates;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setLocation(List<Double> location) {
        this.location = location;
    }

    public void setPrice_cny_format(PriceCnyFormat price_cny_format) {
        this.price_cny_format = price_cny_format;
    }

    public void setPrice_jpy_format(PriceJpyFormat price_jpy_format) {
        this.price_jpy_format = price_jpy_format;
    }

    public void setDelivery_at(String delivery_at) {
        this.delivery_at = delivery_at;
    }

    @Override
    public String toString() {
        // Prints _id first and then most fields in an order that differs from their declaration.
        // price_cny_format and price_jpy_format are left out, so two objects that differ only in
        // those fields print the same. Each list prints through its own toString, which shows
        // every element's toString, and a null list prints as null.
        return "NewHouseDetailInfo{" +
                "_id='" + _id + '\'' +
                ", type='" + type + '\'' +
                ", land_area='" + land_area + '\'' +
                ", usable_area='" + usable_area + '\'' +
                ", area_range='" + area_range + '\'' +
                ", houses='" + houses + '\'' +
                ", features=" + features +
                ", address='" + address + '\'' +
                ", agent_id='" + agent_id + '\'' +
                ", building_name='" + building_name + '\'' +
                ", parent_agent_id='" + parent_agent_id + '\'' +
                ", display_status='" + display_status + '\'' +
                ", surrounding=" + surrounding +
                ", price_cny='" + price_cny + '\'' +
                ", price_jpy='" + price_jpy + '\'' +
                ", layouts='" + layouts + '\'' +
                ", photo=" + photo +
                ", agent=" + agent +
                ", estates=" + estates +
                ", tags=" + tags +
                ", delivery_at='" + delivery_at + '\'' +
                ", location=" + location +
                ", link='" + link + '\'' +
                '}';
    }
}
