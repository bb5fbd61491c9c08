/*
 * Holds domain, income and real name strings, with getters, setters and a hand-built toString.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class UserImage {

    private String domain;
    private String income;
    private String real_name;

    public String getDomain() {
        return domain;
    }

    public String getIncome() {
        return income;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * Builds the text by hand under the label PersonInfo with each value in single quotes, so a
     * null prints as 'null', and a new field appears here only if it is added explicitly.
     */
    @Override
    public String toString() {
        return "PersonInfo{" +
                "domain='" + domain + '\'' +
                ", income='" + income + '\'' +
                ", real_name='" + real_name + '\'' +
                '}';
    }
}
