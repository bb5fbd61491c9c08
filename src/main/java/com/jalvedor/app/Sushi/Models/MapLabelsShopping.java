/*
 * Keeps five lists of shopping places as MapLabelData. Every getter tags its elements with the
 * category key before handing back the list, so items from different lists can still be told apart
 * once combined.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MapLabelsShopping {
    private ArrayList<MapLabelData> convenient;
    /**
     * Super is a reserved word in Java, so the field is _super and SerializedName binds it to the
     * JSON key super.
     */
    @SerializedName("super")
    @Expose
    private ArrayList<MapLabelData> _super;
    private ArrayList<MapLabelData> department;
    private ArrayList<MapLabelData> electric;
    private ArrayList<MapLabelData> store;

    public MapLabelsShopping() {
    }

    /**
     * A null or empty list is returned as is; otherwise each element gets uniqueLabel convenient
     * in place and the stored list itself is returned.
     */
    public ArrayList<MapLabelData> getConvenient() {
        if (convenient != null && convenient.size() > 0) {
            for (MapLabelData data : convenient) {
                data.setUniqueLabel("convenient");
            }
        }
        return convenient;
    }

    public ArrayList<MapLabelData> getDepartment() {
        if (department != null && department.size() > 0) {
            for (MapLabelData data : department) {
                data.setUniqueLabel("department");
            }
        }
        return department;
    }

    public ArrayList<MapLabelData> getElectric() {
        if (electric != null && electric.size() > 0) {
            for (MapLabelData data : electric) {
                data.setUniqueLabel("electric");
            }
        }
        return electric;
    }

    public ArrayList<MapLabelData> getStore() {
        if (store != null && store.size() > 0) {
            for (MapLabelData data : store) {
                data.setUniqueLabel("store");
            }
        }
        return store;
    }

    /**
     * Stamps the JSON key super, not the field name, so items from this list carry uniqueLabel
     * super.
     */
    public ArrayList<MapLabelData> get_super() {
        if (_super != null && _super.size() > 0) {
            for (MapLabelData data : _super) {
                data.setUniqueLabel("super");
            }
        }
        return _super;
    }

    /**
     * Setters keep the given list without tagging; the tag appears only once the matching getter
     * runs.
     */
    public void setConvenient(ArrayList<MapLabelData> convenient) {
        this.convenient = convenient;
    }

    public void setDepartment(ArrayList<MapLabelData> department) {
        this.department = department;
    }

    public void setElectric(ArrayList<MapLabelData> electric) {
        this.electric = electric;
    }

    public void setStore(ArrayList<MapLabelData> store) {
        this.store = store;
    }

    public void set_super(ArrayList<MapLabelData> _super) {
        this._super = _super;
    }

    @Override
    public String toString() {
        // Prints the raw fields without tagging anything.
        return "MapLabelsShopping{" +
                "convenient=" + convenient +
                ", _super=" + _super +
                ", department=" + department +
                ", electric=" + electric +
                ", store=" + store +
                '}';
    }
}
