/*
 * Carries a region code, phone number and scene string for a request; all three come in through
 * the constructor, and each has a plain getter and setter.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class CommonSnsCodeReq {
    private String region_code; // '电话区号',
    private String phone; // '电话号码'
    private String scene;


    /**
     * No argument is validated; null values are stored unchanged and returned by the getters.
     */
    public CommonSnsCodeReq(String region_code, String phone,String scene) {
        this.region_code = region_code;
        this.phone = phone;
        this.scene = scene;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getScene() {
        return scene;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }
}
