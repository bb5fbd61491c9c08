/*
 * Wraps an id and a list of ConsultRecommendsItemData so a whole set can cross Android component
 * boundaries as one Parcelable. readFromParcel and the Parcel constructor read back what
 * writeToParcel writes, in the same order.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConsultRecommendsData implements Parcelable {

    private String id;
    private ArrayList<ConsultRecommendsItemData> recommends;

    public ConsultRecommendsData() {
    }

    public String getId() {
        return id;
    }

    public ArrayList<ConsultRecommendsItemData> getRecommends() {
        return recommends;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRecommends(ArrayList<ConsultRecommendsItemData> recommends) {
        this.recommends = recommends;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeTypedList stores the count and then each item through its own writeToParcel,
        // writing -1 for a null list. createTypedArrayList turns that -1 back into null.
        dest.writeTypedList(this.recommends);
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        // Refills an existing object in place, using the item class's CREATOR for each element.
        this.recommends = source.createTypedArrayList(ConsultRecommendsItemData.CREATOR);
    }

    protected ConsultRecommendsData(Parcel in) {
        this.id = in.readString();
        this.recommends = in.createTypedArrayList(ConsultRecommendsItemData.CREATOR);
    }

    public static final Parcelable.Creator<ConsultRecommendsData> CREATOR = new Parcelable.Creator<ConsultRecommendsData>() {
        @Override
        public ConsultRecommendsData createFromParcel(Parcel source) {
            return new ConsultRecommendsData(source);
        }

        @Override
        public ConsultRecommendsData[] newArray(int size) {
            return new ConsultRecommendsData[size];
        }
    };
}
