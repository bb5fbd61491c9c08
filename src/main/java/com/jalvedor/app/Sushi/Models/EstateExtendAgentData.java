/*
 * Read-only agent details of an estate: five text fields plus an int level that defaults to 0 when
 * absent.
 */
package com.jalvedor.app.Sushi.Models;

public class EstateExtendAgentData {
    private String name;
    private String logo;
    private int level;
    private String license;
    private String opening_hours;
    private String info_source;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public int getLevel() {
        return level;
    }

    public String getLicense() {
        return license;
    }

    public String getOpening_hours() {
        return opening_hours;
    }

    public String getInfo_source() {
        return info_source;
    }
}
