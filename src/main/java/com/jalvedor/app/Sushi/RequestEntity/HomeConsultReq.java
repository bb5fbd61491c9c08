/*
 * Holds the ten string fields of a contact form, set one at a time through setters: name, phone,
 * nation code, nationality code, form, reason, message and three contact ids. With only the
 * implicit constructor every field starts null, and with no toString of its own, printing it gives
 * Object's default class-and-hash text.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class HomeConsultReq {
    private String name;//	string	姓名
    private String phone; //	string	电话号码
    private String nation_code;//	string	区号,例如:日本是+81 中国大陆是+86
    private String code;//string	国籍代码iso 3166
    private String form;//string	"call,mianjia"
    /**
     * reason is a plain string; nothing here parses or checks it.
     */
    private String reason;// "下单：1,咨询：5",
    private String message;// 客户留言
    private String line;//line id
    private String wechat;//wechat id
    /**
     * No field is validated or trimmed; any string, empty or null, is stored as given.
     */
    private String email;//email

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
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

    public String getReason() {
        return reason;
    }

    public String getWechat() {
        return wechat;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
