/*
 * Holds a token response: a status, an sns key, access and refresh tokens, and an expiry. There
 * are no annotations, so a mapper that works from names would use the snake_case field names as
 * keys. The accessors only read and write the fields.
 */
package com.jalvedor.app.Sushi.Models;

public class WeChatTokenResult {

    private String status;
    private String sns_key;
    private String access_token;
    private String refresh_token;
    /**
     * expires_in is a Double, so a whole-number value such as 7200 reads and prints as 7200.0. It
     * is null when absent.
     */
    private Double expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public Double getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getSns_key() {
        return sns_key;
    }

    public String getStatus() {
        return status;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(Double expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setSns_key(String sns_key) {
        this.sns_key = sns_key;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Prints every field, including both token strings in full. expires_in appears without
        // quotes because it is numeric, unlike the string fields.
        return "WeChatTokenResult{" +
                "status='" + status + '\'' +
                ", sns_key='" + sns_key + '\'' +
                ", access_token='" + access_token + '\'' +
                ", refresh_token='" + refresh_token + '\'' +
                ", expires_in=" + expires_in +
                '}';
    }
}
