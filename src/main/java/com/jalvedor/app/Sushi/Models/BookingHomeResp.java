/*
 * Holds a count, one BookingDetail and a show_all flag, which Gson reads from a response.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

public class BookingHomeResp {

    @SerializedName("count")
    public int count;

    @SerializedName("item")
    public BookingDetail item;

    @SerializedName("show_all")
    public boolean showAll;

}
