/*
 * Models a push notification message as three top-level strings plus two nested objects: Body for
 * what is displayed and Extra for follow-up data. @SerializedName maps the snake_case JSON keys
 * (agoo_msg_id, display_type, msg_id, after_open, local_notify_id, booking_id) to camelCase
 * fields, and fields without it use their own names. Every part is mutable and unchecked, so a
 * nested object stays null when its key is absent.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

public class NotificationMessage {
    @SerializedName("agoo_msg_id")
    private String agooMsgId;
    /**
     * Nested display content; null until set or deserialized, so check before reading its fields.
     */
    private Body body;
    @SerializedName("display_type")
    private String displayType;
    private Extra extra;
    @SerializedName("msg_id")
    private String msgId;

    /**
     * Static nested type, so it can be created and deserialized without an enclosing
     * NotificationMessage.
     */
    public static class Body {
        @SerializedName("after_open")
        private String afterOpen;
        @SerializedName("local_notify_id")
        private Integer localNotifyId;
        private String text;
        private String ticker;
        private String title;

        public String getAfterOpen() {
            return this.afterOpen;
        }

        public Integer getLocalNotifyId() {
            return this.localNotifyId;
        }

        public String getText() {
            return this.text;
        }

        public String getTicker() {
            return this.ticker;
        }

        public String getTitle() {
            return this.title;
        }

        public void setAfterOpen(String afterOpen) {
            this.afterOpen = afterOpen;
        }

        public void setLocalNotifyId(Integer localNotifyId) {
            this.localNotifyId = localNotifyId;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTicker(String ticker) {
            this.ticker = ticker;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Extra payload holding an action string and a booking id, both kept as strings.
     */
    public static class Extra {
        private String action;
        @SerializedName("booking_id")
        private String bookingId;

        public String getAction() {
            return this.action;
        }

        public String getBookingId() {
            return this.bookingId;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setBookingId(String bookingId) {
            this.bookingId = bookingId;
        }
    }

    public String getAgooMsgId() {
        return this.agooMsgId;
    }

    public Body getBody() {
        return this.body;
    }

    public String getDisplayType() {
        return this.displayType;
    }

    public Extra getExtra() {
        return this.extra;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setAgooMsgId(String agooMsgId) {
        this.agooMsgId = agooMsgId;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
