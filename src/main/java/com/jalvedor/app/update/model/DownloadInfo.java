/*
 * Holds an offered app update and carries it between components as a Parcelable. The fluent
 * setters return this so an instance can be built in one chain, and writeToParcel and the Parcel
 * constructor carry the four fields in the same order.
 */
package com.jalvedor.app.update.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An app update the server offers: version, download address, notes and whether it is forced.
 */
public class DownloadInfo implements Parcelable {
    private boolean forceUpdate;
    private String versionName;
    private String url;
    private String description;

    public DownloadInfo() {
    }

    protected DownloadInfo(Parcel in) {
        // Reads back in writeToParcel's order: force flag as one byte, then version, address and
        // notes; changing either side alone shifts every later field.
        forceUpdate = in.readByte() != 0;
        versionName = in.readString();
        url = in.readString();
        description = in.readString();
    }

    /**
     * forceUpdate stays false unless this is called.
     */
    public DownloadInfo force(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        return this;
    }

    public DownloadInfo version(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public DownloadInfo url(String url) {
        this.url = url;
        return this;
    }

    public DownloadInfo description(String description) {
        this.description = description;
        return this;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeString(versionName);
        dest.writeString(url);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
}
