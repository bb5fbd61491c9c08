/*
 * Carries six profile strings (scene, reason, info, detail, type, title) and makes them Android
 * Parcelable so they can travel inside a Parcel. writeToParcel writes them in a fixed order, and
 * both the Parcel constructor and readFromParcel read them back in that same order. CREATOR is the
 * entry Android uses to rebuild single instances and arrays.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class PersonalProfileItemData implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name when unparceling, so it must keep
     * this name and type.
     */
    public static final Creator<PersonalProfileItemData> CREATOR = new Creator<PersonalProfileItemData>() {

        @Override // android.os.Parcelable.Creator
        public PersonalProfileItemData createFromParcel(Parcel parcel) {
            return new PersonalProfileItemData(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public PersonalProfileItemData[] newArray(int size) {
            return new PersonalProfileItemData[size];
        }
    };
    private String detail;
    private String info;
    private String reason;
    private String scene;
    private String title;
    private String type;

    @Override // android.os.Parcelable
    public int describeContents() {
        // Zero reports that the parcel carries no file descriptors.
        return 0;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getInfo() {
        return this.info;
    }

    public String getReason() {
        return this.reason;
    }

    public String getScene() {
        return this.scene;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Refills an existing instance from a parcel; the read order must match writeToParcel exactly,
     * or values land in the wrong fields.
     */
    public void readFromParcel(Parcel parcel) {
        this.scene = parcel.readString();
        this.reason = parcel.readString();
        this.info = parcel.readString();
        this.detail = parcel.readString();
        this.type = parcel.readString();
        this.title = parcel.readString();
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The order scene, reason, info, detail, type, title is the format shared with both
        // readers; adding or reordering a field means changing all three methods.
        parcel.writeString(this.scene);
        parcel.writeString(this.reason);
        parcel.writeString(this.info);
        parcel.writeString(this.detail);
        parcel.writeString(this.type);
        parcel.writeString(this.title);
    }

    public PersonalProfileItemData() {
    }

    protected PersonalProfileItemData(Parcel parcel) {
        this.scene = parcel.readString();
        this.reason = parcel.readString();
        this.info = parcel.readString();
        this.detail = parcel.readString();
        this.type = parcel.readString();
        this.title = parcel.readString();
    }
}
