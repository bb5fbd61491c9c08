/*
 * Immutable body: region_code, phone and captcha are fixed by the constructor and have no getters;
 * UnRegisterReq reuses the same three fields.
 */
package com.jalvedor.app.Sushi.RequestEntity;

/**
 * Body of the SMS captcha sign-in.
 */
public class LoginBySnsCodeReq {
    private String region_code;
    private String phone;
    private String captcha;

    public LoginBySnsCodeReq(String region_code, String phone, String captcha) {
        this.region_code = region_code;
        this.phone = phone;
        this.captcha = captcha;
    }
}
