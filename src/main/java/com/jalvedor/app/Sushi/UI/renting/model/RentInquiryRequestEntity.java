/*
 * Holds the values of one room inquiry: the constructor takes all six at once, and the getters and
 * setters let callers read or change them afterwards. There are no Gson annotations, so Gson with
 * default naming would use the field names, such as room_id and nation_code, as the JSON keys.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

public class RentInquiryRequestEntity {
    private String room_id;
    private String name;
    private String phone;
    private String wechat;
    private String message;
    private String nation_code;

    /**
     * Every argument is a String, so passing them in the wrong order still compiles; the order is
     * room_id, name, phone, wechat, message, nation_code.
     */
    public RentInquiryRequestEntity(String room_id, String name, String phone, String wechat, String message, String nation_code) {
        this.room_id = room_id;
        this.name = name;
        this.phone = phone;
        this.wechat = wechat;
        this.message = message;
        this.nation_code = nation_code;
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

    public String getRoom_id() {
        return room_id;
    }

    public String getWechat() {
        return wechat;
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

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
