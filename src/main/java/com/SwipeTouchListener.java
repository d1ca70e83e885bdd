/*
 * Passes every touch event to a GestureDetector whose fling handler compares the gesture's start
 * and end and calls one of four empty hooks. A fling counts only along its larger axis, and only
 * when both distance and velocity on that axis pass the thresholds.
 */
package com;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a fling on a view into next / previous (horizontal) or up / down (vertical). Subclasses
 * override the callbacks they need and call super.onTouch with every event.
 */
public class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Pixels and pixels per second, compared with the absolute distance and velocity on a single
     * axis.
     */
    private static final int SWIPE_DISTANCE = 100;
    private static final int SWIPE_VELOCITY = 100;

    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouch return true for it, so the view keeps
                // delivering the rest of the gesture, which a fling needs.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // The larger axis decides the direction, and a tie goes to the vertical branch.
                // Example: dx = -150, dy = 40 and velocityX = -900 pass both checks and call
                // onSwipeNext.
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) > SWIPE_DISTANCE && Math.abs(velocityX) > SWIPE_VELOCITY) {
                        // Finger moving to the left brings the next item, to the right the previous.
                        if (dx < 0) {
                            onSwipeNext();
                        } else {
                            onSwipePrevious();
                        }
                        return true;
                    }
                } else if (Math.abs(dy) > SWIPE_DISTANCE && Math.abs(velocityY) > SWIPE_VELOCITY) {
                    // Screen y grows downward, so a negative dy is an upward fling.
                    if (dy < 0) {
                        onSwipeUp();
                    } else {
                        onSwipeDown();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void onSwipeNext() {
    }

    public void onSwipePrevious() {
    }

    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }
}
