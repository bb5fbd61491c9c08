/*
 * Bean for the agent attached to a listing, reached through RentHouseDetailResult.getAgent: nine
 * fields with plain getters and setters and no checks. Fields are spelled in snake_case such as
 * img_url and business_hour, and the accessors keep that spelling, e.g. getImg_url.
 */
package com.jalvedor.app.Sushi.UI.renting.model;

public class RentHouseAgent {
    private String title;
    private String link;
    private String img_url;
    private String desc;
    private String license;
    private String business_hour;
    /**
     * An int, so an unset level reads as 0, the same as an explicit 0.
     */
    private int level;
    private String holiday;
    private String logo;


    public String getBusiness_hour() {
        return business_hour;
    }

    public String getDesc() {
        return desc;
    }

    public String getHoliday() {
        return holiday;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getLevel() {
        return level;
    }

    public String getLicense() {
        return license;
    }

    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public void setBusiness_hour(String business_hour) {
        this.business_hour = business_hour;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Quotes every String field and prints level bare; a null string shows inside the quotes as
     * title='null', so it looks the same as the text null.
     */
    @Override
    public String toString() {
        return "RentHouseAgent{" +
                "title='" + title + '\'' +
                ", link='" + link + '\'' +
                ", img_url='" + img_url + '\'' +
                ", desc='" + desc + '\'' +
                ", license='" + license + '\'' +
                ", business_hour='" + business_hour + '\'' +
                ", level=" + level +
                ", holiday='" + holiday + '\'' +
                ", logo='" + logo + '\'' +
                '}';
    }
}
