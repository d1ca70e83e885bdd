/*
 * Groups the tab items of one filter strip with their FilterType.
 */
package com;

import java.util.ArrayList;

/**
 * The tabs of one filter strip and the kind of filter they are.
 */
public class DateFilter {
    public NavigationTypes.FilterType type;
    /**
     * Untyped items; DateTabAdapter casts each one to DateItem.
     */
    public ArrayList<Object> items;
}
