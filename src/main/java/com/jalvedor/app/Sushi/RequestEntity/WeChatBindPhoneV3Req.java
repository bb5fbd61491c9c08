/*
 * Carries six strings for binding a phone number: region code, phone, captcha, code, password and
 * platform. The single constructor sets them together, and the setters can replace them.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class WeChatBindPhoneV3Req {

    private String region_code;
    private String phone;
    private String captcha;
    private String code;
    private String password;
    private String platform;

    /**
     * All six parameters are Strings in a fixed order (region code, phone, captcha, code,
     * password, platform), so a swapped pair still compiles.
     */
    public WeChatBindPhoneV3Req(String region_code, String phone, String captcha, String code, String password, String platform) {
        this.region_code = region_code;
        this.phone = phone;
        this.captcha = captcha;
        this.code = code;
        this.password = password;
        this.platform = platform;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getCode() {
        return code;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPlatform() {
        return platform;
    }

    public String getRegion_code() {
        return region_code;
    }
    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

}
