/*
 * Every call reopens the named SharedPreferences through the application context, so the data
 * lives in the platform's store and only a lazily made instance is held here. clearData wipes
 * caches in layers chosen by three flags.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import ir.selratia.live.application.AppContext;

/**
 * The app's one key-value store (SharedPreferences "app_prefs"): the sign-in tokens, the stored
 * profile and the other settings. {@link Prefs} reads and writes the same store.
 */
public class PrefsUtils {

    private static final String NAME = "app_prefs";
    private static PrefsUtils instance;

    public static PrefsUtils getInstance() {
        if (instance == null) {
            instance = new PrefsUtils();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContext.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when the key was never set. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this call already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Drops cached data when the signed-in user changes: the HTTP reply cache (whose replies
     * belong to the previous user), the home page data held in memory and, when the cache is to
     * be freed as well, the other files of the app's cache folder (images and such).
     */
    public void clearData(Context context, boolean httpCache, boolean memoryCache, boolean cacheFiles) {
        if (httpCache) {
            HttpClientFactory.clearCache();
        }
        if (memoryCache) {
            AppConstants.cachedData = null;
        }
        if (cacheFiles) {
            // listFiles returns null when the folder cannot be listed, hence the check. The
            // HttpClientFactory.CACHE_DIR entry is skipped, so that folder is cleared only through
            // the httpCache flag.
            File[] files = context.getCacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.getName().equals(HttpClientFactory.CACHE_DIR)) {
                        delete(file);
                    }
                }
            }
        }
    }

    /**
     * Deletes children first, because File.delete only removes an empty folder. For a plain file
     * listFiles returns null, and only the file itself is deleted.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Writes pending changes to disk now. */
    public void save() {
        prefs().edit().commit();
    }
}
