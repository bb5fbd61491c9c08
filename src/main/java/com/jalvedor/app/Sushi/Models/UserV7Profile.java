/*
 * Holds a user profile in four groups of fields. Identity covers id, udid, name and avatar.
 * Contact covers email, phone, nation and region codes, inquiry phone, wechat, line and whatsapp.
 * Preferences cover budget as a BudgetLabelValue and provinces as a list of ProvinceLabelValue.
 * State covers the expired, is_completed and status fields. UserProfileUpdateReq carries budget as
 * an Integer and provinces as strings, while this class keeps label-value objects for both. The
 * accessors only get and set fields, and nothing checks ranges or consistency between them.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class UserV7Profile {
    private String avatar ;
    /**
     * birth_year, gender and status are primitive ints, and expired and is_completed are primitive
     * booleans. When unset they read as 0 or false, which cannot be told apart from a real zero or
     * false.
     */
    private int birth_year ;
    private BudgetLabelValue budget ;
    private String email ;
    private boolean expired ;
    private int gender ;
    private String id ;
    private String inquiry_phone ;
    private boolean is_completed ;
    private String line ;
    private String name ;
    private String nation_code ;
    private String phone ;
    /**
     * The list is stored and returned by reference, so edits made through the getter change this
     * profile's own list.
     */
    private ArrayList<ProvinceLabelValue> province;
    private String region_code ;
    private int status ;
    private String udid ;
    private String wechat ;
    private String whatsapp ;

    public String getAvatar() {
        return avatar;
    }

    public int getBirth_year() {
        return birth_year;
    }

    public BudgetLabelValue getBudget() {
        return budget;
    }

    public String getEmail() {
        return email;
    }

    public int getGender() {
        return gender;
    }

    public String getId() {
        return id;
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

    public String getPhone() {
        return phone;
    }

    public ArrayList<ProvinceLabelValue> getProvince() {
        return province;
    }

    public String getRegion_code() {
        return region_code;
    }

    public int getStatus() {
        return status;
    }

    public String getUdid() {
        return udid;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public boolean isExpired() {
        return expired;
    }

    /**
     * Boolean getters add the is prefix to the field name, so the field is_completed yields
     * isIs_completed. Renaming either the field or the getter changes the name that bean-style
     * tools see.
     */
    public boolean isIs_completed() {
        return is_completed;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirth_year(int birth_year) {
        this.birth_year = birth_year;
    }

    public void setBudget(BudgetLabelValue budget) {
        this.budget = budget;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInquiry_phone(String inquiry_phone) {
        this.inquiry_phone = inquiry_phone;
    }

    public void setIs_completed(boolean is_completed) {
        this.is_completed = is_completed;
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

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(ArrayList<ProvinceLabelValue> province) {
        this.province = province;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }
}
