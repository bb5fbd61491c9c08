/*
 * Holds one recommended listing as private fields with getters and setters and no other logic. It
 * shares MetroRentListItemPrice and MetroRentDetailType with MetroRentDetailData. Here, though,
 * layout and traffic are single Strings, whereas the detail record uses a layout object and a list
 * of Strings. Values therefore cannot be copied across between the two without conversion.
 */
package com.jalvedor.app.Sushi.Models;

public class MetroRentDetailRecommendItemData {
    private String agent_id;
    private String id;
    private String thumbnail;
    private String title;
    private String square;
    private String layout;
    private String kanrihi;
    private String traffic;
    /**
     * price and type are held by reference and stay null until set, so code that reads their
     * nested values has to handle null.
     */
    private MetroRentListItemPrice price;
    private MetroRentDetailType type;
    public String getAgent_id() {
        return agent_id;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getSquare() {
        return square;
    }

    public String getLayout() {
        return layout;
    }

    public String getKanrihi() {
        return kanrihi;
    }

    public String getTraffic() {
        return traffic;
    }

    public MetroRentListItemPrice getPrice() {
        return price;
    }

    public MetroRentDetailType getType() {
        return type;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setKanrihi(String kanrihi) {
        this.kanrihi = kanrihi;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public void setPrice(MetroRentListItemPrice price) {
        this.price = price;
    }

    public void setType(MetroRentDetailType type) {
        this.type = type;
    }
}
