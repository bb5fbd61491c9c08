/*
 * A named entry holding a list of LineStationOption children, forming a two-level tree from name
 * to options.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class LineStationItemData {
    private String name;
    private ArrayList<LineStationOption> children;

    public String getName() {
        return name;
    }

    public ArrayList<LineStationOption> getChildren() {
        return children;
    }
}
