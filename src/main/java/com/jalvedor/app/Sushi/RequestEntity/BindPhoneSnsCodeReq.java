/*
 * Holds a region code and phone number for a request; the constructor sets both and either setter
 * can replace one later.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class BindPhoneSnsCodeReq {
    private String region_code; // '电话区号',
    private String phone; // '电话号码'


    /**
     * Neither argument is checked, so null or empty values are stored as given.
     */
    public BindPhoneSnsCodeReq(String region_code, String phone) {
        this.region_code = region_code;
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion_code() {
        return region_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }
}
