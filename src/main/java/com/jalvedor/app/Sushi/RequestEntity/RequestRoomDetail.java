/*
 * Builds the lang_code, room_id and optional type body for a room detail query. The constructor
 * chosen decides whether type is filled.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestRoomDetail {
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("room_id")
    @Expose
    private String roomId;
    /**
     * type has no getter or setter, so only the three-argument constructor sets it. With the other
     * constructors it stays null, and Gson omits it by default.
     */
    @SerializedName("type")
    @Expose
    private String type;
    public String getLangCode() {
        return langCode;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    @Override
    public String toString() {
        return reflectionToString(this);
    }

    public RequestRoomDetail() {
    }

    public RequestRoomDetail(String langCode, String roomId) {
        this.langCode = langCode;
        this.roomId = roomId;
    }

    public RequestRoomDetail(String langCode, String roomId,String type) {
        this.langCode = langCode;
        this.roomId = roomId;
        this.type = type;
    }
}
