/*
 * Holds the summary of one listing as shown in a list: agent, price, main facts, images and tags.
 * It has a getter and setter per field and no other logic. Several fields share names with the
 * detail response but differ in type, such as the image list and tags. The prices are
 * `EstatePrice` objects, and the collect and video flags are primitive booleans that default to
 * false.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateItem {
    /**
     * The agent is typed `EstateAgent` here, whereas the detail record uses `BrokerData` for its
     * broker.
     */
    private EstateAgent agent; //经纪人
    private String direction; //朝向
    private String floor_at; //楼层
    /**
     * Holds plain path strings, unlike the detail record's `image_list` of `TypeValueItemData`.
     */
    private ArrayList<String> image_list; // 图片列表路径
    /**
     * Kept as a string, so test its text rather than treating it as a boolean.
     */
    private String is_hot_top; //是否热销
    /**
     * Primitive boolean, so a listing that never sets it reads as having no video.
     */
    private boolean is_video; //是否含有视频
    private boolean is_collect; //是否被收藏
    private String layout; //户型坐式
    private EstatePrice price; //售卖价钱
    private EstatePrice rental_price; // 租房价钱
    private String room_id; //房产id
    /**
     * Unit price kept as text. The detail record carries its own unit price under `unit_price_m2`.
     */
    private String sqm_unit_price;
    /**
     * Tags are `EstateTagItem` objects here, while the detail record stores tags as plain strings.
     */
    private ArrayList<EstateTagItem> tags;
    private String title; // 房产标题
    private String type; // 房产类型
    private String usable_area; // 使用面积

    public EstateAgent getAgent() {
        return agent;
    }

    public String getDirection() {
        return direction;
    }

    public String getFloor_at() {
        return floor_at;
    }

    /**
     * Returns the live list, so edits by the caller change this item.
     */
    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public String getIs_hot_top() {
        return is_hot_top;
    }

    public String getLayout() {
        return layout;
    }

    public EstatePrice getPrice() {
        return price;
    }

    public EstatePrice getRental_price() {
        return rental_price;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSqm_unit_price() {
        return sqm_unit_price;
    }

    public ArrayList<EstateTagItem> getTags() {
        return tags;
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

    public boolean isIs_collect() {
        return is_collect;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public void setAgent(EstateAgent agent) {
        this.agent = agent;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFloor_at(String floor_at) {
        this.floor_at = floor_at;
    }

    /**
     * Stores the list reference without copying it.
     */
    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_hot_top(String is_hot_top) {
        this.is_hot_top = is_hot_top;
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

    public void setRental_price(EstatePrice rental_price) {
        this.rental_price = rental_price;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSqm_unit_price(String sqm_unit_price) {
        this.sqm_unit_price = sqm_unit_price;
    }

    public void setTags(ArrayList<EstateTagItem> tags) {
        this.tags = tags;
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
