/*
 * Builds the request body asking for one listing's details. The constructors fill the language,
 * listing id, user id, agent id and rental flag, and Gson writes each field under its annotated
 * key. Fields a constructor does not take stay null or false.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RentHouseRequestRoomDetail {
    @SerializedName("lang_code")
    @Expose
    private String langCode;

    /**
     * Held as roomId but sent under "estate_id", the same key that fills estate_id in
     * RentHouseListItemData.
     */
    @SerializedName("estate_id")
    @Expose
    private String roomId;

    @SerializedName("ppap_user")
    @Expose
    private String ppap_user;

    @SerializedName("agent_id")
    @Expose
    private String agent_id;

    /**
     * Primitive, so the constructors without a rental argument send false.
     */
    @SerializedName("rental")
    @Expose
    private boolean rental;

    public RentHouseRequestRoomDetail(String langCode, String roomId, String ppap_user, boolean rental, String agent_id) {
        this.langCode = langCode;
        this.roomId = roomId;
        this.ppap_user = ppap_user;
        this.rental = rental;
        this.agent_id = agent_id;
    }



    public String getLangCode() {
        return langCode;
    }

    public String getPpap_user() {
        return ppap_user;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPpap_user(String ppap_user) {
        this.ppap_user = ppap_user;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Leaves ppap_user and agent_id null; Gson leaves null fields out of the JSON unless
     * serializeNulls is on.
     */
    public RentHouseRequestRoomDetail(String langCode, String roomId) {
        this.langCode = langCode;
        this.roomId = roomId;
    }

    /**
     * Same as the five-argument constructor except that rental is left false.
     */
    public RentHouseRequestRoomDetail(String langCode, String roomId, String ppap_user, String agent_id) {
        this.langCode = langCode;
        this.roomId = roomId;
        this.ppap_user = ppap_user;
        this.agent_id = agent_id;
    }
}
