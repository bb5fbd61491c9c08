/*
 * Holds one booking as Gson reads it, with public fields bound to JSON keys such as _id and
 * room_id and a nested TrackerInfo object.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookingDetail implements Serializable {

    public String date;
    public String device;
    @SerializedName("device_text")
    public String deviceText;
    @SerializedName("_id")
    public String id;
    @SerializedName("room_id")
    public String roomId;
    public String time;
    /**
     * status and clientStatus are primitives and read 0 when absent, whereas isTomorrow and
     * isToday are Boolean and stay null.
     */
    public int status;

    @SerializedName("status_text")
    public String statusText;

    @SerializedName("node_role")
    public String nodeRole;

    @SerializedName("client_status")
    public int clientStatus;

    @SerializedName("is_tomorrow")
    public Boolean isTomorrow;

    @SerializedName("is_today")
    public Boolean isToday;

    @SerializedName("meet_url")
    public String meetUrl;

    @SerializedName("tracker_info")
    public TrackerInfo trackerInfo;

    /**
     * Serializable like the outer class, which its trackerInfo field needs for Java serialization.
     */
    public static class TrackerInfo implements Serializable {

        public String avatar;

        @SerializedName("_id")
        public String id;

        public String introduction;

        public String name;

        @SerializedName("wechat_url")
        public String wechatUrl;
    }
}
