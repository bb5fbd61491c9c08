/*
 * A filter entry that travels between Android components as a Parcelable, written and read as
 * three strings.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

/** One estate-list filter: its label, value and filter category (why, price, roomType, ...). */
public class EstateFilterItemData implements Parcelable {
    private String label;
    private String value;
    private String category;

    public EstateFilterItemData(String label, String value, String category) {
        this.label = label;
        this.value = value;
        this.category = category;
    }

    /**
     * Reads label, value and category in the order writeToParcel writes them; changing one order
     * without the other would swap the fields.
     */
    protected EstateFilterItemData(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
        this.category = in.readString();
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.category);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single items and arrays.
     */
    public static final Creator<EstateFilterItemData> CREATOR = new Creator<EstateFilterItemData>() {
        @Override
        public EstateFilterItemData createFromParcel(Parcel in) {
            return new EstateFilterItemData(in);
        }

        @Override
        public EstateFilterItemData[] newArray(int size) {
            return new EstateFilterItemData[size];
        }
    };
}
