/*
 * Holds a list of estate ids and one inquiry id; the setter stores the caller's list itself, so
 * later changes to that list show through getEstate_ids.
 */
package com.jalvedor.app.Sushi.RequestEntity;

import java.util.ArrayList;

public class InquiryMultiV5Req {
    private ArrayList<String> estate_ids;
    private String inquiry_id;

    public ArrayList<String> getEstate_ids() {
        return estate_ids;
    }

    public String getInquiry_id() {
        return inquiry_id;
    }


    public void setEstate_ids(ArrayList<String> estate_ids) {
        this.estate_ids = estate_ids;
    }

    public void setInquiry_id(String inquiry_id) {
        this.inquiry_id = inquiry_id;
    }

}
