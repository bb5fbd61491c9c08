/*
 * Carries one estate card, mixing plain strings with nested Parcelable prices, an agent, a tag
 * list and an image list, and passes it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor define the wire order together. That order starts with
 * device_unique_id rather than following the field declarations, so any change must be mirrored in
 * both. The class declares no constructor other than the Parcel one.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CardEstateData implements Parcelable {
    private String room_id;
    private String usable_area;
    private String direction;
    private String sqm_unit_price;
    private String floor_at;
    private String layout;
    private EstatePrice price;
    private EstatePrice rental_price;
    /**
     * The getters hand out these same list objects, so a caller that edits a returned list changes
     * this card.
     */
    private ArrayList<EstateTagItem> tags;
    private ArrayList<String> image_list;
    private boolean is_video;
    private CardEstateAgent agent;
    private String device_unique_id;
    private String title;
    private String type;

    public String getRoom_id() {
        return room_id;
    }

    public String getDevice_unique_id() {
        return device_unique_id;
    }

    public String getUsable_area() {
        return usable_area;
    }

    public String getDirection() {
        return direction;
    }

    public String getSqm_unit_price() {
        return sqm_unit_price;
    }

    public String getFloor_at() {
        return floor_at;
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

    public ArrayList<EstateTagItem> getTags() {
        return tags;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public boolean isIs_video() {
        return is_video;
    }

    public String getTitle() {
        return title;
    }

    public CardEstateAgent getAgent() {
        return agent;
    }

    public String getType() {
        return type;
    }

    public void setAgent(CardEstateAgent agent) {
        this.agent = agent;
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

    public void setImage_list(ArrayList<String> image_list) {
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(device_unique_id);
        dest.writeString(room_id);
        dest.writeString(usable_area);
        dest.writeString(direction);
        dest.writeString(sqm_unit_price);
        dest.writeString(floor_at);
        dest.writeString(layout);
        // writeParcelable records the concrete class name before the data, so a null price,
        // rental_price or agent round-trips as null. The reader needs a class loader that can see
        // EstatePrice and CardEstateAgent.
        dest.writeParcelable(price, flags);
        dest.writeParcelable(rental_price, flags);
        dest.writeParcelable(agent, flags);
        // writeStringList and writeTypedList store a length first and write -1 for a null list. As
        // a result, createStringArrayList and createTypedArrayList give back null for null and an
        // empty list for empty.
        dest.writeStringList(image_list);
        dest.writeTypedList(tags);
        // The boolean travels as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (is_video ? 1 : 0));
        dest.writeString(title);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardEstateData> CREATOR = new Creator<CardEstateData>() {
        @Override
        public CardEstateData createFromParcel(Parcel in) {
            return new CardEstateData(in);
        }

        @Override
        public CardEstateData[] newArray(int size) {
            return new CardEstateData[size];
        }
    };

    /**
     * Each read mirrors the write at the same position, so adding a field in only one of the two
     * methods misreads every value after it.
     */
    protected CardEstateData(Parcel in) {
        device_unique_id = in.readString();
        room_id = in.readString();
        usable_area = in.readString();
        direction = in.readString();
        sqm_unit_price = in.readString();
        floor_at = in.readString();
        layout = in.readString();
        price = in.readParcelable(EstatePrice.class.getClassLoader());
        rental_price = in.readParcelable(EstatePrice.class.getClassLoader());
        agent = in.readParcelable(CardEstateAgent.class.getClassLoader());
        image_list = in.createStringArrayList();
        // tags are rebuilt with EstateTagItem.CREATOR, so elements are written and read without a
        // class name, unlike the single nested objects above.
        tags = in.createTypedArrayList(EstateTagItem.CREATOR);
        is_video = in.readByte() != 0;
        title = in.readString();
        type = in.readString();
    }
}
