/*
 * Groups the shopping, education, public and traffic label holders that make up one set of map
 * labels. A holder missing from the source stays null, and its getter passes it through unchanged.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MapLabelSet {
    private MapLabelsShopping shopping;
    private MapLabelsEducation education;
    /**
     * Public is a reserved word in Java, so the field is named _public and SerializedName maps it
     * to the JSON key public.
     */
    @SerializedName(value = "public")
    @Expose
    private MapLabelsPublic _public;
    private MapLabelsTraffic traffic;

    public MapLabelSet() {
    }

    public MapLabelsEducation getEducation() {
        return education;
    }

    public MapLabelsShopping getShopping() {
        return shopping;
    }

    public MapLabelsTraffic getTraffic() {
        return traffic;
    }

    public MapLabelsPublic get_public() {
        return _public;
    }

    public void setEducation(MapLabelsEducation education) {
        this.education = education;
    }

    public void setShopping(MapLabelsShopping shopping) {
        this.shopping = shopping;
    }

    public void setTraffic(MapLabelsTraffic traffic) {
        this.traffic = traffic;
    }

    public void set_public(MapLabelsPublic _public) {
        this._public = _public;
    }

    @Override
    public String toString() {
        return "MapLabelSet{" +
                "shopping=" + shopping +
                ", education=" + education +
                ", _public=" + _public +
                ", traffic=" + traffic +
                '}';
    }
}
