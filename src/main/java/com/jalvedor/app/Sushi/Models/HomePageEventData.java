/*
 * Describes one home-page event block as strings: a short title in small_tit, desc, a
 * background_image, an href, a date and partake. It also holds a nested More object with a link
 * text and its own href. All values are stored and returned exactly as set, with no parsing, so
 * date and partake stay text and a missing value stays null.
 */
package com.jalvedor.app.Sushi.Models;

/**
 * 首页活动数据
 */

public class HomePageEventData {
    private String small_tit;
    private String desc;
    private String background_image;
    private String href;
    private String date;
    private String partake;
    /**
     * Null unless set, so a caller reading getMore().getText() must check it first or get a
     * NullPointerException.
     */
    private More more;

    public String getBackground_image() {
        return background_image;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getHref() {
        return href;
    }

    public More getMore() {
        return more;
    }

    public String getPartake() {
        return partake;
    }

    public String getSmall_tit() {
        return small_tit;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setMore(More more) {
        this.more = more;
    }

    public void setPartake(String partake) {
        this.partake = partake;
    }

    public void setSmall_tit(String small_tit) {
        this.small_tit = small_tit;
    }

    @Override
    public String toString() {
        return "HomePageEventData{" +
                "small_tit='" + small_tit + '\'' +
                ", desc='" + desc + '\'' +
                ", background_image='" + background_image + '\'' +
                ", href='" + href + '\'' +
                ", date='" + date + '\'' +
                ", partake='" + partake + '\'' +
                ", more=" + more +
                '}';
    }

    /**
     * A non-static inner class, so direct Java construction needs an enclosing HomePageEventData.
     * Its href is separate from the outer href and may hold a different value.
     */
    public class More {
        private String text;
        private String href;

        public String getHref() {
            return href;
        }

        public String getText() {
            return text;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return "More{" +
                    "text='" + text + '\'' +
                    ", href='" + href + '\'' +
                    '}';
        }
    }
}
