/*
 * Holds an access token with its type, an expiry as a Double and an exists flag. The getters and
 * setters only read and write the fields.
 */
package com.jalvedor.app.Sushi.Models;

public class WeChatV3Token {

    /**
     * A primitive boolean, so it reads false when never set. expires_in is a wrapper and reads
     * null instead.
     */
    private boolean exists ;
    private String access_token ;
    private String token_type ;
    private Double expires_in ;

    public String getAccess_token() {
        return access_token;
    }

    public Double getExpires_in() {
        return expires_in;
    }

    public String getToken_type() {
        return token_type;
    }

    public boolean isExists() {
        return exists;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setExpires_in(Double expires_in) {
        this.expires_in = expires_in;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }
}
