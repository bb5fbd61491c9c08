/*
 * Holds three long values, named information, recommend and activities, with plain getters and
 * setters and no checks on them.
 */
package com.jalvedor.app.Sushi.Models;

public class TimeStampData {
    /**
     * Being primitive longs, all three fields start at 0 rather than null, so an unset value
     * cannot be told apart from a real zero.
     */
    private long information;
    private long recommend;
    private long activities;

    public long getActivities() {
        return activities;
    }

    public long getInformation() {
        return information;
    }

    public long getRecommend() {
        return recommend;
    }

    public void setActivities(long activities) {
        this.activities = activities;
    }

    public void setInformation(long information) {
        this.information = information;
    }

    public void setRecommend(long recommend) {
        this.recommend = recommend;
    }

    @Override
    public String toString() {
        // Each number is printed inside single quotes, so a fresh instance prints
        // TimeStampData{information='0', recommend='0', activities='0'}.
        return "TimeStampData{" +
                "information='" + information + '\'' +
                ", recommend='" + recommend + '\'' +
                ", activities='" + activities + '\'' +
                '}';
    }
}
