/*
 * Groups EstateCityItemData districts under a name and a parent code, with a checked flag for
 * selection.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class EstateCityGroupItemData {

    private ArrayList<EstateCityItemData> districts ;
    private String parent_code ;
    private String name ;
    /**
     * checked starts false and is set only through setChecked. districts, name and parent_code
     * stay null until set, so code that loops over districts must check for null first.
     */
    private boolean checked = false ;

    public ArrayList<EstateCityItemData> getDistricts() {
        return districts;
    }

    public String getName() {
        return name;
    }

    public String getParent_code() {
        return parent_code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDistricts(ArrayList<EstateCityItemData> districts) {
        this.districts = districts;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }
}
