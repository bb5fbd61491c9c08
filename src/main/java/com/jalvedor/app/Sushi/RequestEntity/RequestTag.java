/*
 * Single-field body; @SerializedName sends the Java field langCode under the JSON key lang_code.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Tag/watch-condition query in one language. */
public class RequestTag {
    @SerializedName("lang_code")
    @Expose
    private String langCode;

    public RequestTag(String langCode) {
        this.langCode = langCode;
    }
}
