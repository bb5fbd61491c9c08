/*
 * Holds a user's profile data: identity and contact strings, gender and birth year as Long,
 * profession and three money categories each stored as a string beside a key, and a nested
 * TrackerInfo record. Several fields have two accessor pairs, one camelCase and one snake_case,
 * that read and write the same field, so either spelling sees the other's writes. No constructor
 * is declared, so every field starts null until it is set.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class UserInfoRep {

    private String id;
    private String name;
    private String wechat;
    private String email;
    private String line;
    private Long gender;
    private Long birth_year;

    private String profession;//职业
    private Long profession_key;//职业的key
    private String family_money;//父母资产
    private String invest_money;//投资资金
    private String personal_money;//个人资金

    /**
     * The three money keys are Long, while family_key, invest_key and personal_key are Strings, so
     * numeric keys and text keys are separate fields with separate accessors.
     */
    private Long family_money_key;
    private Long invest_money_key;
    private Long personal_money_key;
    /**
     * personal, invest and family are plain strings kept apart from the money and key fields, each
     * with a single accessor pair.
     */
    private String personal;
    private String invest;
    private String family;
    private String family_key;
    private String invest_key;
    private String personal_key;
    private String country;

    private String whatsapp;

    /**
     * The nested tracker record stays null until setTracker_info is called, so callers must check
     * it before reading its members.
     */
    private TrackerInfo tracker_info;

    /**
     * getBirthYear and getBirth_year both return birth_year, so either property name reads the
     * same value, and removing one breaks any caller that uses it.
     */
    public Long getBirthYear() {
        return birth_year;
    }


    public Long getBirth_year() {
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

    /**
     * getFamilyMoney and getFamily_money return the same string, and the same pairing holds for
     * the invest and personal money getters.
     */
    public String getFamilyMoney() {
        return family_money;
    }

    public String getFamily_key() {
        return family_key;
    }

    public String getFamily_money() {
        return family_money;
    }

    public Long getFamily_money_key() {
        return family_money_key;
    }

    public Long getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getInvest() {
        return invest;
    }

    public String getInvestMoney() {
        return invest_money;
    }

    public String getInvest_key() {
        return invest_key;
    }

    public String getInvest_money() {
        return invest_money;
    }

    public Long getInvest_money_key() {
        return invest_money_key;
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

    public String getPersonalMoney() {
        return personal_money;
    }

    public String getPersonal_key() {
        return personal_key;
    }

    public String getPersonal_money() {
        return personal_money;
    }

    public Long getPersonal_money_key() {
        return personal_money_key;
    }

    public String getProfession() {
        return profession;
    }

    /**
     * getProfessionKey and getProfession_key both read the single profession_key field.
     */
    public Long getProfessionKey() {
        return profession_key;
    }

    public Long getProfession_key() {
        return profession_key;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWhatsapp() {
        return whatsapp;
    }

    /**
     * getid, with a lowercase i, and getId both return id, just as setid and setId both write it.
     */
    public String getid() {
        return id;
    }

    /**
     * setBirthYear and setBirth_year both write birth_year, so the last call wins whichever name
     * it used.
     */
    public void setBirthYear(Long birth_year) {
        this.birth_year = birth_year;
    }

    public void setBirth_year(Long birth_year) {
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

    /**
     * setFamilyMoney and setFamily_money both assign family_money, so mixing them on one object
     * keeps only the later value; the invest and personal setters pair up the same way.
     */
    public void setFamilyMoney(String family_money) {
        this.family_money = family_money;
    }

    public void setFamily_key(String family_key) {
        this.family_key = family_key;
    }

    public void setFamily_money(String family_money) {
        this.family_money = family_money;
    }

    public void setFamily_money_key(Long family_money_key) {
        this.family_money_key = family_money_key;
    }

    public void setGender(Long gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvest(String invest) {
        this.invest = invest;
    }

    public void setInvestMoney(String invest_money) {
        this.invest_money = invest_money;
    }

    public void setInvest_key(String invest_key) {
        this.invest_key = invest_key;
    }

    public void setInvest_money(String invest_money) {
        this.invest_money = invest_money;
    }

    public void setInvest_money_key(Long invest_money_key) {
        this.invest_money_key = invest_money_key;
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

    public void setPersonalMoney(String personal_money) {
        this.personal_money = personal_money;
    }

    public void setPersonal_key(String personal_key) {
        this.personal_key = personal_key;
    }

    public void setPersonal_money(String personal_money) {
        this.personal_money = personal_money;
    }

    public void setPersonal_money_key(Long personal_money_key) {
        this.personal_money_key = personal_money_key;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    /**
     * Writes the same field as setProfession_key.
     */
    public void setProfessionKey(Long profession_key) {
        this.profession_key = profession_key;
    }

    public void setProfession_key(Long profession_key) {
        this.profession_key = profession_key;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
    }

    public void setid(String id) {
        this.id = id;
    }

    /**
     * A static nested class, so it can be created without a UserInfoRep instance. It holds a
     * tracker's _id, name, avatar and introduction strings, all null until set.
     */
    public static class TrackerInfo {
        private String _id;
        private String name;
        private String avatar;
        private String introduction;

        public String getAvatar() {
            return avatar;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        /**
         * The accessors keep the leading underscore of _id, giving get_id and set_id.
         */
        public String get_id() {
            return _id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    public TrackerInfo getTracker_info() {
        return tracker_info;
    }

    /**
     * Stores the given TrackerInfo reference as is, so later changes to that object show through
     * getTracker_info.
     */
    public void setTracker_info(TrackerInfo tracker_info) {
        this.tracker_info = tracker_info;
    }
}
