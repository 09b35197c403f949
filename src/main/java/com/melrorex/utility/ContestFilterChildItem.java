/*
 * Mutable pair of a title and an id string, with getters and setters; both fields stay null until
 * set.
 */
package com.melrorex.utility;

public class ContestFilterChildItem {



    // To store the names of a child
    private String childTitle;
    private String id;

    public String getChildTitle()
    {
        return childTitle;
    }

    public void setChildTitle(String childTitle)
    {
        this.childTitle = childTitle;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }


}
