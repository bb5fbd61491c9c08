/*
 * Mutable token holder: access and refresh strings plus expiresIn as a boxed Double, which stays
 * null until set, unlike a primitive.
 */
package com.jalvedor.app.Sushi.Models;

/** Login token to be stored after sign-in. */
public class Token {
    private String accessToken;
    /**
     * Boxed, so a caller must check for null before unboxing it.
     */
    private Double expiresIn;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public Double getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(Double expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
