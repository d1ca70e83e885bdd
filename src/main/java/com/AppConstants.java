/*
 * Gathers app-wide static settings and mutable shared state that screens read and write directly:
 * the server base URL, theme colours, the share-link base, the guide's default day, URL rewrite
 * rules, drawer requests, the cached home data and deep-link state. It also defines the enums used
 * to label stats events and search kinds. Nothing here is synchronised or persisted, so every
 * value lasts only as long as the process.
 */
package com;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import ir.selratia.live.application.AppContext;

/**
 * App-wide settings and shared state, and the enums of the stats events and search kinds.
 */
public class AppConstants {

    /** Used when the "api.url" setting names no server. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8095/";

    /** Toolbar colour of the list and detail screens ("#RRGGBB"). */
    public static String toolbarColor = "#1565C0";
    /** Colour of the drawer header and the settings toolbar. */
    public static String headerColor = "#0D47A1";
    /** Base colour of the programme guide screen. */
    public static String mainColor = "#1565C0";

    /** Start of a shared video news link: BASE_SHARE_URL + "/" + categoryId + "/" + newsId. */
    public static String BASE_SHARE_URL = "https://share.example/videonews";

    /** Category that the video news screen's "all news" button opens. */
    public static String VIDEO_NEWS_CATEGORY_ID = "news";

    /** Day tab selected when the programme guide opens (0 is tomorrow, 1 today). */
    public static int defaultDateIndex = 1;

    /** Rewrite rules for stream URLs (AppUtils.applyBaseRules / applyAltRules). */
    public static UrlRules urlRules = null;

    /** Drawer entries that lead to a page: title to navigation request. */
    public static ArrayList<ChannelKey> channelRequests = new ArrayList<>();

    /** Home page data held between screens; dropped on sign-in. */
    public static Object cachedData = null;

    /** Key of the home tab to select; null opens home on its first tab. */
    public static String selectedTabKey = null;

    public static boolean deepLinkEnabled = false;
    public static Intent deepLinkIntent = null;

    /** The REST server's base URL: the setting "api.url" (the start command and the tests point it at the stub server). */
    public static String getBaseUrl() {
        // Read on every call, so changing the property takes effect for clients built afterwards.
        String url = System.getProperty("api.url", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static Context getAppContext() {
        // No Context is stored here; every call asks AppContext again.
        return AppContext.getInstance();
    }

    public enum EventCategory {
        Account, Error, EPG, Live, VOD, Search, UI, VideoNews, Story, Radio
    }

    public enum EventAction {
        EXCEPTION, FAVORITES_ADD, FAVORITES_REMOVE, LOGIN, LOGOUT, PROFILE_OPEN, PROFILE_UPDATE,
        PASSWORD_RESET, PASSWORD_SEND_SMS, PIN_REQUEST_WITH_SMS, REMINDER_ADD, REMINDER_REMOVE,
        REMIND_OPEN, SEARCH_CHANNEL, SEARCH_EPG, SEARCH_VIDEONEWS, SEARCH_VOD, USER_SESSION,
        UI_OPEN_DRAWER_MENU, LIVE_PLAY_CHANNEL, LIVE_VIEW_DETAIL, VOD_PLAY_SOURCE, VOD_VIEW_DETAIL,
        VIDEO_NEWS_PLAY, VIDEO_NEWS_PLAY_IRINN, VIDEO_NEWS_UPCOMING, VIDEO_NEWS_LOAD_MORE,
        VIDEO_NEWS_OPEN_NEWS_CAT_MENU, STORY_PLAY, RADIO_SERVICE_START, RADIO_SERVICE_STOP
    }

    /** What a search looks for: channels, programmes, VOD or video news. */
    public enum SearchType {
        CHANNEL, EPG, VOD, VN
    }
}
