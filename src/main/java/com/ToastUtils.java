/*
 * Thin static wrappers over Toast: the show names and showAlert all lead to a short or a long
 * toast, and both paths skip silently on a null Context.
 */
package com;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. Each takes any Context (the callers pass their activity). */
public class ToastUtils {

    /**
     * Only builds the toast, with no null check, so the caller must pass a Context and call show()
     * itself.
     */
    public static Toast makeText(Context context, String message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message) {
        if (context == null) return;
        makeText(context, message).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void showInfo(Context context, String message) {
        show(context, message);
    }

    public static void showError(Context context, String message) {
        if (context == null) return;
        // Errors and alerts use LENGTH_LONG and stay on screen longer.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showAlert(Context context, String message) {
        showError(context, message);
    }
}
