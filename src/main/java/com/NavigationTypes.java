/*
 * Groups the navigation action names with the filter kinds as nested enums.
 */
package com;

/**
 * Navigation commands and list filters. The list view and fill types are in {@link ListTypes}.
 */
public class NavigationTypes {

    /** What a drawer entry, banner or slide opens (PlayRequest.action; AppUtils.handleNavigation). */
    public enum ActionType {
        OPEN_PAGE_CHANNEL_LIST, OPEN_HOME_PAGE, OPEN_PAGE_VOD_CATS_GRID, OPEN_PAGE_VOD_CATS,
        OPEN_PAGE_VOD_LIST, OPEN_PAGE_VIDEO_NEWS_CATS, OPEN_PAGE_VIDEO_NEWS_LIST,
        OPEN_PAGE_VIDEO_NEWS_STORY, OPEN_PAGE_FAVORITE_VIDEO_NEWS, OPEN_PAGE_VIDEO_NEWS,
        OPEN_PAGE_FAVORITE_VODS, OPEN_PAGE_FAVORITE_CATS, OPEN_PAGE_FAVORITE_CHANNELS,
        OPEN_PAGE_LIVE_CATS, OPEN_PAGE_PLAYING_PROGRAMS, OPEN_WEB_BROWSER, OPEN_EPG_TABLE,
        OPEN_PAGE_VOD, OPEN_PAGE_CHANNEL, OPEN_TAB
    }

    /**
     * The only filter kind is the guide's day strip, which DateFilter.type carries and
     * DateTabAdapter's constructor takes.
     */
    public enum FilterType {
        TYPE_EPG_DATE
    }
}
