/*
 * The same region_code, phone and captcha body as LoginBySnsCodeReq, under its own type.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class UnRegisterReq extends LoginBySnsCodeReq {

    public UnRegisterReq(String region_code, String phone, String captcha) {
        super(region_code, phone, captcha);
    }
}
