/*
 * Update check result: the package bundle plus two flags, which read as false when the response
 * leaves them out.
 */
package com.jalvedor.app.Sushi.Models;

public class AppUpdateInfoData {
    private AppUpdateInfoBundle bundle;
    private boolean force;
    private boolean update;

    public AppUpdateInfoBundle getBundle() {
        return bundle;
    }

    public boolean isForce() {
        return force;
    }

    public boolean isUpdate() {
        return update;
    }
}
