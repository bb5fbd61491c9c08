/*
 * Holds one entry of a listing list as private fields with getters and setters, plus a toString
 * that prints every field. Scalar values here, including type and layout, are Strings, whereas
 * MetroRentDetailData types them as objects. A list entry therefore cannot become a detail record
 * by copying fields one to one. price and company are nested objects held by reference and printed
 * through their own toString, and fields that are never set stay null.
 */
package com.jalvedor.app.Sushi.Models;

public class MetroRentListItemData {
    private String id;
    /**
     * type is a plain String here, unlike the MetroRentDetailType object used by the detail and
     * recommend records.
     */
    private String type;
    private String title;
    private MetroRentListItemPrice price;
    private String square;
    private String floor;
    private String layout;
    private String reikin;
    private String shikikin;
    private String kanrihi;
    private String traffic;
    private String address;
    private String agent_id;
    private String built_at;
    private String thumbnail;
    private String display_status;
    /**
     * The agent object is stored under the field name company, so under Gson's default naming it
     * is filled from a company key.
     */
    private MetroRentListItemAgent company;

    public String getId() {
        return id;
    }

    public String getType() {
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

    public String getLayout() {
        return layout;
    }

    public String getReikin() {
        return reikin;
    }

    public String getShikikin() {
        return shikikin;
    }

    public String getKanrihi() {
        return kanrihi;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getAddress() {
        return address;
    }

    public String getAgent_id() {
        return agent_id;
    }

    public String getBuilt_at() {
        return built_at;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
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

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setReikin(String reikin) {
        this.reikin = reikin;
    }

    public void setShikikin(String shikikin) {
        this.shikikin = shikikin;
    }

    public void setKanrihi(String kanrihi) {
        this.kanrihi = kanrihi;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setBuilt_at(String built_at) {
        this.built_at = built_at;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public MetroRentListItemAgent getCompany() {
        return company;
    }

    public void setCompany(MetroRentListItemAgent company) {
        this.company = company;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nested objects are not. String
        // concatenation turns null into the text null, so a null String prints as 'null' and a
        // null price or company prints as null. A set price prints through
        // MetroRentListItemPrice.toString, for example price=MetroRentListItemPrice{cny='a',
        // jpy='b'}.
        return "MetroRentListItemData{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", price=" + price +
                ", square='" + square + '\'' +
                ", floor='" + floor + '\'' +
                ", layout='" + layout + '\'' +
                ", reikin='" + reikin + '\'' +
                ", shikikin='" + shikikin + '\'' +
                ", kanrihi='" + kanrihi + '\'' +
                ", traffic='" + traffic + '\'' +
                ", address='" + address + '\'' +
                ", agent_id='" + agent_id + '\'' +
                ", built_at='" + built_at + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", display_status='" + display_status + '\'' +
                ", company=" + company +
                '}';
    }
}
