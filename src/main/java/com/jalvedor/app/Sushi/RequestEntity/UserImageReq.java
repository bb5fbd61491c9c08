/*
 * Holds the same three strings as UserImage (domain, income and real_name), but exposes real_name
 * through the camelCase getRealName and setRealName and does not override toString.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class UserImageReq {

    private String domain;
    private String income;
    private String real_name;

    public String getDomain() {
        return domain;
    }

    public String getIncome() {
        return income;
    }

    public String getRealName() {
        return real_name;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setRealName(String real_name) {
        this.real_name = real_name;
    }
}
