/*
 * Groups the sales for one time value: a time string, a count and a list of Sale entries, where
 * each Sale holds google_url, an event id and a tracker id as text. The count is stored on its own
 * and is not derived from the list size here.
 */
package com.jalvedor.app.Sushi.Models;

import java.io.Serializable;
import java.util.List;

// 時間別セール
public class TimeSalesItem implements Serializable {
    private String time;
    private int count;
    private List<Sale> sales;

    public int getCount() {
        return count;
    }

    public List<Sale> getSales() {
        return sales;
    }

    public String getTime() {
        return time;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSales(List<Sale> sales) {
        this.sales = sales;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Must stay Serializable, because serializing the outer item writes each Sale in its list; the
     * list implementation itself must be serializable too.
     */
    public static class Sale implements Serializable {
        private String google_url;
        private String event_id;
        private String tracker_id;

        public String getEvent_id() {
            return event_id;
        }

        public String getGoogle_url() {
            return google_url;
        }

        public String getTracker_id() {
            return tracker_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public void setGoogle_url(String google_url) {
            this.google_url = google_url;
        }

        public void setTracker_id(String tracker_id) {
            this.tracker_id = tracker_id;
        }
    }
}
