/*
 * Holds one agent's display details as String fields plus an int level. Each field has a getter
 * and setter that read or write it directly, with no checks. String fields stay null until set.
 * toString joins the string fields into one line for logging.
 */
package com.jalvedor.app.Sushi.Models.HouseDetail;

public class Agent {

    private String business_hour;
    private String desc;
    private String holiday;
    private String img_url;
    /**
     * level is the only numeric field; as a primitive int it reads 0 until set, so an unset level
     * cannot be told apart from a real 0.
     */
    private int level;
    private String license;
    private String link;
    private String logo;
    private String title;

    public String getBusiness_hour() {
        return business_hour;
    }

    public void setBusiness_hour(String business_hour) {
        this.business_hour = business_hour;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHoliday() {
        return holiday;
    }

    public void setHoliday(String holiday) {
        this.holiday = holiday;
    }

    /**
     * getImgUrl/setImgUrl and getImg_url/setImg_url both read and write the same img_url field, so
     * a value set through either pair is seen through the other.
     */
    public String getImgUrl() {
        return img_url;
    }

    public void setImgUrl(String imgUrl) {
        this.img_url = imgUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // The img_url value is labelled imgUrl here and level is not printed; a null field shows
        // as the text null inside the quotes, for example title='null'.
        return "Agent{" +
                "business_hour='" + business_hour + '\'' +
                ", desc='" + desc + '\'' +
                ", holiday='" + holiday + '\'' +
                ", imgUrl='" + img_url + '\'' +
                ", license='" + license + '\'' +
                ", link='" + link + '\'' +
                ", logo='" + logo + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
