/*
 * Holds one price as two strings, `yen` and `yuan`, and implements Android's `Parcelable`, so it
 * can be packed into a `Parcel` and rebuilt. `writeToParcel` writes `yen` then `yuan`, and the
 * `Parcel` constructor reads them back in that same order.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class EstatePrice implements Parcelable {
    private String yen;
    private String yuan;

    /**
     * Reads the fields in the order `writeToParcel` wrote them. Swapping either side would put the
     * yen text into `yuan` and the reverse.
     */
    protected EstatePrice(Parcel in) {
        yen = in.readString();
        yuan = in.readString();
    }

    /**
     * `Parcelable` requires a public static `CREATOR` to rebuild instances. `newArray` only
     * allocates an array whose slots are all null.
     */
    public static final Creator<EstatePrice> CREATOR = new Creator<EstatePrice>() {
        @Override
        public EstatePrice createFromParcel(Parcel in) {
            return new EstatePrice(in);
        }

        @Override
        public EstatePrice[] newArray(int size) {
            return new EstatePrice[size];
        }
    };

    public String getYen() {
        return yen;
    }

    public String getYuan() {
        return yuan;
    }

    public void setYen(String yen) {
        this.yen = yen;
    }

    public void setYuan(String yuan) {
        this.yuan = yuan;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(yen);
        dest.writeString(yuan);
    }
}
