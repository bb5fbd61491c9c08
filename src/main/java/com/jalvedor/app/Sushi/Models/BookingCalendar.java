/*
 * Holds a list of calendar dates and a total count, which Gson reads from the app_dates and total
 * keys. Each CalendarDate carries the date string, its year, month and day as separate numbers,
 * the weekday text and two flags.
 */
package com.jalvedor.app.Sushi.Models;

import java.io.Serializable;
import java.util.List;

public class BookingCalendar implements Serializable {

    private List<CalendarDate> app_dates;

    /**
     * Primitive, so it reads 0 when the key is missing.
     */
    private int total;

    public List<CalendarDate> getCalendarDates() {
        return app_dates;
    }

    public int getTotal() {
        return total;
    }

    public void setCalendarDates(List<CalendarDate> app_dates) {
        this.app_dates = app_dates;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Serializable so that a BookingCalendar holding these dates can itself be serialized. Every
     * field is mapped by its exact name.
     */
    public static class CalendarDate implements Serializable {

        private String date;
        private int year;
        private int month;
        private int day;
        private String weekday;
        /**
         * These primitive flags default to false when absent, and their getters keep the field
         * names, giving isIs_first_day and isIs_tomorrow.
         */
        private boolean is_first_day;
        private boolean is_tomorrow;

        public String getDate() {
            return date;
        }

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public String getWeekday() {
            return weekday;
        }

        public int getYear() {
            return year;
        }

        public boolean isIs_first_day() {
            return is_first_day;
        }

        public boolean isIs_tomorrow() {
            return is_tomorrow;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setIs_first_day(boolean is_first_day) {
            this.is_first_day = is_first_day;
        }

        public void setIs_tomorrow(boolean is_tomorrow) {
            this.is_tomorrow = is_tomorrow;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public void setYear(int year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return "CalendarDate{" +
                    "date='" + date + '\'' +
                    ", year=" + year +
                    ", month=" + month +
                    ", day=" + day +
                    ", weekday='" + weekday + '\'' +
                    ", is_first_day=" + is_first_day +
                    ", is_tomorrow=" + is_tomorrow +
                    '}';
        }
    }

}
