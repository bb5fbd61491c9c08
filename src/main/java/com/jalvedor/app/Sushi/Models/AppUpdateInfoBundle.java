/*
 * Update package details, all read-only text: a download link, a description and a version string.
 */
package com.jalvedor.app.Sushi.Models;

public class AppUpdateInfoBundle {
    private String url;
    private String description;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }
}
