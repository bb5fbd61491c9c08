/*
 * Holds the station list of map labels; getStation sets each station's uniqueLabel to station
 * before returning the list, and returns null when no list was set.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class MapLabelsTraffic {
    private ArrayList<MapLabelData> station;

    public MapLabelsTraffic() {
    }

    public ArrayList<MapLabelData> getStation() {
        if (station != null && station.size() > 0) {
            for (MapLabelData data : station) {
                data.setUniqueLabel("station");
            }
        }
        return station;
    }

    public void setStation(ArrayList<MapLabelData> station) {
        this.station = station;
    }

    @Override
    public String toString() {
        return "MapLabelsTraffic{" +
                "station=" + station +
                '}';
    }
}
