/*
 * Plain mutable holder for a room consultation form: contact name, phone with nation code,
 * messaging handles, message text, a room id and further string fields, each with a getter and a
 * setter.
 */
package com.jalvedor.app.Sushi.RequestEntity;

/**
 * No constructor is declared, so the implicit default one leaves all ten fields null, and callers
 * fill them through the setters before use.
 */
public class RequestRoomDetailConsult {

    private String code;
    private String form;
    private String line;
    private String message;
    private String name;
    private String nation_code;
    private String phone;
    private String recommend;
    private String room_id;
    private String wechat;

    public String getCode() {
        return code;
    }

    public String getForm() {
        return form;
    }

    public String getLine() {
        return line;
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

    public String getRecommend() {
        return recommend;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getWechat() {
        return wechat;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setLine(String line) {
        this.line = line;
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

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
