/*
 * Holds three strings, phone, regionCode and scene, behind getters and setters. Nothing is checked
 * or formatted, and each stays null until its setter runs.
 */
package com.jalvedor.app.Sushi.Models;

public class CommonV7SnsCodeReq {
    private String phone;
    private String regionCode;
    private String scene;

    public String getPhone() {
        return phone;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getScene() {
        return scene;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
