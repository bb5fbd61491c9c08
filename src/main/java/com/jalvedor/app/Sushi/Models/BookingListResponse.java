/*
 * Holds one page of bookings as items, plus a Meta object giving page, size and total.
 */
package com.jalvedor.app.Sushi.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookingListResponse {

    @SerializedName("items")
    public List<BookingDetail> items;

    @SerializedName("meta")
    public Meta meta;

    public static class Meta {
        public int page;
        public int size;
        public int total;
    }
}
