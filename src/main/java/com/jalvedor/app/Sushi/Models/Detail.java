/*
 * Holds one record read from JSON. Gson annotations bind each key to a field: an id, a title, an
 * age, an address, coordinates, a thumbnail, a list of strings and a list of BuyRoom entries.
 * Values enter through Gson, the setters or the full constructor and leave through plain getters;
 * nothing is computed or checked.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class Detail {
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * lat and lng are boxed Double, so they stay null when the key is absent, and unboxing them
     * then throws NullPointerException.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;
    @SerializedName("lng")
    @Expose
    private Double lng;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * The list starts empty, so a new object returns an empty list, not null. An explicit JSON
     * null or a null setter argument still replaces it.
     */
    @SerializedName("traffic")
    @Expose
    private List<String> traffic = new ArrayList<>();
    @SerializedName("buyRooms")
    @Expose
    private List<BuyRoom> buyRooms = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    public Integer getAge() {
        return age;
    }

    public List<BuyRoom> getBuyRooms() {
        return buyRooms;
    }

    public String getCid() {
        return cid;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTraffic() {
        return traffic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBuyRooms(List<BuyRoom> buyRooms) {
        this.buyRooms = buyRooms;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraffic(List<String> traffic) {
        this.traffic = traffic;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

    public Detail() {
    }

    /**
     * Both lists are stored by reference with no null check, so passing null leaves them null,
     * unlike the no-arg path.
     */
    public Detail(String cid, String title, Integer age, String address, Double lat, Double lng, String thumbnail, List<String> traffic, List<BuyRoom> buyRooms) {
        super();
        this.cid = cid;
        this.title = title;
        this.age = age;
        this.address = address;
        this.lat = lat;
        this.lng = lng;
        this.thumbnail = thumbnail;
        this.traffic = traffic;
        this.buyRooms = buyRooms;
    }

}
