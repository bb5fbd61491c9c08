/*
 * Holds one property listing used in the home-page estate lists. Most values are text, price and
 * fullPrice are longs, and it also has the isFavor flag and an agent. It implements Parcelable so
 * it can be passed between Android components. writeToParcel and the Parcel constructor mirror
 * each other field by field, and their order (roomId, thumbnail, price, layout, space, isFavor,
 * builtYear, city, riseAndFall, returnRate, totalFloor, agent, buildingName, fullPrice) differs
 * from the declaration order. A new field must therefore be added at the same position in both.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageHouseEntity implements Parcelable {
    private String roomId;
    private String thumbnail;
    private long price;
    private String layout;
    /**
     * space, builtYear and totalFloor are strings here, unlike the boxed numbers in
     * HomePageHotData. They go through writeString, and any numeric use needs parsing.
     */
    private String space;
    private boolean isFavor;
    private String builtYear;
    private String city;
    private String riseAndFall;
    private String returnRate;
    private String buildingName;
    /**
     * A primitive long like price, so both read 0 when never set.
     */
    private long fullPrice;
    private HomePageAgent agent;
    private String totalFloor;

    public HomePageAgent getAgent() {
        return agent;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuiltYear() {
        return builtYear;
    }

    public String getCity() {
        return city;
    }

    public long getFullPrice() {
        return fullPrice;
    }

    public String getLayout() {
        return layout;
    }

    public long getPrice() {
        return price;
    }

    public String getReturnRate() {
        return returnRate;
    }

    public String getRiseAndFall() {
        return riseAndFall;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getSpace() {
        return space;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isFavor() {
        return isFavor;
    }

    public void setAgent(HomePageAgent agent) {
        this.agent = agent;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setBuiltYear(String builtYear) {
        this.builtYear = builtYear;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFavor(boolean favor) {
        isFavor = favor;
    }

    public void setFullPrice(long fullPrice) {
        this.fullPrice = fullPrice;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setReturnRate(String returnRate) {
        this.returnRate = returnRate;
    }

    public void setRiseAndFall(String riseAndFall) {
        this.riseAndFall = riseAndFall;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    /**
     * Prints totalFloor before agent, following the parcel order rather than the field order.
     */
    @Override
    public String toString() {
        return "HomePageHouseEntity{" +
                "roomId='" + roomId + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", price=" + price +
                ", layout='" + layout + '\'' +
                ", space='" + space + '\'' +
                ", isFavor=" + isFavor +
                ", builtYear='" + builtYear + '\'' +
                ", city='" + city + '\'' +
                ", riseAndFall='" + riseAndFall + '\'' +
                ", returnRate='" + returnRate + '\'' +
                ", totalFloor='" + totalFloor + '\'' +
                ", agent=" + agent +
                ", buildingName='" + buildingName + '\'' +
                ", fullPrice=" + fullPrice +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomId);
        dest.writeString(this.thumbnail);
        dest.writeLong(this.price);
        dest.writeString(this.layout);
        dest.writeString(this.space);
        // The flag is stored as one byte, 1 for true and 0 for false, and the reader at the
        // matching position treats any nonzero byte as true.
        dest.writeByte(this.isFavor ? (byte) 1 : (byte) 0);
        dest.writeString(this.builtYear);
        dest.writeString(this.city);
        dest.writeString(this.riseAndFall);
        dest.writeString(this.returnRate);
        // totalFloor sits between returnRate and agent, and the constructor reads it at the same
        // point.
        dest.writeString(this.totalFloor);
        // writeParcelable records the agent's class, so readParcelable can rebuild it with
        // HomePageAgent's class loader; a null agent comes back as null.
        dest.writeParcelable(this.agent, flags);
        dest.writeString(this.buildingName);
        dest.writeLong(this.fullPrice);
    }

    /**
     * Leaves the strings and agent null, both prices at 0 and isFavor false.
     */
    public HomePageHouseEntity() {
    }

    /**
     * Must read exactly the sequence writeToParcel writes. One missing or swapped read shifts
     * every later field, for example reading totalFloor where agent was written.
     */
    protected HomePageHouseEntity(Parcel in) {
        this.roomId = in.readString();
        this.thumbnail = in.readString();
        this.price = in.readLong();
        this.layout = in.readString();
        this.space = in.readString();
        this.isFavor = in.readByte() != 0;
        this.builtYear = in.readString();
        this.city = in.readString();
        this.riseAndFall = in.readString();
        this.returnRate = in.readString();
        this.totalFloor = in.readString();
        this.agent = in.readParcelable(HomePageAgent.class.getClassLoader());
        this.buildingName = in.readString();
        this.fullPrice = in.readLong();
    }

    /**
     * Android calls createFromParcel to rebuild one entity and newArray to allocate a typed array
     * of the given size.
     */
    public static final Parcelable.Creator<HomePageHouseEntity> CREATOR = new Parcelable.Creator<HomePageHouseEntity>() {
        @Override
        public HomePageHouseEntity createFromParcel(Parcel source) {
            return new HomePageHouseEntity(source);
        }

        @Override
        public HomePageHouseEntity[] newArray(int size) {
            return new HomePageHouseEntity[size];
        }
    };
}
