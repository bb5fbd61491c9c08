/*
 * A single enabled flag, false when never set.
 */
package com.jalvedor.app.Sushi.Models;

public class SwitchResp {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
