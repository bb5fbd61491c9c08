/*
 * Pairs a notification flag with a Condition. Gson annotations read them from the JSON keys
 * allow_notification and condition.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import static org.apache.commons.lang3.builder.ToStringBuilder.reflectionToString;

public class WatchCondition {
    /**
     * A Boolean wrapper, so a missing key leaves it null. Using it directly in an if would then
     * throw NullPointerException on unboxing.
     */
    @SerializedName("allow_notification")
    @Expose
    private Boolean allowNotification;
    @SerializedName("condition")
    @Expose
    private Condition condition;
    public WatchCondition() {
    }
    public WatchCondition(Boolean allowNotification, Condition condition) {
        super();
        this.allowNotification = allowNotification;
        this.condition = condition;
    }

    public Boolean getAllowNotification() {
        return allowNotification;
    }

    public Condition getCondition() {
        return condition;
    }

    public void setAllowNotification(Boolean allowNotification) {
        this.allowNotification = allowNotification;
    }

    public void setCondition(Condition condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        // reflectionToString prints both fields by reflection, including the nested Condition
        // through its own toString.
        return reflectionToString(this);
    }
}
