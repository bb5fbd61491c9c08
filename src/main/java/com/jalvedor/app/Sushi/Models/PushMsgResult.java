/*
 * Holds one page of push messages: the total count, the current page number and an ArrayList of
 * PushMsgListObj entries.
 */
package com.jalvedor.app.Sushi.Models;

import java.util.ArrayList;

public class PushMsgResult {
    /**
     * count and current_page are primitives and default to 0, while list stays null until set.
     */
    private int count;
    private int current_page;
    private ArrayList<PushMsgListObj> list;

    public int getCount() {
        return this.count;
    }

    public int getCurrent_page() {
        return this.current_page;
    }

    public ArrayList<PushMsgListObj> getList() {
        return this.list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurrent_page(int currentPage) {
        this.current_page = currentPage;
    }

    public void setList(ArrayList<PushMsgListObj> list) {
        this.list = list;
    }
}
