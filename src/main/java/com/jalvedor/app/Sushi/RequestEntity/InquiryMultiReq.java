/*
 * Carries a multi-room inquiry and implements Android's Parcelable so it can be flattened into a
 * Parcel and rebuilt: a list of room ids plus nation code, phone, name, wechat, message and form.
 * writeToParcel, the protected Parcel constructor and readFromParcel all move the seven fields in
 * one fixed order, the list first and then the six strings. The public constructor sets six of
 * them; form is set only through setForm or by reading a parcel.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class InquiryMultiReq implements Parcelable {
    // 国家代码，手机号，姓名，微信，留言
    private ArrayList<String> room_id_list;
    private String nation_code;
    private String phone;
    private String name;
    private String wechat;
    private String message;
    private String form;

    /**
     * form is not a parameter, so it stays null here until setForm is called.
     */
    public InquiryMultiReq(ArrayList<String> room_id_list,String nation_code, String phone, String name, String wechat, String message) {
        this.room_id_list = room_id_list;
        this.nation_code = nation_code;
        this.phone = phone;
        this.name = name;
        this.wechat = wechat;
        this.message = message;
    }

    public String getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getNation_code() {
        return nation_code;
    }

    public String getPhone() {
        return phone;
    }

    public ArrayList<String> getRoom_id_list() {
        return room_id_list;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * Refills an existing object from a parcel in the same order writeToParcel uses; reading in
     * any other order would put values into the wrong fields.
     */
    public void readFromParcel(Parcel parcel) {
        room_id_list = parcel.createStringArrayList();
        nation_code = parcel.readString();
        phone = parcel.readString();
        name = parcel.readString();
        wechat = parcel.readString();
        message = parcel.readString();
        form = parcel.readString();
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation_code(String nation_code) {
        this.nation_code = nation_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRoom_id_list(ArrayList<String> room_id_list) {
        this.room_id_list = room_id_list;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    @Override
    public int describeContents() {
        // Returning 0 tells the framework the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null room_id_list is written as a null list and comes back null from
        // createStringArrayList.
        dest.writeStringList(room_id_list);
        dest.writeString(nation_code);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(wechat);
        dest.writeString(message);
        dest.writeString(form);
    }

    protected InquiryMultiReq(Parcel in) {
        room_id_list = in.createStringArrayList();
        nation_code = in.readString();
        phone = in.readString();
        name = in.readString();
        wechat = in.readString();
        message = in.readString();
        form = in.readString();
    }

    /**
     * The framework looks up this static field by name to rebuild objects; createFromParcel
     * delegates to the protected constructor, and newArray returns an array of the given size with
     * null entries.
     */
    public static final Creator<InquiryMultiReq> CREATOR = new Creator<InquiryMultiReq>() {
        @Override
        public InquiryMultiReq createFromParcel(Parcel source) {
            return new InquiryMultiReq(source);
        }

        @Override
        public InquiryMultiReq[] newArray(int size) {
            return new InquiryMultiReq[size];
        }
    };
}
