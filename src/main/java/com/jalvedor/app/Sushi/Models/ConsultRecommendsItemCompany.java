/*
 * Holds a company name and logo string as a Parcelable so it can be nested inside
 * ConsultRecommendsItemData and restored from a Parcel.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultRecommendsItemCompany implements Parcelable {

    private String name;
    private String logo;

    public ConsultRecommendsItemCompany() {
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }


    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Name is written before logo, and both readFromParcel and the Parcel constructor read in
        // that order. Swapping either side would swap the two values.
        dest.writeString(this.name);
        dest.writeString(this.logo);
    }

    /**
     * Overwrites both fields of an existing instance instead of building a new one the way CREATOR
     * does.
     */
    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        this.logo = source.readString();
    }

    protected ConsultRecommendsItemCompany(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
    }

    public static final Parcelable.Creator<ConsultRecommendsItemCompany> CREATOR = new Parcelable.Creator<ConsultRecommendsItemCompany>() {
        @Override
        public ConsultRecommendsItemCompany createFromParcel(Parcel source) {
            return new ConsultRecommendsItemCompany(source);
        }

        @Override
        public ConsultRecommendsItemCompany[] newArray(int size) {
            return new ConsultRecommendsItemCompany[size];
        }
    };
}
