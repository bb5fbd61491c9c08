/*
 * Sends a language code and a room id for a room detail lookup, with the id going out under the
 * JSON key estate_id rather than room_id.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VistorRequestRoomDetail {
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("estate_id")
    @Expose
    private String roomId;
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

    public VistorRequestRoomDetail(String langCode, String roomId) {
        this.langCode = langCode;
        this.roomId = roomId;
    }
}
