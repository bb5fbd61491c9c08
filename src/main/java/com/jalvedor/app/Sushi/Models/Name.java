/*
 * City, district and mansion names, each bound by Gson to a JSON key of the same name; @Expose
 * keeps them when a Gson instance excludes unexposed fields.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Name {
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("mansion")
    @Expose
    private String mansion;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getMansion() {
        return mansion;
    }
}
