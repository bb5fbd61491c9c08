/*
 * Describes the device asking for splash data: product line, platform name, and screen width and
 * height as integers. All four are sent as JSON under the same snake_case names.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestSplashData {
    @SerializedName("product_line")
    @Expose
    private String product_line;
    @SerializedName("platform")
    @Expose
    private String platform;
    /**
     * Width and height are primitive ints, so unlike the String fields they are never null and
     * Gson always writes them, even when 0.
     */
    @SerializedName("screen_width")
    @Expose
    private int screen_width;
    @SerializedName("screen_height")
    @Expose
    private int screen_height;

    /**
     * This is the only constructor, so every instance starts with all four values given; the two
     * ints come in the order width, then height.
     */
    public RequestSplashData(String product_line, String platform, int screen_width, int screen_height) {
        this.product_line = product_line;
        this.platform = platform;
        this.screen_width = screen_width;
        this.screen_height = screen_height;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProduct_line() {
        return product_line;
    }

    public int getScreen_height() {
        return screen_height;
    }

    public int getScreen_width() {
        return screen_width;
    }
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setProduct_line(String product_line) {
        this.product_line = product_line;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
