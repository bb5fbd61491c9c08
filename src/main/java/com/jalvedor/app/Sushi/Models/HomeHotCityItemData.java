/*
 * Holds one hot city entry as eight strings, with a getter and setter for each. The strings are an
 * id, a name, a keyword, three text fields named `en`, `cn` and `tw`, a background value and a
 * total.
 */
package com.jalvedor.app.Sushi.Models;

public class HomeHotCityItemData {

    private String id;
    private String name;
    private String keyword;
    private String en;
    private String cn;
    private String tw;
    private String background;
    /**
     * The total is stored as a string, so a count needs parsing before any arithmetic.
     */
    private String total;

    public String getBackground() {
        return background;
    }

    public String getCn() {
        return cn;
    }

    public String getEn() {
        return en;
    }

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getName() {
        return name;
    }

    public String getTotal() {
        return total;
    }

    public String getTw() {
        return tw;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTw(String tw) {
        this.tw = tw;
    }

    @Override
    public String toString() {
        // Prints seven of the eight fields; `total` is left out of the text. Each value is wrapped
        // in single quotes, so a null field prints as `'null'`.
        return "HomeHotCityItemData{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", keyword='" + keyword + '\'' +
                ", en='" + en + '\'' +
                ", cn='" + cn + '\'' +
                ", tw='" + tw + '\'' +
                ", background='" + background + '\'' +
                '}';
    }
}
