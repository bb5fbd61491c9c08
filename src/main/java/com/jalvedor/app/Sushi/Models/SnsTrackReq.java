/*
 * Carries five text values describing one tracked event: an action and a publisher tied to a room,
 * a session and an IP address. All start null and are set only through the setters, with no
 * validation.
 */
package com.jalvedor.app.Sushi.Models;

public class SnsTrackReq {
    private String action;
    private String ip;
    private String publisher;
    private String room_id;
    private String session_id;

    public String getAction() {
        return action;
    }

    public String getIp() {
        return ip;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
}
