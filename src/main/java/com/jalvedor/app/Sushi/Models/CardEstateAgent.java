/*
 * Small Parcelable holding an agent's name, an int level and an id string. The only constructor
 * shown takes a Parcel, and CREATOR calls it. writeToParcel and that constructor share the order
 * string, int, string, which must stay in step.
 */
package com.jalvedor.app.Sushi.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class CardEstateAgent implements Parcelable {
    private String agent_name;
    private int level;
    private String id;

    public String getAgent_name() {
        return agent_name;
    }

    public int getLevel(){
        return level;
    }

    public String getId(){
        return id;
    }

    public void setAgent_name(String agent_name){
        this.agent_name = agent_name;
    }

    public void setLevel(int level){
        this.level = level;
    }

    public void setId(String id){
        this.id = id;
    }

    /**
     * level is read with readInt to match writeInt. An unset level round-trips as 0 and a null
     * string as null.
     */
    protected CardEstateAgent(Parcel in) {
        agent_name = in.readString();
        level = in.readInt();
        id = in.readString();
    }

    public static final Creator<CardEstateAgent> CREATOR = new Creator<CardEstateAgent>() {
        @Override
        public CardEstateAgent createFromParcel(Parcel in) {
            return new CardEstateAgent(in);
        }

        @Override
        public CardEstateAgent[] newArray(int size) {
            return new CardEstateAgent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agent_name);
        dest.writeInt(level);
        dest.writeString(id);
    }
}
