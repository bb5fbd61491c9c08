/*
 * Holds one listing entry in a result list: an EstateAgent, building and room figures, price
 * texts, flags, display tags and a thumbnail. No field carries a serialization annotation, so a
 * reflection-based JSON mapper must match keys to these snake_case names exactly as spelled. The
 * class only stores values and checks nothing.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.List;

public class EstateAllTypeItem {
    /**
     * EstateAgent is Parcelable but this class is not, so only the agent can be written to a
     * Parcel directly.
     */
    private EstateAgent agent ;
    /**
     * The primitive int, long and boolean fields default to 0 or false when never set, so a
     * missing value cannot be told apart from a real zero or false.
     */
    private int built_year ;
    private String direction ;
    private int floor ;
    private boolean is_collect ;
    private boolean is_video ;
    private String layout ;
    private String mansion_name ;
    /**
     * price and both per-area prices are String, while rental_price is long, so only rental_price
     * can be used in arithmetic without parsing.
     */
    private String price ;
    private String price_per_area_cny ;
    private String price_per_area_jp ;
    private long rental_price ;
    private String room_id ;
    private String room_type ;
    /**
     * slod is a boxed Boolean, unlike the two primitive flags, so it can be null, and unboxing it
     * in a condition then throws NullPointerException.
     */
    private Boolean slod ;
    private String space ;
    /**
     * tags has no initial value, so getTags returns null until it is set, not an empty list.
     */
    private List<TagsDTO> tags ;
    private String thumbnail ;
    private int total_floor ;
    private long updated_at ;
    private String view_date ;

    /**
     * A static nested holder for a tag's color and text strings; being static, it can be created
     * without an enclosing EstateAllTypeItem.
     */
    public static class TagsDTO {
        private String color ;
        private String text ;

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

    public EstateAgent getAgent() {
        return agent;
    }

    public int getBuilt_year() {
        return built_year;
    }

    public String getDirection() {
        return direction;
    }

    public int getFloor() {
        return floor;
    }

    public String getLayout() {
        return layout;
    }

    public String getMansion_name() {
        return mansion_name;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_per_area_cny() {
        return price_per_area_cny;
    }

    public String getPrice_per_area_jp() {
        return price_per_area_jp;
    }

    public long getRental_price() {
        return rental_price;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_type() {
        return room_type;
    }

    public Boolean getSlod() {
        return slod;
    }

    public String getSpace() {
        return space;
    }

    public List<TagsDTO> getTags() {
        return tags;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getTotal_floor() {
        return total_floor;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public String getView_date() {
        return view_date;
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

    public void setBuilt_year(int built_year) {
        this.built_year = built_year;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_video(boolean is_video) {
        this.is_video = is_video;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setMansion_name(String mansion_name) {
        this.mansion_name = mansion_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_per_area_cny(String price_per_area_cny) {
        this.price_per_area_cny = price_per_area_cny;
    }

    public void setPrice_per_area_jp(String price_per_area_jp) {
        this.price_per_area_jp = price_per_area_jp;
    }

    public void setRental_price(long rental_price) {
        this.rental_price = rental_price;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setSlod(Boolean slod) {
        this.slod = slod;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setTags(List<TagsDTO> tags) {
        this.tags = tags;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTotal_floor(int total_floor) {
        this.total_floor = total_floor;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public void setView_date(String view_date) {
        this.view_date = view_date;
    }
}
