/*
 * Collects the fields of a profile update. These are a name, a nation code, wechat, line and
 * whatsapp handles, an inquiry phone, an email, a budget, a gender, a birth year, a list of
 * province strings and a captcha. Every field is an object type, so any of them stays null until
 * it is set. No setter validates its input. The snake_case field names carry no annotations, so a
 * serializer that works from names would emit them unchanged as keys.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class UserProfileUpdateReq {

    private String nation_code;

    private String name;
    private String wechat;
    private String line;
    private String whatsapp;
    private String inquiry_phone;
    /**
     * budget and gender are raw Integer codes here. UserV7Profile instead holds budget as a
     * BudgetLabelValue and gender as a primitive int, so moving values between the two types needs
     * a conversion.
     */
    private Integer budget;
    private Integer gender;
    private String email;
    /**
     * The type is ArrayList rather than List, so callers must pass an ArrayList. The setter stores
     * it by reference, so later changes made by the caller show through.
     */
    private ArrayList<String> province;
    private Integer birth_year;
    private String captcha;

    public Integer getBirth_year() {
        return birth_year;
    }

    public Integer getBudget() {
        return budget;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getEmail() {
        return email;
    }

    public Integer getGender() {
        return gender;
    }

    public String getInquiry_phone() {
        return inquiry_phone;
    }

    public String getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getNation_code() {
        return nation_code;
    }

    public ArrayList<String> getProvince() {
        return province;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setBirth_year(Integer birth_year) {
        this.birth_year = birth_year;
    }

    public void setBudget(Integer budget) {
        this.budget = budget;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setInquiry_phone(String inquiry_phone) {
        this.inquiry_phone = inquiry_phone;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNation_code(String nation_code) {
        this.nation_code = nation_code;
    }

    public void setProvince(ArrayList<String> province) {
        this.province = province;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
