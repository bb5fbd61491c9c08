/*
 * Carries an agent's company name, id and level, and implements Parcelable so Android can pass it
 * between components. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class EstateAgent implements Parcelable {

    private String company_name ;
    private String id ;
    private int level ;

    /**
     * Reads two strings and then an int, exactly as writeToParcel writes them; reordering either
     * side shifts values into the wrong fields.
     */
    protected EstateAgent(Parcel in) {
        company_name = in.readString();
        id = in.readString();
        level = in.readInt();
    }

    /**
     * Android finds this field by its name to rebuild objects and arrays from a Parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<EstateAgent> CREATOR = new Creator<EstateAgent>() {
        @Override
        public EstateAgent createFromParcel(Parcel in) {
            return new EstateAgent(in);
        }

        @Override
        public EstateAgent[] newArray(int size) {
            return new EstateAgent[size];
        }
    };

    public String getCompany_name() {
        return company_name;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(company_name);
        parcel.writeString(id);
        parcel.writeInt(level);
    }
}
