/*
 * Pairs a region code with a phone number for a login code request. The constructor sets both
 * values, and the setters can replace them.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class SendLoginSnsCodeReq {

    private String region_code;
    private String phone;

    /**
     * Both parameters are Strings, region code first and phone second, so a swap still compiles.
     */
    public SendLoginSnsCodeReq(String region_code, String phone) {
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
