/*
 * Bundles a username, a password and a region code, all set by the single constructor and
 * replaceable through setters. No toString is declared, so printing an instance gives Object's
 * class-and-hash text rather than the password.
 */
package com.jalvedor.app.Sushi.RequestEntity;

public class PasswordLoginReq {
    private String username;
    private String password;
    private String region_code;

    public PasswordLoginReq(String username, String password, String region_code) {
        this.username = username;
        this.password = password;
        this.region_code = region_code;
    }

    public String getPassword() {
        return password;
    }

    public String getRegion_code() {
        return region_code;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
