/*
 * Holds a page's status, key, title and slot, with its tabs and its rows.
 */
package com;

import java.util.ArrayList;

/**
 * A home page, also one tab of the main page. status 1 means the page is valid; position is the
 * tab's bottom-navigation slot (1..4); key is the page hash a PlayRequest of OPEN_TAB names.
 */
public class HomePageData {

    public int status;
    public String key;
    public String title;
    public int position;
    /**
     * Child pages of the same shape; each tab is itself a HomePageData.
     */
    public ArrayList<HomePageData> tabs;
    public ArrayList<RowSource> rows;
}
