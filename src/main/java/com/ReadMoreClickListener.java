/*
 * Opens a dialog with no title that shows the item's title and its HTML description in the given
 * typeface, pausing the player first for items that have streams. The close button gets a
 * ReadMoreCloseClickListener holding this listener and the dialog, so it can reach the item and
 * row later. Once the dialog is shown, the activity's hideTimer is cancelled and its uiHandler
 * queue is cleared.
 */
package com;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import ir.IRIB.jk.MediaIRIB.R;

public class ReadMoreClickListener implements View.OnClickListener {
    public final VideoNewsRowClickListener rowListener;

    public final VideoNewsItem newsItem;
    public final Typeface typeface;

    public ReadMoreClickListener(VideoNewsRowClickListener rowListener, VideoNewsItem newsItem, Typeface typeface) {
        this.rowListener = rowListener;
        this.newsItem = newsItem;
        this.typeface = typeface;
    }

    @Override
    public void onClick(final View v) {
        {
            // Playback is paused only for stream items, and the close listener resumes it.
            if (newsItem.sourceInfo.streams != null) {
                BaseVideoActivity.player.setPlayWhenReady(false);
            }

            try {
                // Everything from building the dialog to cancelling the timers sits in one try. An
                // exception at any step ends the handler quietly, so the timers keep running and a
                // stream item's player stays paused.
                final Dialog dialog = new Dialog(rowListener.adapter.context);

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.material_dialog_news_read_more);

                TextView titleText = (TextView) dialog.findViewById(R.id.dialog_title_tv);
                titleText.setText(newsItem.title);

                TextView bodyTextView = (TextView) dialog.findViewById(R.id.dialog_body_tv);
                bodyTextView.setTypeface(typeface);
                AppUtils.setHtmlText(bodyTextView, newsItem.detail.description, rowListener.adapter.context);

                TextView closeText = (TextView) dialog.findViewById(R.id.dialog_negative_btn_tv);
                closeText.setText("\u0628\u0633\u062a\u0646");
                closeText.setOnClickListener(new ReadMoreCloseClickListener(this, dialog));
                dialog.setCancelable(true);
                dialog.show();

                // This runs only after show() returns, and it is the same halt as in
                // StopTimerClickListener: a null hideTimer is skipped, then every uiHandler
                // callback and message is removed.
                if (rowListener.activity.hideTimer != null) {
                    rowListener.activity.hideTimer.cancel();
                }

                rowListener.activity.uiHandler.removeCallbacksAndMessages(null);

            } catch (Exception e) {
            }
        }
    }
}
