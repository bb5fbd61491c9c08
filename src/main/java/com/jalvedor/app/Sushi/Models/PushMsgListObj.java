/*
 * One push message of a list: title, content, thumbnail, url and send_time, all read-only strings;
 * send_time stays a raw string, so no date parsing is done here.
 */
package com.jalvedor.app.Sushi.Models;

public class PushMsgListObj {
    private String title;
    private String content;
    private String thumbnail;
    private String url;
    private String send_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public String getSend_time() {
        return send_time;
    }
}
