/*
 * Holds one tag's text; its only constructor reads from a Parcel, so in any other case the text
 * stays null unless it is set reflectively.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag of an estate. Parcelable because CardEstateData writes its tags with writeTypedList.
 */
public class EstateTagItem implements Parcelable {
    private String text;

    public String getText() {
        return text;
    }

    /**
     * Reads the single string that writeToParcel writes, so both methods must keep to the same
     * field.
     */
    protected EstateTagItem(Parcel in) {
        text = in.readString();
    }

    public static final Creator<EstateTagItem> CREATOR = new Creator<EstateTagItem>() {
        @Override
        public EstateTagItem createFromParcel(Parcel in) {
            return new EstateTagItem(in);
        }

        @Override
        public EstateTagItem[] newArray(int size) {
            return new EstateTagItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are held, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
    }
}
