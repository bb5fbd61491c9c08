/*
 * Carries one room's identifier, thumbnail, building name, two price strings and an attached
 * HomePageAgent, and passes them between Android components as a Parcelable. Fields are set
 * through setters or rebuilt by CREATOR from a Parcel, which must be read back in the order
 * writeToParcel writes them.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultRecommendRoomData implements Parcelable {

    private String room_id;
    private String thumbnail;
    private String buildingName;
    private String priceCNY;
    private String priceJPN;
    /**
     * This nested Parcelable is written as a whole object, so its data travels inside this parcel
     * rather than as a reference.
     */
    private HomePageAgent agent;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getPriceCNY() {
        return priceCNY;
    }

    public void setPriceCNY(String priceCNY) {
        this.priceCNY = priceCNY;
    }

    public String getPriceJPN() {
        return priceJPN;
    }

    public void setPriceJPN(String priceJPN) {
        this.priceJPN = priceJPN;
    }

    public HomePageAgent getAgent() {
        return agent;
    }

    public void setAgent(HomePageAgent agent) {
        this.agent = agent;
    }

    public ConsultRecommendRoomData() {
    }

    @Override
    public String toString() {
        // Concatenates every field. A null agent prints as null; otherwise the agent's own
        // toString output is embedded.
        return "ConsultRecommendRoomData{" +
                "room_id='" + room_id + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", buildingName='" + buildingName + '\'' +
                ", priceCNY='" + priceCNY + '\'' +
                ", priceJPN='" + priceJPN + '\'' +
                ", agent=" + agent +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.room_id);
        dest.writeString(this.thumbnail);
        dest.writeString(this.buildingName);
        dest.writeString(this.priceCNY);
        dest.writeString(this.priceJPN);
        // writeParcelable records the agent's class name before its data and also accepts null.
        // The Parcel constructor reads the agent last to stay in step with this write.
        dest.writeParcelable(this.agent, flags);
    }

    protected ConsultRecommendRoomData(Parcel in) {
        this.room_id = in.readString();
        this.thumbnail = in.readString();
        this.buildingName = in.readString();
        this.priceCNY = in.readString();
        this.priceJPN = in.readString();
        // The class loader of HomePageAgent lets the parcel resolve the recorded class name when
        // the object is rebuilt. An agent written as null reads back as null.
        this.agent = in.readParcelable(HomePageAgent.class.getClassLoader());
    }

    public static final Parcelable.Creator<ConsultRecommendRoomData> CREATOR = new Parcelable.Creator<ConsultRecommendRoomData>() {
        @Override
        public ConsultRecommendRoomData createFromParcel(Parcel source) {
            return new ConsultRecommendRoomData(source);
        }

        @Override
        public ConsultRecommendRoomData[] newArray(int size) {
            return new ConsultRecommendRoomData[size];
        }
    };
}
