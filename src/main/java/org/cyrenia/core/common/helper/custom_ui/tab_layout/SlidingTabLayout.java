/*
 * A TabLayout subclass with only the inflation constructor, so it can be declared in layouts but
 * has no code-only constructor.
 */
package org.cyrenia.core.common.helper.custom_ui.tab_layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab strip over a ViewPager (setupWithViewPager takes the tab titles from the pager's adapter).
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
