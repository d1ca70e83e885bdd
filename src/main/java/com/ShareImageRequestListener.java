/*
 * Receives the outcome of the share image load. On success the bitmap is saved through BitmapUtils
 * and offered, with the adapter's shareText, in an image share chooser. On failure, or if building
 * or starting that intent throws, a text-only chooser is started with the item link as its
 * subject. Both callbacks return false, so Glide still hands the result on to its target.
 */
package com;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.content.Intent;
import android.graphics.Bitmap;

public class ShareImageRequestListener implements RequestListener<Bitmap> {

    public final ShareClickListener shareListener;

    public ShareImageRequestListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The result of saving the bitmap is attached as EXTRA_STREAM, and the grant flags
            // above give the receiving app read and write access to it.
            shareIntent.putExtra(Intent.EXTRA_STREAM, BitmapUtils.saveBitmap(resource, shareListener.rowListener.adapter.context));
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareListener.rowListener.adapter.shareText);
            shareIntent.setType("image/*");
            // The task flags are set on the inner share intent, and NEW_TASK is set once more on
            // the chooser intent that wraps it, since that wrapper is what gets started.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            Intent shareDialogIntent = Intent.createChooser(shareIntent,
                    "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0628\u0647...");
            shareDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareListener.rowListener.adapter.context.startActivity(shareDialogIntent);
        } catch (Exception e) {
            // Any exception while building or starting the image share falls back to the text
            // share, passing a null exception.
            onLoadFailed(null, model, target, isFirstResource);
        }

        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // The link is rebuilt here instead of taken from shareText, so the subject is the bare
            // link even when shareText also carries the title and description.
            String newsLink = AppConstants.BASE_SHARE_URL + "/" + shareListener.rowListener.activity.catId + "/" + shareListener.newsItem.id;

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, newsLink);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareListener.rowListener.adapter.shareText);
            shareListener.rowListener.adapter.context.startActivity(Intent.createChooser(sendIntent,
                    "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0628\u0647..."));
        } catch (Exception e) {
        }

        return false;
    }
}
