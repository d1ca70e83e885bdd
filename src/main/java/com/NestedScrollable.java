/*
 * Contract for scrollables that report whether nested scrolling is on and can stop an ongoing
 * nested scroll.
 */
package com;

public interface NestedScrollable {
    boolean isNestedScrollingEnabled();

    void stopNestedScroll();
}
