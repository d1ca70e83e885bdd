/*
 * Static shortcuts that forward to PrefsUtils, so both classes use one store. getContext returns
 * the application-wide context rather than an activity.
 */
package com;

import android.content.Context;

import ir.selratia.live.application.AppContext;

/** Shorthand for the store of {@link PrefsUtils} and the application context. */
public class Prefs {

    public static Context getContext() {
        return AppContext.getInstance();
    }

    public static String getString(String key) {
        return PrefsUtils.getString(key);
    }

    public static void putString(String key, String value) {
        PrefsUtils.putString(key, value);
    }
}
