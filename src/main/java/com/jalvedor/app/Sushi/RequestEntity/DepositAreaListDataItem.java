package com.jalvedor.app.Sushi.RequestEntity;

import com.jalvedor.app.Sushi.Models.ChoiceItemData;

import java.util.ArrayList;

/** One area of the deposit-sale area picker, with its sub-areas. */
public class DepositAreaListDataItem {
    private String label;
    private String value;
    private ArrayList<ChoiceItemData> children;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<ChoiceItemData> getChildren() {
        return children;
    }
}
