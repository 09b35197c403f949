package com.melrorex.utility;

import java.util.ArrayList;

/**
 * One group of the fantasy point table (batting, strike rate, bowling, economy, fielding) and its
 * rows.
 */
public class PointSystemItem {

    private String groupTitle;
    private ArrayList<ChildItem> childItems = new ArrayList<>();

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public ArrayList<ChildItem> getChildItems() {
        return childItems;
    }

    public void setChildItems(ArrayList<ChildItem> childItems) {
        this.childItems = childItems;
    }

    /**
     * One row: what earns the points and how many, as display text ("+1.5", "-3").
     */
    public class ChildItem {

        private String id;
        private String childTitle;
        private String childValue;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getChildTitle() {
            return childTitle;
        }

        public void setChildTitle(String childTitle) {
            this.childTitle = childTitle;
        }

        public String getChildValue() {
            return childValue;
        }

        public void setChildValue(String childValue) {
            this.childValue = childValue;
        }
    }
}
