/*
 * Plain data for one home row: title, slides for a slideshow row, and a Content grouping the
 * loaded items, the row ViewType and a Query naming the call that loads more.
 */
package com;

import com.ListTypes.CallType;
import com.ListTypes.ViewType;

import java.util.ArrayList;

/**
 * One row of a home page: its title and its content, that is the items it already holds, the view
 * type its rows use and the query that loads more of them.
 */
public class RowSource {
    public String title;
    public Content content;
    /** Set on a slideshow row: its slides, shown in a wrap-around pager instead of a list. */
    public ArrayList<SlideItem> slides;

    public static class Content {
        /**
         * Typed Object, so one row can hold items of any kind, and readers must check each item's
         * type.
         */
        public ArrayList<Object> items;
        public ViewType options;
        public Query query;
    }

    public static class Query {
        public String callField;
        public CallType callType;
    }
}
