/*
 * Holds a user's profile as private fields with getters and setters and no logic. Status-like
 * values are int and flags are boolean, so a field that is never set reads as 0 or false rather
 * than null. Such a field cannot be told apart from an explicit 0 or false. Only region_code,
 * phone, name and avatar can be null.
 */
package com.jalvedor.app.Sushi.Models;

public class MyProfile {

    /**
     * Snake_case names are kept as they stand because, under Gson's default naming, each field
     * name is the key it is read from.
     */
    private int status;
    private int login_status;
    private boolean is_completed;
    private int information;
    private String region_code;
    private String phone;
    private String name;
    private String avatar;
    private int request;
    private int authenticate;
    private boolean certification;
    private int schedule;

    public int getStatus() {
        return status;
    }

    public int getLogin_status() {
        return login_status;
    }

    /**
     * The getter name repeats the is prefix because it follows the bean rule of is plus the
     * property name, and this property itself starts with is_.
     */
    public boolean isIs_completed() {
        return is_completed;
    }

    public int getInformation() {
        return information;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRequest() {
        return request;
    }

    public int getAuthenticate() {
        return authenticate;
    }

    public boolean isCertification() {
        return certification;
    }

    public int getSchedule() {
        return schedule;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public void setIs_completed(boolean is_completed) {
        this.is_completed = is_completed;
    }

    public void setInformation(int information) {
        this.information = information;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRequest(int request) {
        this.request = request;
    }

    public void setAuthenticate(int authenticate) {
        this.authenticate = authenticate;
    }

    public void setCertification(boolean certification) {
        this.certification = certification;
    }

    public void setSchedule(int schedule) {
        this.schedule = schedule;
    }
}
