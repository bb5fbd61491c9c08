/*
 * Keeps five lists of MapLabelData, one per education level, and each getter stamps the category
 * name into every element's uniqueLabel before returning the list itself. Setters store the list
 * as given without stamping, so an item's group label is set only once its getter has run. Callers
 * that merge these lists should therefore fetch them through the getters.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class MapLabelsEducation {
    private ArrayList<MapLabelData> kinder;
    private ArrayList<MapLabelData> primary;
    private ArrayList<MapLabelData> middle;
    private ArrayList<MapLabelData> high;
    private ArrayList<MapLabelData> university;

    public MapLabelsEducation() {
    }

    /**
     * Example: with high holding two items, both come back with uniqueLabel high; a null or empty
     * list is returned unchanged.
     */
    public ArrayList<MapLabelData> getHigh() {
        if (high != null && high.size() > 0) {
            // Writes on every call, so an item shared between two lists ends with the label of
            // whichever getter ran last.
            for (MapLabelData data : high) {
                data.setUniqueLabel("high");
            }
        }
        return high;
    }

    public ArrayList<MapLabelData> getKinder() {
        if (kinder != null && kinder.size() > 0) {
            for (MapLabelData data : kinder) {
                data.setUniqueLabel("kinder");
            }
        }
        return kinder;
    }

    public ArrayList<MapLabelData> getMiddle() {
        if (middle != null && middle.size() > 0) {
            for (MapLabelData data : middle) {
                data.setUniqueLabel("middle");
            }
        }
        return middle;
    }

    public ArrayList<MapLabelData> getPrimary() {
        if (primary != null && primary.size() > 0) {
            for (MapLabelData data : primary) {
                data.setUniqueLabel("primary");
            }
        }
        return primary;
    }

    public ArrayList<MapLabelData> getUniversity() {
        if (university != null && university.size() > 0) {
            for (MapLabelData data : university) {
                data.setUniqueLabel("university");
            }
        }
        return university;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up here.
     */
    public void setHigh(ArrayList<MapLabelData> high) {
        this.high = high;
    }

    public void setKinder(ArrayList<MapLabelData> kinder) {
        this.kinder = kinder;
    }

    public void setMiddle(ArrayList<MapLabelData> middle) {
        this.middle = middle;
    }

    public void setPrimary(ArrayList<MapLabelData> primary) {
        this.primary = primary;
    }

    public void setUniversity(ArrayList<MapLabelData> university) {
        this.university = university;
    }

    @Override
    public String toString() {
        return "MapLabelsEducation{" +
                "kinder=" + kinder +
                ", primary=" + primary +
                ", middle=" + middle +
                ", high=" + high +
                ", university=" + university +
                '}';
    }
}
