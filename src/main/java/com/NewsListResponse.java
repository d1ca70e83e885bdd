/*
 * Reply body carrying a list of video news items.
 */
package com;

import java.util.ArrayList;

public class NewsListResponse {

    public ArrayList<VideoNewsItem> items;
}
