/*
 * Holds a set of per-user counts and statuses, every one as a String, with a plain getter and
 * setter for each of its nine fields. The comment above the fields shows the expected shape:
 * totals such as "150" arrive as text, so a caller needing a number must parse it, and
 * Integer.parseInt("150") gives 150. In that sample phone holds a word rather than a number, so it
 * is not meant for parsing.
 */
package com.jalvedor.app.Sushi.Models;

public class SystemPersonalResp {

    /**
     * phone : 特典有
     * consult_total : 2
     * collect_total : 5
     * need_total : 7
     * history_total : 10
     * info_total : 150
     * phone_total : 3
     * reserve : 3
     */

    private String certification;
    /**
     * The total fields start null, and parsing one before it is set throws NumberFormatException,
     * since Integer.parseInt rejects null.
     */
    private String collect_total;
    private String consult_total;
    private String history_total;
    private String info_total;
    private String need_total;
    private String phone;
    private String phone_total;
    private String reserve;

    public String getCertification() {
        return certification;
    }

    public String getCollect_total() {
        return collect_total;
    }

    public String getConsult_total() {
        return consult_total;
    }

    public String getHistory_total() {
        return history_total;
    }

    public String getInfo_total() {
        return info_total;
    }

    public String getNeed_total() {
        return need_total;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone_total() {
        return phone_total;
    }

    public String getReserve() {
        return reserve;
    }

    public void setCertification(String certification) {
        this.certification = certification;
    }

    public void setCollect_total(String collect_total) {
        this.collect_total = collect_total;
    }

    public void setConsult_total(String consult_total) {
        this.consult_total = consult_total;
    }

    public void setHistory_total(String history_total) {
        this.history_total = history_total;
    }

    public void setInfo_total(String info_total) {
        this.info_total = info_total;
    }

    public void setNeed_total(String need_total) {
        this.need_total = need_total;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone_total(String phone_total) {
        this.phone_total = phone_total;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
