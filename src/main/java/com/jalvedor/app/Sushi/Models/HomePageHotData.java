/*
 * Holds one listed property for the home page: an agent, display strings, boxed numbers for space,
 * floor and builtYear, and a primitive long price. It implements Parcelable so it can travel
 * inside an Android Intent or Bundle. writeToParcel and the Parcel constructor form a pair: they
 * must write and read the same fields in the same order with matching calls, because a Parcel
 * carries no field names. CREATOR is what Android calls to rebuild the object.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageHotData implements Parcelable {
  private HomePageAgent agent;
  private String thumbnail;
  private String mansionName;
  private String layout;
  /**
   * Boxed so a missing value can stay null; the parcel code keeps that by using writeValue and
   * readValue for space, floor and builtYear.
   */
  private Double space;
  private Integer floor;
  private Integer builtYear;
  private String return_rate;
  /**
   * Primitive, so it defaults to 0 when never set and cannot express a missing price.
   */
  private long price;
  private String area_info;
  private String room_id;

  public HomePageAgent getAgent() {
    return agent;
  }

  public void setAgent(HomePageAgent agent) {
    this.agent = agent;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
  }

  public String getMansionName() {
    return mansionName;
  }

  public void setMansionName(String mansionName) {
    this.mansionName = mansionName;
  }

  public String getLayout() {
    return layout;
  }

  public void setLayout(String layout) {
    this.layout = layout;
  }

  public Double getSpace() {
    return space;
  }

  public void setSpace(Double space) {
    this.space = space;
  }

  public Integer getFloor() {
    return floor;
  }

  public void setFloor(Integer floor) {
    this.floor = floor;
  }

  public Integer getBuiltYear() {
    return builtYear;
  }

  public void setBuiltYear(Integer builtYear) {
    this.builtYear = builtYear;
  }

  public String getReturn_rate() {
    return return_rate;
  }

  public void setReturn_rate(String return_rate) {
    this.return_rate = return_rate;
  }

  public long getPrice() {
    return price;
  }

  public void setPrice(long price) {
    this.price = price;
  }

  public String getArea_info() {
    return area_info;
  }

  public void setArea_info(String area_info) {
    this.area_info = area_info;
  }

  public String getRoom_id() {
    return room_id;
  }

  public void setRoom_id(String room_id) {
    this.room_id = room_id;
  }

  @Override
  public String toString() {
    return "HomePageHotData{" +
            "agent=" + agent +
            ", thumbnail='" + thumbnail + '\'' +
            ", mansionName='" + mansionName + '\'' +
            ", layout='" + layout + '\'' +
            ", space=" + space +
            ", floor=" + floor +
            ", builtYear=" + builtYear +
            ", return_rate='" + return_rate + '\'' +
            ", price=" + price +
            ", area_info='" + area_info + '\'' +
            ", room_id='" + room_id + '\'' +
            '}';
  }

  public HomePageHotData(){}
  /**
   * Zero means the parcel contents include no file descriptors.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable also records the agent's class, so readParcelable can rebuild it, or return
    // null when agent was null.
    dest.writeParcelable(this.agent, flags);
    dest.writeString(this.thumbnail);
    dest.writeString(this.mansionName);
    dest.writeString(this.layout);
    // writeValue tags each boxed number with its type, so a null space, floor or builtYear
    // survives the round trip instead of failing on unboxing.
    dest.writeValue(this.space);
    dest.writeValue(this.floor);
    dest.writeValue(this.builtYear);
    dest.writeString(this.return_rate);
    dest.writeLong(this.price);
    dest.writeString(this.area_info);
    dest.writeString(this.room_id);
  }

  /**
   * Reads back in exactly the order writeToParcel wrote: agent, three strings, three tagged
   * values, return_rate, price, area_info, then room_id. Swapping any two calls on either side
   * would shift every later field.
   */
  protected HomePageHotData(Parcel in) {
    this.agent = in.readParcelable(HomePageAgent.class.getClassLoader());
    this.thumbnail = in.readString();
    this.mansionName = in.readString();
    this.layout = in.readString();
    this.space = (Double) in.readValue(Double.class.getClassLoader());
    this.floor = (Integer) in.readValue(Integer.class.getClassLoader());
    this.builtYear = (Integer) in.readValue(Integer.class.getClassLoader());
    this.return_rate = in.readString();
    this.price = in.readLong();
    this.area_info = in.readString();
    this.room_id = in.readString();
  }

  public static final Creator<HomePageHotData> CREATOR = new Creator<HomePageHotData>() {
    @Override
    public HomePageHotData createFromParcel(Parcel source) {
      return new HomePageHotData(source);
    }

    @Override
    public HomePageHotData[] newArray(int size) {
      return new HomePageHotData[size];
    }
  };
}
