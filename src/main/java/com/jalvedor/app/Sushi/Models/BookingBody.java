/*
 * Holds the fields of a booking form, which Gson serializes with each field bound to a snake_case
 * key. The class is also Serializable, so it can travel as a Java serialized object. Callers fill
 * it through the setters, including a list of SalesInfo entries, and the class adds no checks of
 * its own.
 */
package com.jalvedor.app.Sushi.Models;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingBody implements Serializable {

    @SerializedName("device")
    private String device;
    @SerializedName("email")
    private String email;
    @SerializedName("form")
    private String form;
    @SerializedName("room_id")
    @Nullable
    private String roomId;
    @SerializedName("sales_info")
    private List<SalesInfo> salesInfo;
    @SerializedName("start_time")
    private String startTime;
    /**
     * Primitive with initializer 0, so Gson always writes type, as 0 unless setType changes it.
     */
    @SerializedName("type")
    private int type = 0;

    /**
     * A fixed serialVersionUID keeps earlier serialized bodies readable as long as field changes
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * One entry of sales_info. It must be Serializable too, because the outer class's salesInfo
     * list is written out along with it.
     */
    public static class SalesInfo implements Serializable {
        @SerializedName("event_id")
        private String eventId;
        @SerializedName("tracker_id")
        private String trackerId;

        @SerializedName("google_url")
        private String googleUrl;

        private static final long serialVersionUID = 1L;

        public String getEventId() {
            return eventId;
        }

        public String getGoogleUrl() {
            return googleUrl;
        }

        public void setGoogleUrl(String googleUrl) {
            this.googleUrl = googleUrl;
        }

        public String getTrackerId() {
            return trackerId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setTrackerId(String trackerId) {
            this.trackerId = trackerId;
        }

        @Override
        public String toString() {
            return "SalesInfo{" +
                    "eventId='" + eventId + '\'' +
                    ", trackerId='" + trackerId + '\'' +
                    ", googleUrl='" + googleUrl + '\'' +
                    '}';
        }
    }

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

    public List<SalesInfo> getSalesInfo() {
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

    public void setSalesInfo(List<SalesInfo> salesInfo) {
        this.salesInfo = salesInfo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * Prints every field, and shows roomId as 'null' when it is unset.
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
