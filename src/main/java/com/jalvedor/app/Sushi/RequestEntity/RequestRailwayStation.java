/*
 * Carries a language code and a line id as the JSON body fields lang_code and line_id. The values
 * come from the two-argument constructor and can be read back through the getters.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class RequestRailwayStation {

    @SerializedName("lang_code")
    @Expose
    private String langCode;
    @SerializedName("line_id")
    @Expose
    private String lineId;

    /**
     * There is no no-argument constructor, so the caller supplies both values for every instance,
     * and either may be null.
     */
    public RequestRailwayStation(String langCode, String lineId) {
        this.langCode = langCode;
        this.lineId = lineId;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    @Override
    public String toString() {
        return reflectionToString(this);
    }
}
