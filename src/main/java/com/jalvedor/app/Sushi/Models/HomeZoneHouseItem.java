/*
 * Holds one home-zone listing as plain strings, with a getter and setter per field and a quoted
 * toString for logging. Nothing is parsed or checked, so values such as price or builtYear keep
 * whatever text they were given. Any field left unset stays null.
 */
package com.jalvedor.app.Sushi.Models;

public class HomeZoneHouseItem {

    /**
     * _id, building_name and price_cny keep their underscores. With no annotations, a reflective
     * mapper such as Gson matches keys to these names exactly as spelled, so renaming a field
     * changes the key it reads.
     */
    private String  _id;
    private String  thumbnail ;
    private String  building_name ;
    private String  space ;
    private String  layout ;
    private String  builtYear ;
    private String  price ;
    private String  type ;
    /**
     * price_cny is stored apart from price, and no method converts one into the other, so nothing
     * keeps the two in step.
     */
    private String  price_cny;

    public HomeZoneHouseItem() {
    }

    public String getBuilding_name() {
        return building_name;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public String getLayout() {
        return layout;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_cny() {
        return price_cny;
    }

    public String getSpace() {
        return space;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getType() {
        return type;
    }

    public String get_id() {
        return _id;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_cny(String price_cny) {
        this.price_cny = price_cny;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an unset field shows as _id='null' and an
        // empty string shows as _id=''.
        return "HomeZoneHouseItem{" +
                "_id='" + _id + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", building_name='" + building_name + '\'' +
                ", space='" + space + '\'' +
                ", layout='" + layout + '\'' +
                ", builtYear='" + builtYear + '\'' +
                ", price='" + price + '\'' +
                ", type='" + type + '\'' +
                ", price_cny='" + price_cny + '\'' +
                '}';
    }
}
