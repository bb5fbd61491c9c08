/*
 * Describes one splash item with a content type, a display URL, a duration and a target URL, each
 * bound to the JSON key of the same name. The only constructor takes all four values, so code
 * creating one must supply each, though any of them may be null since all are boxed types. Because
 * it is Serializable, it can be passed whole through Java serialization.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class SplashBean implements Serializable {

    /**
     * Fixed so the serialized form keeps the same identifier across builds; changing this number
     * makes data serialized earlier fail to read back with an InvalidClassException.
     */
    private static final long serialVersionUID = 7382351359868556980L;

    @SerializedName("contentType")
    @Expose
    private Integer contentType;
    @SerializedName("displayUrl")
    @Expose
    private String displayUrl;
    @SerializedName("duration")
    @Expose
    private Integer duration;
    @SerializedName("targetUrl")
    @Expose
    private String targetUrl;

    public SplashBean(Integer contentType, String displayUrl, Integer duration, String targetUrl) {
        this.contentType = contentType;
        this.displayUrl = displayUrl;
        this.duration = duration;
        this.targetUrl = targetUrl;
    }

    /**
     * @return The contentType
     */
    public Integer getContentType() {
        return contentType;
    }

    /**
     * @param contentType The contentType
     */
    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    /**
     * @return The displayUrl
     */
    public String getDisplayUrl() {
        return displayUrl;
    }

    /**
     * @param displayUrl The displayUrl
     */
    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    /**
     * @return The duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * @param duration The duration
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * @return The targetUrl
     */
    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * @param targetUrl The targetUrl
     */
    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }

}
