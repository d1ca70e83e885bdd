/*
 * Lets ItemTouchCallback pass each drag step to the adapter.
 */
package com;

/**
 * An adapter whose rows can be moved by dragging.
 */
public interface ItemTouchAdapter {
    void onItemMove(int fromPosition, int toPosition);
}
