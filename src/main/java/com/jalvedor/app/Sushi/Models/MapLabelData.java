/*
 * Describes one labelled map point and can be passed between Android components as a Parcelable.
 * Its fields are an id, a name, coordinates, info, distance, walk time, a type and a group label.
 * The parcel constructor reads the fields in exactly the order writeToParcel writes them, and
 * CREATOR hands that constructor to the framework.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class MapLabelData implements Parcelable{
    private String itemId; // 單位代號
    private String name; // 單位名稱
    private double lat; // 緯度
    private double lng; // 經度
    private String info; // 詳細資訊
    private String distance; // 距離
    private String walk; // 步行時間
    private String type;
    private String uniqueLabel; // 辨識此項目屬於哪個分類群組

    /**
     * Leaves the strings null and lat and lng at 0.0 until the setters fill them.
     */
    public MapLabelData() {
    }

    /**
     * Reads strings and doubles by position, so its order must match writeToParcel field for
     * field. A field added, removed or moved on one side only shifts every later value into the
     * wrong field.
     */
    protected MapLabelData(Parcel in) {
        itemId = in.readString();
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        info = in.readString();
        distance = in.readString();
        walk = in.readString();
        type = in.readString();
        uniqueLabel = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; newArray only
     * allocates an array of null slots of the given size.
     */
    public static final Creator<MapLabelData> CREATOR = new Creator<MapLabelData>() {
        @Override
        public MapLabelData createFromParcel(Parcel in) {
            return new MapLabelData(in);
        }

        @Override
        public MapLabelData[] newArray(int size) {
            return new MapLabelData[size];
        }
    };

    public String getDistance() {
        return distance;
    }

    public String getInfo() {
        return info;
    }

    public String getItemId() {
        return itemId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUniqueLabel() {
        return uniqueLabel;
    }

    public String getWalk() {
        return walk;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUniqueLabel(String uniqueLabel) {
        this.uniqueLabel = uniqueLabel;
    }

    public void setWalk(String walk) {
        this.walk = walk;
    }

    @Override
    public String toString() {
        return "MapLabelData{" +
                "itemId='" + itemId + '\'' +
                ", name='" + name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", info='" + info + '\'' +
                ", distance='" + distance + '\'' +
                ", walk='" + walk + '\'' +
                ", type='" + type + '\'' +
                ", uniqueLabel='" + uniqueLabel + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in the order the parcel constructor reads them; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(info);
        dest.writeString(distance);
        dest.writeString(walk);
        dest.writeString(type);
        dest.writeString(uniqueLabel);
    }
}
