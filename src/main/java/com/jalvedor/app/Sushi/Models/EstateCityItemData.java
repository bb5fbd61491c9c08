/*
 * City entry with a name, code, image and int sale count; only the name and the checked flag have
 * setters, so a list can mark its selections in place.
 */
package com.jalvedor.app.Sushi.Models;

public class EstateCityItemData {
    private String name;
    private boolean checked;
    private int sale_total;
    private String code;
    private String image;

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getSale_total() {
        return sale_total;
    }

    public String getCode() {
        return code;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
