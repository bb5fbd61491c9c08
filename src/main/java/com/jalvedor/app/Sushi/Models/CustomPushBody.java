/*
 * Request body for a push setting with an enabled flag, a key and a platform; it has only setters,
 * and no getter reads the fields back.
 */
package com.jalvedor.app.Sushi.Models;

public class CustomPushBody {
    private boolean enabled;
    private String key;
    private String platform;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
