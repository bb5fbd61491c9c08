/*
 * Pairs a nation code with a phone number; the constructor fills both, and with no no-argument
 * constructor every instance starts from caller-supplied values.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class ConsultSmsCodeReq {
    private String nation_code;  // 电话区号
    private String phone; //phone	true	string	电话号码

    public ConsultSmsCodeReq(String nation_code, String phone) {
        this.nation_code = nation_code;
        this.phone = phone;
    }

    public String getNation_code() {
        return nation_code;
    }

    public String getPhone() {
        return phone;
    }

    public void setNation_code(String nation_code) {
        this.nation_code = nation_code;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
