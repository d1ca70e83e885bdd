/*
 * Keeps GridLayoutManager's behaviour but forces its layout-direction check to report
 * right-to-left.
 */
package org.cyrenia.core.common.helper.common;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that lays its columns out from right to left.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        // Always true, whatever layout direction the RecyclerView itself has.
        return true;
    }
}
