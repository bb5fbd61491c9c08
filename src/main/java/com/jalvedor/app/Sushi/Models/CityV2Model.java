/*
 * Describes an area with ids, English and Chinese names, a room count kept as text, an icon string
 * and a box of nested Double lists, and passes it between Android components as a Parcelable. The
 * public no-arg constructor lets it be built empty and filled through setters. The Parcel
 * constructor, reached through CREATOR, reads fields back in the order writeToParcel wrote them.
 * toString prints every field, with box shown through the list's own formatting.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CityV2Model implements Parcelable {
    private String area_id;
    private String name_en;
    private String name_cn;
    private String room_count;
    private String icon;
    private ArrayList<ArrayList<Double>> box;
    private String ward_id;

    public CityV2Model() {
    }

    public String getArea_id() {
        return area_id;
    }


    public String getName_en() {
        return name_en;
    }

    public String getName_cn() {
        return name_cn;
    }

    public String getRoom_count() {
        return room_count;
    }

    public String getIcon() {
        return icon;
    }

    public ArrayList<ArrayList<Double>> getBox() {
        return box;
    }

    public String getWard_id() {
        return ward_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setBox(ArrayList<ArrayList<Double>> box) {
        this.box = box;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName_cn(String name_cn) {
        this.name_cn = name_cn;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setRoom_count(String room_count) {
        this.room_count = room_count;
    }

    public void setWard_id(String ward_id) {
        this.ward_id = ward_id;
    }

    @Override
    public String toString() {
        return "CityV2Model{" +
                "area_id='" + area_id + '\'' +
                ", name_en='" + name_en + '\'' +
                ", name_cn='" + name_cn + '\'' +
                ", room_count='" + room_count + '\'' +
                ", icon='" + icon + '\'' +
                ", box=" + box +
                ", ward_id='" + ward_id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(name_en);
        dest.writeString(name_cn);
        dest.writeString(room_count);
        dest.writeString(icon);
        // writeList stores the outer list, with each inner ArrayList written as a generic value
        // whose Double elements Parcel handles itself. It sits between icon and ward_id, and the
        // reader must consume it at that same point.
        dest.writeList(box);
        dest.writeString(ward_id);
    }


    public static final Creator<CityV2Model> CREATOR = new Creator<CityV2Model>() {
        @Override
        public CityV2Model createFromParcel(Parcel in) {
            return new CityV2Model(in);
        }

        @Override
        public CityV2Model[] newArray(int size) {
            return new CityV2Model[size];
        }
    };

    protected CityV2Model(Parcel in) {
        area_id = in.readString();
        name_en = in.readString();
        name_cn = in.readString();
        room_count = in.readString();
        icon = in.readString();
        // box gets a fresh list before readList appends into it, so after unparceling it is never
        // null, even when the written box was null.
        box = new ArrayList<ArrayList<Double>>();
        Type type = new TypeToken<ArrayList<Double>>() {
        }.getType();
        in.readList(box,type.getClass().getClassLoader());
        ward_id = in.readString();
    }
}
