/*
 * Holds one listing's id, title, cover, address, parent_agent_id, floor, square, layout, built_at
 * and traffic strings, with nested price and company objects. It serializes them as a Parcelable
 * so lists of these can travel inside ConsultRecommendsData. Setters fill it field by field.
 * writeToParcel flattens the strings and the two nested Parcelables into a fixed sequence, which
 * the Parcel constructor and readFromParcel both replay. Every field is a reference type, so any
 * of them may be null.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultRecommendsItemData implements Parcelable {

    private String id;
    private String title;
    private String cover;
    private String address;
    private String parent_agent_id;
    /**
     * Nested Parcelables are serialized inline together with their class name, so their types must
     * declare the CREATOR fields that reading looks up.
     */
    private ConsultRecommendsItemPrice price;
    private ConsultRecommendsItemCompany company;
    private String floor;
    private String square;
    private String layout;
    private String built_at;
    private String traffic;

    /**
     * All fields stay null until set, so a default instance written to a parcel writes nulls that
     * read back as null.
     */
    public ConsultRecommendsItemData() {
    }

    public String getAddress() {
        return address;
    }

    public String getBuilt_at() {
        return built_at;
    }

    public ConsultRecommendsItemCompany getCompany() {
        return company;
    }

    public String getCover() {
        return cover;
    }

    public String getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }

    public String getLayout() {
        return layout;
    }

    public String getParent_agent_id() {
        return parent_agent_id;
    }

    public ConsultRecommendsItemPrice getPrice() {
        return price;
    }

    public String getSquare() {
        return square;
    }

    public String getTitle() {
        return title;
    }

    public String getTraffic() {
        return traffic;
    }


    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuilt_at(String built_at) {
        this.built_at = built_at;
    }

    public void setCompany(ConsultRecommendsItemCompany company) {
        this.company = company;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setParent_agent_id(String parent_agent_id) {
        this.parent_agent_id = parent_agent_id;
    }

    public void setPrice(ConsultRecommendsItemPrice price) {
        this.price = price;
    }

    public void setSquare(String square) {
        this.square = square;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes twelve values in a fixed order: five strings, then price and company, then five
        // more strings. Each reader must follow this exact sequence. The nested objects sit in the
        // middle, so a mismatch there misreads every field after it.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.cover);
        dest.writeString(this.address);
        dest.writeString(this.parent_agent_id);
        dest.writeParcelable(this.price, flags);
        dest.writeParcelable(this.company, flags);
        dest.writeString(this.floor);
        dest.writeString(this.square);
        dest.writeString(this.layout);
        dest.writeString(this.built_at);
        dest.writeString(this.traffic);
    }

    /**
     * Replays the write order onto an existing instance, replacing price and company with fresh
     * objects built from the parcel. It duplicates the constructor body, so the two must change
     * together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.title = source.readString();
        this.cover = source.readString();
        this.address = source.readString();
        this.parent_agent_id = source.readString();
        this.price = source.readParcelable(ConsultRecommendsItemPrice.class.getClassLoader());
        this.company = source.readParcelable(ConsultRecommendsItemCompany.class.getClassLoader());
        this.floor = source.readString();
        this.square = source.readString();
        this.layout = source.readString();
        this.built_at = source.readString();
        this.traffic = source.readString();
    }

    protected ConsultRecommendsItemData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.cover = in.readString();
        this.address = in.readString();
        this.parent_agent_id = in.readString();
        // Each nested read uses the class loader of the expected type so the parcel can locate
        // that class's CREATOR. A value written as null comes back null.
        this.price = in.readParcelable(ConsultRecommendsItemPrice.class.getClassLoader());
        this.company = in.readParcelable(ConsultRecommendsItemCompany.class.getClassLoader());
        this.floor = in.readString();
        this.square = in.readString();
        this.layout = in.readString();
        this.built_at = in.readString();
        this.traffic = in.readString();
    }

    public static final Parcelable.Creator<ConsultRecommendsItemData> CREATOR = new Parcelable.Creator<ConsultRecommendsItemData>() {
        @Override
        public ConsultRecommendsItemData createFromParcel(Parcel source) {
            return new ConsultRecommendsItemData(source);
        }

        @Override
        public ConsultRecommendsItemData[] newArray(int size) {
            return new ConsultRecommendsItemData[size];
        }
    };
}
