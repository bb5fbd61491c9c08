/*
 * Gathers a property inquiry in a mutable bean filled through setters after the implicit
 * constructor: contact details, messaging ids including whatsapp, budget, the intention list, the
 * estate id and an inquiry_card flag. is_grabbing starts true and scene starts "sale"; the other
 * fields start null. toString prints most fields but leaves some out.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import java.util.ArrayList;

public class HouseInquiryReq {
    /**
     * Primitive, so never null; it stays true until setIs_grabbing(false) is called.
     */
    private boolean is_grabbing = true;//	boolean	是否要抓取信息 默认true
    private String name;//	string	姓名
    private String phone; //	string	电话号码
    private String nation_code;//	string	区号,例如:日本是+81 中国大陆是+86
    private String code;//	string	国籍代码iso 3166
    private String form;//	string	"call,mianjia"
    /**
     * Stored by reference; getIntention returns the very list passed to setIntention, so outside
     * changes to it show here.
     */
    private ArrayList<String> intention;//	array	想要服务的类型 ["serial","single"]
    private String reason;// "下单：1,咨询：5",
    private String message;// 客户留言
    private String budget;//预算金额
    private String line;//line id
    private String wechat;//wechat id
    private String whatsapp;//whatsapp id
    private String email;//email
    /**
     * Defaults to "sale"; setScene may overwrite it with any string or with null.
     */
    private String scene="sale";//sale, rent (默认sale)
    private String estate_id;//所咨询的房屋id
    /**
     * A boxed Boolean with three states: null (the initial value, also restored by
     * setInquiry_card(null)), true and false. Anyone reading getInquiry_card must handle null
     * before unboxing it.
     */
    private Boolean inquiry_card = null;


    public String getBudget() {
        return budget;
    }

    public String getCode() {
        return code;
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

    public Boolean getInquiry_card() {
        return inquiry_card;
    }

    public ArrayList<String> getIntention() {
        return intention;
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

    public String getScene() {
        return scene;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    /**
     * The primitive flag's getter takes the "is" prefix, producing isIs_grabbing, while the boxed
     * inquiry_card uses getInquiry_card.
     */
    public boolean isIs_grabbing() {
        return is_grabbing;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setInquiry_card(Boolean inquiry_card) {
        this.inquiry_card = inquiry_card;
    }

    public void setIntention(ArrayList<String> intention) {
        this.intention = intention;
    }

    public void setIs_grabbing(boolean is_grabbing) {
        this.is_grabbing = is_grabbing;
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

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    /**
     * The output runs from is_grabbing to estate_id; whatsapp and inquiry_card are left out, so
     * two objects that differ only in those print the same.
     */
    @Override
    public String toString() {
        return "HouseInquiryReq{" +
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
                ", scene='" + scene + '\'' +
                ", estate_id='" + estate_id + '\'' +
                '}';
    }
}
