/*
 * Static helpers for screens: scale a colour's alpha, convert dp to pixels using the device's
 * density, and write a bitmap to a cache file that can be shared.
 */
package com;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Colour, size and bitmap helpers.
 */
public class BitmapUtils {

    /** The colour with its alpha multiplied by factor (0..1). */
    public static int withAlpha(int color, float factor) {
        // Alpha is scaled and rounded while RGB stays the same; for example, alpha 255 with factor
        // 0.5 gives round(127.5) = 128.
        int alpha = Math.round(Color.alpha(color) * factor);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static float dpToPx(float dp, Context context) {
        // Scales by the display density; for example, 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Saves the bitmap as a PNG in the cache's "shared" folder and returns a content:// Uri for it
     * (FileProvider with authority PACKAGE.fileprovider), to put in a share Intent with the read
     * grant.
     */
    public static Uri saveBitmap(Bitmap bitmap, Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "shared");
        dir.mkdirs();
        // The file name is fixed, so each save overwrites the image from the previous share.
        File file = new File(dir, "share_image.png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
        // getUriForFile throws IllegalArgumentException unless the cache "shared" folder is a path
        // configured for this provider authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
