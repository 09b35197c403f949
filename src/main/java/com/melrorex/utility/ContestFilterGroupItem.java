package com.melrorex.utility;

import java.util.ArrayList;

/**
 * One group of the contest filter (entry fee, number of teams, pool size or contest type) and its
 * choices.
 */
public class ContestFilterGroupItem {

    private String groupTitle;
    private ArrayList<ContestFilterChildItem> childItems = new ArrayList<>();

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public ArrayList<ContestFilterChildItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<ContestFilterChildItem> childItems) {
        this.childItems = childItems;
    }
}
