/*
 * An agent's name, logo and level, all strings, passed between components as a Parcelable.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Agent of a home page entry. Parcelable because its holders write it with writeParcelable.
 */
public class HomePageAgent implements Parcelable {
    private String name;
    private String logo;
    /**
     * Level is text here, while the other agent models hold it as an int.
     */
    private String level;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Reads the fields in the order writeToParcel writes them (name, logo, level), so both methods
     * must change together.
     */
    protected HomePageAgent(Parcel in) {
        name = in.readString();
        logo = in.readString();
        level = in.readString();
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<HomePageAgent> CREATOR = new Creator<HomePageAgent>() {
        @Override
        public HomePageAgent createFromParcel(Parcel in) {
            return new HomePageAgent(in);
        }

        @Override
        public HomePageAgent[] newArray(int size) {
            return new HomePageAgent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(level);
    }
}
