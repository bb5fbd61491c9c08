/*
 * Carries the same booking form fields as BookingBody under the same JSON keys, and reuses
 * BookingBody.SalesInfo for the sales_info entries. It is filled through setters with no checks,
 * and it is Serializable with a fixed serialVersionUID.
 */
package com.jalvedor.app.Sushi.Models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingEditBody implements Serializable {

    @SerializedName("device")
    private String device;
    @SerializedName("email")
    private String email;
    @SerializedName("form")
    private String form;
    @SerializedName("room_id")
    private String roomId;
    /**
     * Shares the SalesInfo type with BookingBody, so a list built for one body can be set on the
     * other.
     */
    @SerializedName("sales_info")
    private List<BookingBody.SalesInfo> salesInfo;
    @SerializedName("start_time")
    private String startTime;
    /**
     * Always serialized, since it is primitive, and it defaults to 0.
     */
    @SerializedName("type")
    private int type = 0;

    private static final long serialVersionUID = 1L;

    public String getDevice() {
        return device;
    }

    public String getEmail() {
        return email;
    }

    public String getForm() {
        return form;
    }

    @Nullable
    public String getRoomId() {
        return roomId;
    }

    public List<BookingBody.SalesInfo> getSalesInfo() {
        return salesInfo;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getType() {
        return type;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setRoomId(@Nullable String roomId) {
        this.roomId = roomId;
    }

    public void setSalesInfo(List<BookingBody.SalesInfo> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Prints every field in the same layout as BookingBody.toString.
     */
    @Override
    public String toString() {
        return "AppFormRequest{" +
                "device='" + device + '\'' +
                ", email='" + email + '\'' +
                ", form='" + form + '\'' +
                ", roomId='" + roomId + '\'' +
                ", salesInfo=" + salesInfo +
                ", startTime='" + startTime + '\'' +
                ", type=" + type +
                '}';
    }
}
