/*
 * Describes one meeting entry with an id, year, date, time, status, a meeting link and a node
 * role, all kept as raw strings. SerializedName maps the JSON keys onto the camelCase fields,
 * including _id and the snake_case meet_url and node_role. Serializable lets instances pass
 * through Java serialization.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MeetingSchedule implements Serializable {
    /**
     * A fixed serialVersionUID keeps data serialized earlier readable after compatible changes to
     * the class; changing it makes such data fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * No field carries Expose, so a Gson instance that requires it would skip all of them.
     */
    @SerializedName("_id")
    private String id;
    @SerializedName("year")
    private String year;
    @SerializedName("date")
    private String date;
    @SerializedName("time")
    private String time;
    @SerializedName("status")
    private String status;
    @SerializedName("meet_url")
    private String meetUrl;
    @SerializedName("node_role")
    private String nodeRole;

    public MeetingSchedule() {
    }

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getMeetUrl() {
        return meetUrl;
    }

    public String getNodeRole() {
        return nodeRole;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeetUrl(String meetUrl) {
        this.meetUrl = meetUrl;
    }

    public void setNodeRole(String nodeRole) {
        this.nodeRole = nodeRole;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "MeetingSchedule{" +
                "id='" + id + '\'' +
                ", year='" + year + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", status='" + status + '\'' +
                ", meetUrl='" + meetUrl + '\'' +
                ", nodeRole='" + nodeRole + '\'' +
                '}';
    }
}
