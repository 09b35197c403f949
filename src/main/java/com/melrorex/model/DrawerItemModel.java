package com.melrorex.model;

import java.util.ArrayList;

/**
 * One group of the navigation drawer, built in HomeActivity. id is a NavigationEnum id, or -1 for a
 * group that only opens its children. drawerShouldClose tells the click handler whether the
 * drawer closes after the tap. Not parsed from JSON.
 */
public class DrawerItemModel {

    private int id;

    private int module_icon;

    private String module_name;

    private boolean drawerShouldClose;

    /**
     * Null for a group without children.
     */
    private ArrayList<ChildItemModel> childItem;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getModule_icon() {
        return module_icon;
    }

    public void setModule_icon(int module_icon) {
        this.module_icon = module_icon;
    }

    public String getModule_name() {
        return module_name;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public boolean isDrawerShouldClose() {
        return drawerShouldClose;
    }

    public void setDrawerShouldClose(boolean drawerShouldClose) {
        this.drawerShouldClose = drawerShouldClose;
    }

    public ArrayList<ChildItemModel> getChildItem() {
        return childItem;
    }

    public void setChildItem(ArrayList<ChildItemModel> childItem) {
        this.childItem = childItem;
    }

    /**
     * One entry under a group. Non-static inner class, so it is created as
     * drawerItemModel.new ChildItemModel().
     */
    public class ChildItemModel {

        private int id;

        private int module_icon;

        private String module_name;

        private boolean drawerShouldClose;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getModule_icon() {
            return module_icon;
        }

        public void setModule_icon(int module_icon) {
            this.module_icon = module_icon;
        }

        public String getModule_name() {
            return module_name;
        }

        public void setModule_name(String module_name) {
            this.module_name = module_name;
        }

        public boolean isDrawerShouldClose() {
            return drawerShouldClose;
        }

        public void setDrawerShouldClose(boolean drawerShouldClose) {
            this.drawerShouldClose = drawerShouldClose;
        }
    }
}
