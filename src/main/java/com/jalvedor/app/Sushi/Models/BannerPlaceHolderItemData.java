/*
 * Holds one banner entry, an image string and a link string, which Gson reads from the img and url
 * keys with no conversion or checks.
 */
package com.jalvedor.app.Sushi.Models;

public class BannerPlaceHolderItemData {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "BannerPlaceHolderItemData{" +
                "img='" + img + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
