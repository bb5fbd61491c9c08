/*
 * Wraps a list of Mansion items in one data field that starts empty rather than null.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;
import java.util.List;

public class MansionPagerListV3Resp {
    private List<Mansion> data = new ArrayList<Mansion>();

    public List<Mansion> getData() {
        return data;
    }

    public void setData(List<Mansion> data) {
        this.data = data;
    }
}
