/*
 * Holds only the _id of one booking, read by Gson.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

public class BookingTomorrowResp {

    @SerializedName("_id")
    public String id;
}
