/*
 * Read-only user name and avatar, the data of UserInfoV3Resp.
 */
package com.jalvedor.app.Sushi.Models;

public class UserInfo {
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
