/*
 * Holds the four string values of a push-token registration request body, which Gson reads and
 * writes under the snake_case keys access_token, push_token, lang_code and source.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestPushToken {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getSource() {
        return source;
    }

    @Override
    public String toString() {
        // The text comes from reflectionToString, so adding a field needs no change here.
        return reflectionToString(this);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * All four parameters are Strings, so the compiler accepts a swapped pair; the order is access
     * token, push token, language code, source.
     */
    public RequestPushToken(String accessToken, String pushToken, String langCode, String source  ) {
        this.accessToken = accessToken;
        this.pushToken = pushToken;
        this.langCode = langCode;
        this.source  = source ;
    }

    /**
     * This form leaves every field null until the setters run.
     */
    public RequestPushToken() {
    }

    @SerializedName("push_token")
    @Expose
    private String pushToken;
    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("source")
    @Expose
    private String source;

}
