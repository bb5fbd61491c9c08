/*
 * Carries a response code, a message and a list of ConsultRecommendRoomData, and parcels all three
 * so the result can be handed between Android components. writeToParcel, readFromParcel and the
 * Parcel constructor share one order (code, message, list) and must stay aligned.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ConsultRoomResp implements Parcelable {

    private String code;
    private String message;
    private ArrayList<ConsultRecommendRoomData> recommendation;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<ConsultRecommendRoomData> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(ArrayList<ConsultRecommendRoomData> recommendation) {
        this.recommendation = recommendation;
    }

    public ConsultRoomResp() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.message);
        // The list is written as a count followed by each room's own parcel form, or as -1 when
        // the list is null, which createTypedArrayList reads back as null.
        dest.writeTypedList(this.recommendation);
    }

    /**
     * Rebuilds the fields on an existing instance. Each room, including its nested agent, is
     * created fresh through ConsultRecommendRoomData.CREATOR.
     */
    public void readFromParcel(Parcel source) {
        this.code = source.readString();
        this.message = source.readString();
        this.recommendation = source.createTypedArrayList(ConsultRecommendRoomData.CREATOR);
    }

    protected ConsultRoomResp(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.recommendation = in.createTypedArrayList(ConsultRecommendRoomData.CREATOR);
    }

    public static final Parcelable.Creator<ConsultRoomResp> CREATOR = new Parcelable.Creator<ConsultRoomResp>() {
        @Override
        public ConsultRoomResp createFromParcel(Parcel source) {
            return new ConsultRoomResp(source);
        }

        @Override
        public ConsultRoomResp[] newArray(int size) {
            return new ConsultRoomResp[size];
        }
    };
}
