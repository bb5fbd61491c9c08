/*
 * Holds the fields of an inquiry sent through Gson: nation code, room id, name, wechat, phone,
 * message, budget, reason and a recommend flag. Three constructors each fill a different subset
 * and leave the other String fields null. Which keys reach the JSON therefore depends on the
 * constructor chosen, because Gson's default settings drop null fields. recommend starts as true,
 * and no method in the class changes it.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestInquiry {
    @SerializedName("nation_code")
    @Expose
    private String nationCode;
    @SerializedName("room_id")
    @Expose
    private String roomId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("wechat")
    @Expose
    private String wechat;
    /**
     * The Java name phoneNumber is sent under the shorter JSON key phone.
     */
    @SerializedName("phone")
    @Expose
    private String phoneNumber;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("budget")
    @Expose
    private String budget;
    @SerializedName("reason")
    @Expose
    private String reason;

    @SerializedName("recommend")
    @Expose
    private boolean recommend = true;

    /**
     * No args constructor for use in serialization
     *
     */
    public RequestInquiry() {

    }

    /**
     * This variant has no room, wechat or budget. It is the only constructor that sets reason. For
     * example, new RequestInquiry(code, name, phone, msg, reason) leaves roomId, wechat and budget
     * null.
     */
    public RequestInquiry(String nationCode, String name, String phoneNumber, String message, String reason) {
        this.nationCode = nationCode;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.reason = reason;
    }


    /**
     * Room-based variant that also carries a budget. reason stays null.
     */
    public RequestInquiry(String nationCode, String roomId, String name, String wechat, String phoneNumber, String message, String budget) {
        this.nationCode = nationCode;
        this.roomId = roomId;
        this.name = name;
        this.wechat = wechat;
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.budget = budget;
    }

    /**
     * Same as the seven-argument form without budget, so budget and reason both stay null.
     */
    public RequestInquiry(String nationCode, String roomId, String name, String wechat, String phoneNumber, String message) {
        this.nationCode = nationCode;
        this.roomId = roomId;
        this.name = name;
        this.wechat = wechat;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    /**
     *
     * @return
     * The message
     */
    public String getMessage() {
        return message;
    }

    /**
     *
     * @return
     * The budget
     */
    public String getBudget() {
        return budget;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return
     * The nationCode
     */
    public String getNationCode() {
        return nationCode;
    }

    /**
     *
     * @return
     * The phoneNumber
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     *
     * @return
     * The roomId
     */
    public String getRoomId() {
        return roomId;
    }

    /**
     *
     * @return
     * The wechat
     */
    public String getWechat() {
        return wechat;
    }

    /**
     *
     * @param message
     * The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     *
     * @param budget
     * The budget
     */
    public void setBudget(String budget) {
        this.budget = budget;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @param nationCode
     * The nation_code
     */
    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    /**
     *
     * @param phoneNumber
     * The phone
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     *
     * @param roomId
     * The roomId
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     *
     * @param wechat
     * The wechat
     */
    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * reason gets a value only from the five-argument constructor or from this setter.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
