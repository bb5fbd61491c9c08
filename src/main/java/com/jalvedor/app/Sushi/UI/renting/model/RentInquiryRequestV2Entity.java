/*
 * Holds a second inquiry form's values: the fields of RentInquiryRequestEntity plus line, code and
 * form. It has only the implicit no-arg constructor, so callers fill it through the nine setters,
 * and any field they skip stays null. There are no Gson annotations, so Gson with default naming
 * would use the field names as JSON keys, and it omits null fields unless serializeNulls is on.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

public class RentInquiryRequestV2Entity {
    private String room_id;
    private String name;
    private String phone;
    private String wechat;
    private String line;
    private String message;
    private String nation_code;
    private String code;
    private String form;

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

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
