/*
 * Gathers contact-form data in one mutable bean filled through setters after the implicit
 * constructor: name, phone, nation code, messaging ids, budget, the intention list and property
 * and agent ids. Three fields start with values: is_grabbing true, scene "sale" and is_in_japan
 * false; all others start null. toString builds a readable text of part of that state.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import java.util.ArrayList;

public class ContactUsCommonReq {
    /**
     * A primitive boolean, so it can never be null; it stays true unless setIs_grabbing(false) is
     * called.
     */
    private boolean is_grabbing = true;//	boolean	是否要抓取信息 默认true
    private String name;//	string	姓名
    private String phone; //	string	电话号码
    private String nation_code;//	string	区号,例如:日本是+81 中国大陆是+86
    private String code;//	string	国籍代码iso 3166
    private String form;//	string	"call,mianjia"
    /**
     * The list is held by reference: setIntention stores the caller's list and getIntention hands
     * back that same list, so later changes made by either side show up in this object.
     */
    private ArrayList<String> intention;//	array	想要服务的类型 ["serial","single"]
    private String reason;// "下单：1,咨询：5",
    private String message;// 客户留言
    private String budget;//预算金额  买房预算
    private String line;//line id
    private String wechat;//wechat id
    private String email;//email
    private String country;//string	"智利"
    private String sale_id;//	string	所咨询房屋的id
    private String estate_id;//所咨询的房屋id
    private String qualification;//	string		购房资格
    /**
     * Defaults to "sale"; setScene can replace it with any string, null included.
     */
    private String scene = "sale";
    private String agent_id;//人员id
    private String arrival_at;//到日本的时间
    /**
     * A boxed Boolean, unlike is_grabbing, so setIs_in_japan(null) is accepted and getIs_in_japan
     * may then return null; the initial value is false.
     */
    private Boolean is_in_japan = false;//boolean	是否在日本 true
    public String getAgent_id() {
        return agent_id;
    }

    public String getArrival_at() {
        return arrival_at;
    }

    public String getBudget() {
        return budget;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getEstate_id() {
        return estate_id;
    }

    public String getForm() {
        return form;
    }

    public ArrayList<String> getIntention() {
        return intention;
    }

    public Boolean getIs_in_japan() {
        return is_in_japan;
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

    public String getQualification() {
        return qualification;
    }

    public String getReason() {
        return reason;
    }

    public String getSale_id() {
        return sale_id;
    }

    public String getScene() {
        return scene;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * The primitive flag's getter uses the "is" prefix, giving isIs_grabbing, while the boxed
     * is_in_japan uses getIs_in_japan.
     */
    public boolean isIs_grabbing() {
        return is_grabbing;
    }

    public void setAgent_id(String agent_id) {
        this.agent_id = agent_id;
    }

    public void setArrival_at(String arrival_at) {
        this.arrival_at = arrival_at;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEstate_id(String estate_id) {
        this.estate_id = estate_id;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setIntention(ArrayList<String> intention) {
        this.intention = intention;
    }

    public void setIs_grabbing(boolean is_grabbing) {
        this.is_grabbing = is_grabbing;
    }

    public void setIs_in_japan(Boolean is_in_japan) {
        this.is_in_japan = is_in_japan;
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

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSale_id(String sale_id) {
        this.sale_id = sale_id;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * The text covers is_grabbing through email only; country, sale_id, estate_id, qualification,
     * scene, agent_id, arrival_at and is_in_japan do not appear. Null strings print inside the
     * quotes, so a fresh object starts with is_grabbing=true, name='null'.
     */
    @Override
    public String toString() {
        return "ContactUsCommonReq{" +
                "is_grabbing=" + is_grabbing +
                ", name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", nation_code='" + nation_code + '\'' +
                ", code='" + code + '\'' +
                ", form='" + form + '\'' +
                ", intention=" + intention +
                ", reason='" + reason + '\'' +
                ", message='" + message + '\'' +
                ", budget='" + budget + '\'' +
                ", line='" + line + '\'' +
                ", wechat='" + wechat + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
