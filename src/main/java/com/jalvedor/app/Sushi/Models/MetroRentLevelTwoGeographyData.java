package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

/** A city with its district options. */
public class MetroRentLevelTwoGeographyData {
    private ArrayList<GeographyOption> children;

    public ArrayList<GeographyOption> getChildren() {
        return children;
    }
}
