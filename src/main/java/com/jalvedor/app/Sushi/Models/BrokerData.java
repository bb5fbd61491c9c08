/*
 * Holds six strings describing a broker and lets them travel between Android components as a
 * Parcelable. writeToParcel writes the fields in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two methods must always be
 * edited together. Getters and setters copy references with no checks, so any field can be null,
 * and writeString and readString carry null through unchanged.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class BrokerData implements Parcelable {
    private String agent_name;
    private String avatar;
    private String describe;
    private String line_url;
    private String name;
    private String wechat_url;

    public BrokerData(String agent_name, String avatar, String describe, String line_url, String name, String wechat_url) {
        this.agent_name = agent_name;
        this.avatar = avatar;
        this.describe = describe;
        this.line_url = line_url;
        this.name = name;
        this.wechat_url = wechat_url;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescribe() {
        return describe;
    }

    public String getLine_url() {
        return line_url;
    }

    public String getName() {
        return name;
    }

    public String getWechat_url() {
        return wechat_url;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setLine_url(String line_url) {
        this.line_url = line_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWechat_url(String wechat_url) {
        this.wechat_url = wechat_url;
    }

    @Override
    public String toString() {
        return "BrokerData{" +
                "agent_name='" + agent_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", describe='" + describe + '\'' +
                ", line_url='" + line_url + '\'' +
                ", name='" + name + '\'' +
                ", wechat_url='" + wechat_url + '\'' +
                '}';
    }

    /**
     * Android finds this static field by name when unparceling. createFromParcel hands the Parcel
     * to the protected constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<BrokerData> CREATOR = new Creator<BrokerData>() {
        @Override
        public BrokerData createFromParcel(Parcel in) {
            return new BrokerData(in);
        }

        @Override
        public BrokerData[] newArray(int size) {
            return new BrokerData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the format: agent_name, avatar, describe, line_url, name,
        // wechat_url. A new field must be appended both here and at the same point in the Parcel
        // constructor.
        dest.writeString(agent_name);
        dest.writeString(avatar);
        dest.writeString(describe);
        dest.writeString(line_url);
        dest.writeString(name);
        dest.writeString(wechat_url);
    }

    /**
     * Reads in the exact order writeToParcel wrote. A mismatch would not fail; it would shift
     * values into the wrong fields.
     */
    protected BrokerData(Parcel in) {
        agent_name = in.readString();
        avatar = in.readString();
        describe = in.readString();
        line_url = in.readString();
        name = in.readString();
        wechat_url = in.readString();
    }
}
