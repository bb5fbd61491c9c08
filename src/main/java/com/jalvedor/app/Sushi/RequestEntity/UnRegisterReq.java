package com.jalvedor.app.Sushi.RequestEntity;

public class UnRegisterReq {
    private String region_code;
    private String phone;
    private String captcha;

    public UnRegisterReq(String region_code, String phone, String captcha) {
        this.region_code = region_code;
        this.phone = phone;
        this.captcha = captcha;
    }
}
