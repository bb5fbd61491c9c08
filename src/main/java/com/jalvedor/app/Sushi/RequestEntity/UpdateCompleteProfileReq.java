/*
 * Holds six profile strings (name, gender, wechat, line, email and birth year) for a profile
 * update. They can be filled all at once through the constructor or one by one through the
 * setters.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class UpdateCompleteProfileReq {

    private String name;
    private String gender;
    private String wechat;
    private String line;
    private String email;
    /**
     * birth_year and gender are Strings here, so any numeric meaning is left to whoever reads the
     * request.
     */
    private String birth_year;

    /**
     * Leaves all six fields null so they can be filled through the setters.
     */
    public UpdateCompleteProfileReq() {
    }

    public String getBirth_year() {
        return birth_year;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getWechat() {
        return wechat;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }


    /**
     * Takes six Strings in a fixed order: name, gender, wechat, line, email, birth year. A swapped
     * pair still compiles.
     */
    public UpdateCompleteProfileReq(String name, String gender, String wechat, String line, String email, String birth_year) {
        this.name = name;
        this.gender = gender;
        this.wechat = wechat;
        this.line = line;
        this.email = email;
        this.birth_year = birth_year;
    }
}
