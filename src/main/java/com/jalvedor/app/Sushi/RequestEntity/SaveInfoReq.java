/*
 * Collects a user's profile answers for saving. Name, contact handles, email, country and the
 * family, invest and personal entries are strings, while birth year, gender, profession and the
 * three money amounts are Long values.
 */
package com.jalvedor.app.Sushi.RequestEntity;

/**
 * Only the implicit default constructor exists, so every field starts null and is set piece by
 * piece through the setters.
 */
public class SaveInfoReq {

    /**
     * A reflection-based serializer such as Gson would emit the snake_case field names, while the
     * accessors use camelCase, so for example getBirthYear reads birth_year.
     */
    private Long birth_year;
    private String country;
    private String email;
    private String family;
    private Long family_money;
    /**
     * gender and profession are stored as Long numbers rather than text, so callers pass numeric
     * values, and being boxed, either may also be null.
     */
    private Long gender;
    private String invest;
    /**
     * The money fields are boxed, so null means not set, and an unboxing read such as long x =
     * getInvestMoney() throws NullPointerException when the field was never filled.
     */
    private Long invest_money;
    private String line;
    private String name;
    private String personal;
    private Long personal_money;
    private Long profession;
    private String wechat;
    private String whatsapp;

    public Long getBirthYear() {
        return birth_year;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getFamily() {
        return family;
    }

    public Long getFamilyMoney() {
        return family_money;
    }

    public Long getGender() {
        return gender;
    }

    public String getInvest() {
        return invest;
    }

    public Long getInvestMoney() {
        return invest_money;
    }

    public String getLine() {
        return line;
    }

    public String getName() {
        return name;
    }

    public String getPersonal() {
        return personal;
    }

    public Long getPersonalMoney() {
        return personal_money;
    }

    public Long getProfession() {
        return profession;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    public void setBirthYear(Long birth_year) {
        this.birth_year = birth_year;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    public void setFamilyMoney(Long family_money) {
        this.family_money = family_money;
    }

    public void setGender(Long gender) {
        this.gender = gender;
    }

    public void setInvest(String invest) {
        this.invest = invest;
    }

    public void setInvestMoney(Long invest_money) {
        this.invest_money = invest_money;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonal(String personal) {
        this.personal = personal;
    }

    public void setPersonalMoney(Long personal_money) {
        this.personal_money = personal_money;
    }

    public void setProfession(Long profession) {
        this.profession = profession;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

}
