package com;

import android.os.Build;

/**
 * Provides information about SDK levels.
 */
public interface SdkLevels {
    /**
     * Computed once when the interface is initialised; interface fields are implicitly static and
     * final.
     */
    boolean isAtLeastApi27 = Build.VERSION.SDK_INT >= 27;
}
