package com;

import java.util.ArrayList;

/**
 * The tabs of one filter strip and the kind of filter they are.
 */
public class DateFilter {
    public AppConstants2.FilterType type;
    public ArrayList<Object> items;
}
