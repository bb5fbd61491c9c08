/*
 * Holds one recommended property record as plain mutable state: thirteen text values, a boolean
 * video flag, and two nested objects for the agent and the price, each read and written through
 * its own getter and setter with no checks. Accessor names keep the underscores of the fields, so
 * renaming a field means renaming both of its accessors to match. Nothing is set in a constructor,
 * so every reference field stays null and is_video stays false until its setter runs.
 */
package com.jalvedor.app.Sushi.Models;

public class RecommendEstateData {

    private EstateAgent agent;

    private String built_ym;
    private String device_unique_id;
    private String direction;
    private String floor_at;
    /**
     * A single String, not a collection, so any splitting into separate images is left to the code
     * that reads it.
     */
    private String image_list;
    /**
     * Primitive, so it reads false rather than null when never set; its getter follows the boolean
     * pattern and so is named isIs_video.
     */
    private boolean is_video;
    private String layout;
    private EstatePrice price;
    private String request_id;
    private String room_id;

    /**
     * Values that look numeric, such as floor_at, sqm_unit_price and usable_area, are all held as
     * String, so arithmetic needs parsing first, and a non-numeric value fails only at that point.
     */
    private String sqm_unit_price;
    private String status;

    private String title;
    private String type;
    private String usable_area;

    public EstateAgent getAgent() {
        return agent;
    }

    public String getBuilt_ym() {
        return built_ym;
    }

    public String getDevice_unique_id() {
        return device_unique_id;
    }

    public String getDirection() {
        return direction;
    }

    public String getFloor_at() {
        return floor_at;
    }

    public String getImage_list() {
        return image_list;
    }

    public String getLayout() {
        return layout;
    }

    public EstatePrice getPrice() {
        return price;
    }

    public String getRequest_id() {
        return request_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSqm_unit_price() {
        return sqm_unit_price;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public void setAgent(EstateAgent agent) {
        this.agent = agent;
    }

    public void setBuilt_ym(String built_ym) {
        this.built_ym = built_ym;
    }

    public void setDevice_unique_id(String device_unique_id) {
        this.device_unique_id = device_unique_id;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFloor_at(String floor_at) {
        this.floor_at = floor_at;
    }

    public void setImage_list(String image_list) {
        this.image_list = image_list;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setPrice(EstatePrice price) {
        this.price = price;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSqm_unit_price(String sqm_unit_price) {
        this.sqm_unit_price = sqm_unit_price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsable_area(String usable_area) {
        this.usable_area = usable_area;
    }
}
