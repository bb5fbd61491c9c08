/*
 * Carries one feature entry: a text content, an array of image strings and a show flag.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.Arrays;

public class NewHouseFeatures {
    private String content;
    private String[] images;
    /**
     * Defaults to true, so an instance counts as shown unless setShow(false) is called.
     */
    private boolean isShow = true;

    public String getContent() {
        return this.content;
    }

    public String[] getImages() {
        return this.images;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public String toString() {
        // Arrays.toString prints each image element, or null for a null array; the show flag is
        // not included.
        return "NewHouseFeatures{content='" + this.content + "', images=" + Arrays.toString(this.images) + '}';
    }
}
