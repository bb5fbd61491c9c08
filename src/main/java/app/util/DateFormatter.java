/*
 * Turns timestamps into date strings in the default time zone, treating 0 as no date and returning
 * "".
 */
package app.util;

import java.util.Date;

public abstract class DateFormatter {
    public static String formatDate(long unixTimestamp) {
        if (unixTimestamp == 0) {
            return "";
        }
        String pattern = "yyyy\u5e74MM\u6708dd\u65e5";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern);
        // Input here is in seconds, so 1 becomes 1000 ms, whereas formatDateWithPattern expects
        // milliseconds.
        Date date = new Date(unixTimestamp * 1000L);
        return sdf.format(date);
    }

    public static String formatDateWithPattern(long unixTimestamp, String pattern) {
        if (unixTimestamp == 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(pattern);
        Date date = new Date(unixTimestamp);
        return sdf.format(date);
    }
}
