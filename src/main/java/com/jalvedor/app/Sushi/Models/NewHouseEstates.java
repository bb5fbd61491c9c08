/*
 * Holds one new-house estate as mutable fields with no validation: identifier, address, building
 * name, display status, thumbnail, type and type label, plus a CNY and a JPY price, each kept both
 * as a raw string and as a format object carrying readable text and a unit. Getters hand back the
 * stored references and setters overwrite them, so every field stays null until set. Its fields
 * match NewHouseListItem one for one, but the two classes share no code or state.
 */
package com.jalvedor.app.Sushi.Models;

public class NewHouseEstates {
    private String _id;
    private String address;
    private String building_name;
    private String display_status;
    /**
     * Raw CNY price string; the matching readable text and unit live separately in
     * price_cny_format, and nothing here keeps the two in agreement.
     */
    private String price_cny;
    private PriceCnyFormat price_cny_format;
    /**
     * JPY counterpart of price_cny, likewise independent of price_jpy_format.
     */
    private String price_jpy;
    private PriceJpyFormat price_jpy_format;
    private String thumbnail;
    private String type;
    private String type_label;

    public String getAddress() {
        return this.address;
    }

    public String getBuilding_name() {
        return this.building_name;
    }

    public String getDisplay_status() {
        return this.display_status;
    }

    public String getPrice_cny() {
        return this.price_cny;
    }

    public PriceCnyFormat getPrice_cny_format() {
        return this.price_cny_format;
    }

    public String getPrice_jpy() {
        return this.price_jpy;
    }

    public PriceJpyFormat getPrice_jpy_format() {
        return this.price_jpy_format;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getType() {
        return this.type;
    }

    public String getType_label() {
        return this.type_label;
    }

    public String get_id() {
        return this._id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilding_name(String buildingName) {
        this.building_name = buildingName;
    }

    public void setDisplay_status(String displayStatus) {
        this.display_status = displayStatus;
    }

    public void setPrice_cny(String priceCny) {
        this.price_cny = priceCny;
    }

    public void setPrice_cny_format(PriceCnyFormat priceCnyFormat) {
        this.price_cny_format = priceCnyFormat;
    }

    public void setPrice_jpy(String priceJpy) {
        this.price_jpy = priceJpy;
    }

    public void setPrice_jpy_format(PriceJpyFormat priceJpyFormat) {
        this.price_jpy_format = priceJpyFormat;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_label(String typeLabel) {
        this.type_label = typeLabel;
    }

    public void set_id(String id) {
        this._id = id;
    }

    /**
     * Builds the text by plain concatenation, so unset fields print as null; both price format
     * objects are left out.
     */
    public String toString() {
        return "NewHouseEstates{_id='" + this._id + "', building_name='" + this.building_name + "', type='" + this.type + "', address='" + this.address + "', display_status='" + this.display_status + "', thumbnail='" + this.thumbnail + "', price_cny='" + this.price_cny + "', price_jpy='" + this.price_jpy + "', type_label='" + this.type_label + "'}";
    }
}
