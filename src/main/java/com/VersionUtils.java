/*
 * Reads the installed versionCode through PackageManager.
 */
package com;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package facts the update check needs.
 */
public class VersionUtils {

    /** The installed version code of this program, 0 if the package manager has no record. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // With 0, UpdateChecker.check treats any positive server versionCode as newer.
            return 0;
        }
    }
}
