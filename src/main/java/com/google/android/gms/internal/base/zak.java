/*
 * Caches Drawables under arbitrary keys in a BoundedCache constructed with size argument 10.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import com.BoundedCache;

public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
