/*
 * Carries one listing with mixed value types: text fields, an Integer floor, a Double price per
 * square metre, a Boolean video flag, and nested objects for sale price, rental price and tags.
 * The nested static classes PriceDTO and RentalPriceDTO each pair a yen string with a yuan string,
 * and TagsDTO pairs a color with a text. No constructor is declared, so the implicit no-argument
 * one leaves every field null until a setter or a reflective mapper fills it.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.List;

public class HotHouseItem {

    private String _id;
    private String type;
    private String detail_url;
    private String building_name;
    private String space;
    private String usable_area;
    /**
     * floor, unit_price_m2 and is_video are wrapper types and may be null. Assigning one to an
     * int, double or boolean, or using it in a condition, unboxes it and throws
     * NullPointerException when it is null.
     */
    private Integer floor;
    private String layout;
    private String display_status;
    /**
     * price and rental_price use two separate types with the same yen and yuan fields, so a
     * PriceDTO cannot be passed to setRental_price or the reverse.
     */
    private PriceDTO price;
    private RentalPriceDTO rental_price;
    private Double unit_price_m2;
    private String thumbnail;
    private String traffic;
    private Boolean is_video;
    /**
     * built_ym and release_time are kept as strings, so any date ordering or arithmetic needs the
     * caller to parse them first.
     */
    private String built_ym;
    private String address;
    private String release_time;
    private String direction;
    /**
     * tags is null until set, not an empty list, so looping over getTags() on an unfilled item
     * throws NullPointerException.
     */
    private List<TagsDTO> tags;


    public String getAddress() {
        return address;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getBuilt_ym() {
        return built_ym;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public String getDirection() {
        return direction;
    }

    public String getDisplay_status() {
        return display_status;
    }

    public Integer getFloor() {
        return floor;
    }

    public Boolean getIs_video() {
        return is_video;
    }

    public String getLayout() {
        return layout;
    }

    public PriceDTO getPrice() {
        return price;
    }


    public String getRelease_time() {
        return release_time;
    }

    public RentalPriceDTO getRental_price() {
        return rental_price;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this item.
     */
    public List<TagsDTO> getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTraffic() {
        return traffic;
    }

    public String getType() {
        return type;
    }

    public Double getUnit_price_m2() {
        return unit_price_m2;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public String get_id() {
        return _id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public void setBuilt_ym(String built_ym) {
        this.built_ym = built_ym;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDisplay_status(String display_status) {
        this.display_status = display_status;
    }

    public void setFloor(Integer floor) {
        this.floor = floor;
    }

    public void setIs_video(Boolean is_video) {
        this.is_video = is_video;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setPrice(PriceDTO price) {
        this.price = price;
    }

    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }

    public void setRental_price(RentalPriceDTO rental_price) {
        this.rental_price = rental_price;
    }



    public void setTags(List<TagsDTO> tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnit_price_m2(Double unit_price_m2) {
        this.unit_price_m2 = unit_price_m2;
    }

    public void setUsable_area(String usable_area) {
        this.usable_area = usable_area;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Both amounts are strings held side by side. Nothing here converts yen to yuan, so the two
     * agree only if whoever set them made them agree.
     */
    public static class PriceDTO {

        private String yen;
        private String yuan;

        public String getYen() {
            return yen;
        }

        public String getYuan() {
            return yuan;
        }

        public void setYen(String yen) {
            this.yen = yen;
        }

        public void setYuan(String yuan) {
            this.yuan = yuan;
        }
    }

    public static class RentalPriceDTO {

        private String yen;
        private String yuan;

        public String getYen() {
            return yen;
        }

        public String getYuan() {
            return yuan;
        }

        public void setYen(String yen) {
            this.yen = yen;
        }

        public void setYuan(String yuan) {
            this.yuan = yuan;
        }
    }

    /**
     * A tag made of two independent strings, color and text, with no format checks on either.
     */
    public static class TagsDTO {

        private String color;
        private String text;

        public String getColor() {
            return color;
        }

        public String getText() {
            return text;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
