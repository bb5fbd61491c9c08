/*
 * Holds the date, id, status and time of one booking, which Gson reads from the matching JSON
 * keys.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

public class BookingLatest {

    @SerializedName("date")
    public String date;
    @SerializedName("_id")
    public String id;

    @SerializedName("status")
    public int status;
    @SerializedName("time")
    public String time;
}
