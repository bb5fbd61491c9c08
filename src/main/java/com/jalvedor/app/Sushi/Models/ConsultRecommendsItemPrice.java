/*
 * Holds cny, jpy and avg price strings as a Parcelable for nesting in ConsultRecommendsItemData.
 * Its only constructor reads from a Parcel, so code outside the package and subclasses obtains
 * instances through CREATOR. The setters can then adjust the fields.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultRecommendsItemPrice implements Parcelable {
    private String cny;
    private String jpy;
    private String avg;

    public String getAvg() {
        return avg;
    }

    public String getCny() {
        return cny;
    }

    public String getJpy() {
        return jpy;
    }

    public void setAvg(String avg) {
        this.avg = avg;
    }

    public void setCny(String cny) {
        this.cny = cny;
    }

    public void setJpy(String jpy) {
        this.jpy = jpy;
    }

    /**
     * Reads cny, jpy and avg in the same order writeToParcel writes them. Reordering either method
     * swaps the price values without any error.
     */
    protected ConsultRecommendsItemPrice(Parcel in) {
        this.cny = in.readString();
        this.jpy = in.readString();
        this.avg = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cny);
        dest.writeString(this.jpy);
        dest.writeString(this.avg);
    }

    /**
     * Creator resolves here without qualification because the class inherits that member type from
     * Parcelable.
     */
    public static final Creator<ConsultRecommendsItemPrice> CREATOR = new Creator<ConsultRecommendsItemPrice>() {
        @Override
        public ConsultRecommendsItemPrice createFromParcel(Parcel in) {
            return new ConsultRecommendsItemPrice(in);
        }

        @Override
        public ConsultRecommendsItemPrice[] newArray(int size) {
            return new ConsultRecommendsItemPrice[size];
        }
    };
}
