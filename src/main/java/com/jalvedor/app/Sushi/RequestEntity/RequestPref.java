/*
 * Holds a language code and an identifier, with the Java field prefId sent under the JSON key
 * area_id, so the accessor name and the wire key differ. Both values come from the only
 * constructor, which takes langCode first. toString reflects over both fields.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestPref {

    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("area_id")
    @Expose
    private String prefId;

    public RequestPref(String langCode, String prefId) {
        this.langCode = langCode;
        this.prefId = prefId;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getPrefId() {
        return prefId;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public void setPrefId(String prefId) {
        this.prefId = prefId;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
