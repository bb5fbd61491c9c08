/*
 * Keeps five lists of MapLabelData for public facilities (bank, police, library, hospital and
 * hall); each getter labels its elements with that list's name before returning the list.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class MapLabelsPublic {
    private ArrayList<MapLabelData> bank;
    private ArrayList<MapLabelData> police;
    private ArrayList<MapLabelData> library;
    private ArrayList<MapLabelData> hospital;
    private ArrayList<MapLabelData> hall;

    public MapLabelsPublic() {
    }

    /**
     * Returns null for a missing list and leaves an empty list untouched. Otherwise every
     * element's uniqueLabel becomes bank, replacing any earlier value, and the same list object is
     * returned.
     */
    public ArrayList<MapLabelData> getBank() {
        if (bank != null && bank.size() > 0) {
            for (MapLabelData data : bank) {
                data.setUniqueLabel("bank");
            }
        }

        return bank;
    }

    /**
     * Same stamping as getBank with the label hall; the elements are changed in place, so a caller
     * already holding them sees the new label.
     */
    public ArrayList<MapLabelData> getHall() {
        if (hall != null && hall.size() > 0) {
            for (MapLabelData data : hall) {
                data.setUniqueLabel("hall");
            }
        }
        return hall;
    }

    public ArrayList<MapLabelData> getHospital() {
        if (hospital != null && hospital.size() > 0) {
            for (MapLabelData data : hospital) {
                data.setUniqueLabel("hospital");
            }
        }
        return hospital;
    }

    public ArrayList<MapLabelData> getLibrary() {
        if (library != null && library.size() > 0) {
            for (MapLabelData data : library) {
                data.setUniqueLabel("library");
            }
        }
        return library;
    }

    public ArrayList<MapLabelData> getPolice() {
        if (police != null && police.size() > 0) {
            for (MapLabelData data : police) {
                data.setUniqueLabel("police");
            }
        }
        return police;
    }

    /**
     * Assigns without labelling, so elements keep whatever uniqueLabel they had until getBank is
     * called.
     */
    public void setBank(ArrayList<MapLabelData> bank) {
        this.bank = bank;
    }

    public void setHall(ArrayList<MapLabelData> hall) {
        this.hall = hall;
    }

    public void setHospital(ArrayList<MapLabelData> hospital) {
        this.hospital = hospital;
    }

    public void setLibrary(ArrayList<MapLabelData> library) {
        this.library = library;
    }

    public void setPolice(ArrayList<MapLabelData> police) {
        this.police = police;
    }

    /**
     * Reads the fields directly, so the printed items show group labels only if their getters ran
     * earlier.
     */
    @Override
    public String toString() {
        return "MapLabelsPublic{" +
                "bank=" + bank +
                ", police=" + police +
                ", library=" + library +
                ", hospital=" + hospital +
                ", hall=" + hall +
                '}';
    }
}
