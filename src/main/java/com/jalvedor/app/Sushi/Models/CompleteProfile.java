/*
 * Holds a user profile record of string fields, a completion flag and an integer status, and moves
 * it between Android components as a Parcelable. Fields are filled either through the setters or
 * from a Parcel, in the fixed order that writeToParcel emits them. The protected Parcel
 * constructor serves CREATOR, while readFromParcel refills an existing instance in place. Any
 * string field may be null, while is_completed and status default to false and 0.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class CompleteProfile implements Parcelable {
    private String id;
    private String name;
    private String line;

    private String email;
    private String phone;

    private String wechat;
    private String avatar;
    private String birth_year;
    private String region_code;
    private boolean is_completed;
    private String gender;
    private int status;


    /**
     * Leaves every field at its Java default, so a profile built here writes null strings, false
     * and 0 until the setters run.
     */
    public CompleteProfile() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirth_year() {
        return birth_year;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public boolean isIs_completed() {
        return is_completed;
    }

    public String getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion_code() {
        return region_code;
    }

    public int getStatus() {
        return status;
    }

    public String getWechat() {
        return wechat;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_completed(boolean is_completed) {
        this.is_completed = is_completed;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }


    @Override
    public int describeContents() {
        // Zero flags mean the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and both readFromParcel and the Parcel constructor
        // must read them back in exactly this order and type. Moving, adding or removing a write
        // without matching both readers shifts every later field.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.line);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.wechat);
        dest.writeString(this.avatar);
        dest.writeString(this.birth_year);
        dest.writeString(this.region_code);
        // The boolean travels as one byte, 1 for true and 0 for false, because the readers compare
        // that byte with zero.
        dest.writeByte(this.is_completed ? (byte) 1 : (byte) 0);
        dest.writeString(this.gender);
        dest.writeInt(this.status);
    }

    /**
     * Overwrites every field of an existing object from the parcel. It mirrors the Parcel
     * constructor line for line, so any change to the field order must be made here, in the
     * constructor and in writeToParcel together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        this.line = source.readString();
        this.email = source.readString();
        this.phone = source.readString();
        this.wechat = source.readString();
        this.avatar = source.readString();
        this.birth_year = source.readString();
        this.region_code = source.readString();
        // Any nonzero byte reads as true, so a written 1 comes back true and a written 0 comes
        // back false.
        this.is_completed = source.readByte() != 0;
        this.gender = source.readString();
        this.status = source.readInt();
    }

    protected CompleteProfile(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.line = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.wechat = in.readString();
        this.avatar = in.readString();
        this.birth_year = in.readString();
        this.region_code = in.readString();
        this.is_completed = in.readByte() != 0;
        this.gender = in.readString();
        this.status = in.readInt();
    }

    /**
     * Static creator through which Parcel readers rebuild instances and allocate typed arrays.
     * newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<CompleteProfile> CREATOR = new Parcelable.Creator<CompleteProfile>() {
        @Override
        public CompleteProfile createFromParcel(Parcel source) {
            return new CompleteProfile(source);
        }

        @Override
        public CompleteProfile[] newArray(int size) {
            return new CompleteProfile[size];
        }
    };
}
