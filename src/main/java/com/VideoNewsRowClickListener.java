/*
 * Handles a tap on a video news row. It marks the row as selected, stops pending timers and fills
 * the shared detail view with the item's title, date, provider, description, images and action
 * buttons. It then points the player at the item's first VOD stream and logs the play. Each action
 * button gets a new listener holding this object, and through it reaches the adapter, the activity
 * and the row position. An item with an image and no streams is shown as a still in the no-media
 * image, and the player is paused.
 */
package com;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailVideoNewsChild;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;

public class VideoNewsRowClickListener implements View.OnClickListener {
    public final VideoNewsAdapter adapter;
    /**
     * This is the position at bind time. The tap reads adapter.items at this index, so if the list
     * changed in between, it gets whichever item sits there now.
     */
    public final int position;
    public final ActivityDetailVideoNewsChild activity;
    public final RecyclerView.ViewHolder holder;

    public VideoNewsRowClickListener(VideoNewsAdapter adapter, int position,
                              ActivityDetailVideoNewsChild activity,
                              RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item is fetched by index when the tap happens; an index past the end of the list
        // throws before any state changes.
        final VideoNewsItem newsItem = (VideoNewsItem) adapter.items.get(position);

        // Selection is kept in three places: the activity, the adapter positions and BaseVideoActivity.
        // notifyDataSetChanged rebinds every row so the old highlight is cleared.
        activity.selectedItem = newsItem;
        adapter.selectedPositions.clear();
        adapter.selectedPositions.put(position, true);
        adapter.notifyDataSetChanged();
        BaseVideoActivity.selectedIndex = position;

        // Cancel the pending timer
        if (activity.epgTimer != null) {
            activity.epgTimer.cancel();
        }

        // cancel any pending handler callbacks
        activity.uiHandler.removeCallbacksAndMessages(null);
        // The counter is zeroed together with the handler purge, so no countdown state is left
        // over from the previous item.
        activity.countdownTicks = 0;

        // With no detail view, all UI filling is skipped, but the stream lookup, the
        // upcoming-dialog hide and the stats below still run.
        if (adapter.detailView != null) {

            adapter.detailView.setVisibility(View.VISIBLE);

            // The view is counted only for an item that has an id.
            if (newsItem != null && newsItem.id != null) {
                ContentRequests.countContentView(adapter.context, newsItem.id);
            }

            // The font is created from assets on each tap and shared by the description view and
            // the read-more dialog.
            Typeface tf = Typeface.createFromAsset(adapter.context.getAssets(), "fonts/iran_sans_regular.ttf");

            TextView title = (TextView) adapter.detailView.findViewById(R.id.epg_program_title);
            TextView title2 = (TextView) adapter.detailView.findViewById(R.id.epg_program_title2);
            TextView duration = (TextView) adapter.detailView.findViewById(R.id.epg_program_duration);
            ImageView icon = (ImageView) adapter.detailView.findViewById(R.id.video_news_image);
            ImageView sourceImage = (ImageView) adapter.detailView.findViewById(R.id.source_imageview);
            TextView date = (TextView) adapter.detailView.findViewById(R.id.epg_program_date);
            TextView expandingTextView = (TextView) adapter.detailView.findViewById(R.id.expand_text_view);

            final TextView providerName = (TextView) adapter.detailView.findViewById(R.id.txt_provider);
            final LinearLayout clickablePin = (LinearLayout) adapter.detailView.findViewById(R.id.clickable_pin);

            expandingTextView.setTypeface(tf);

            final TextView moreText = (TextView) adapter.detailView.findViewById(R.id.tv_more);

            ImageView shareButton = (ImageView) adapter.detailView.findViewById(R.id.btn_share);
            ImageView favButton = (ImageView) adapter.detailView.findViewById(R.id.btn_fav);

            // The category favorite icon, the no-media image and both watermark views come from
            // the activity, not from detailView.
            ImageView favCatButton = (ImageView) activity.findViewById(R.id.ic_cat_favorite);
            ImageView headerIndicator = (ImageView) adapter.detailView.findViewById(R.id.headerIndicator);

            ImageView noMediaImage = activity.findViewById(R.id.iv_video_news_no_media);
            // The no-media image is only hidden here; for an item with an image and no streams it
            // is made visible again further down.
            if (newsItem.sourceInfo != null && newsItem.sourceInfo.streams != null) {
                noMediaImage.setVisibility(View.GONE);
            }

            ImageView watermark = (ImageView) activity.findViewById(R.id.iv_watermark_video);
            ImageView watermarkCover = (ImageView) activity.findViewById(R.id.iv_watermark_cover);

            // This runs before the new listeners and images are set below, so the state they set
            // comes after the reset.
            activity.resetPlayerViews();

            // Each tap that has a detail view replaces these listeners, so each button acts on the
            // item tapped most recently.
            shareButton.setOnClickListener(new ShareClickListener(this, newsItem));

            favButton.setOnClickListener(new FavoriteClickListener(this, newsItem, favButton));

            favCatButton.setOnClickListener(new CategoryFavoriteClickListener(this, favCatButton, newsItem));

            noMediaImage.setOnClickListener(new StopTimerClickListener(this));

            if (adapter.detailView != null) {
                ExpansionLayout expansionLayout = (ExpansionLayout) adapter.detailView.findViewById(R.id.expansionLayout);
                expansionLayout.addListener(null);
                expansionLayout.addListener(new ExpansionStateListener(this));
            }

            String name = newsItem.title != null ? newsItem.title : "";

            title.setText(name);
            title2.setText(name);

            if (newsItem.date != null) date.setText(newsItem.date);
            else date.setText("");

            if (newsItem.source != null && newsItem.source.name != null) {
                providerName.setText(newsItem.source.name);
            } else {
                providerName.setText("");
            }

            // A missing detail, a null description or an empty description shows "---", and a tap
            // on more then gives the empty-body toast.
            if (newsItem.detail == null || newsItem.detail.description == null || newsItem.detail.description.equals("")) {
                expandingTextView.setText("---");
                moreText.setOnClickListener(new EmptyBodyClickListener(this));

            } else {
                // One instance serves both the more text and the header indicator, so either
                // control opens the same dialog.
                ReadMoreClickListener readMoreClickListener = new ReadMoreClickListener(this, newsItem, tf);

                moreText.setOnClickListener(readMoreClickListener);

                headerIndicator.setOnClickListener(readMoreClickListener);

                AppUtils.setHtmlText(expandingTextView, newsItem.detail.description, adapter.context);
            }
            try {
                // The Glide options match the row thumbnail, plus rounded corners whose radius is
                // 10 passed through BitmapUtils.dpToPx. Any exception is swallowed, leaving the
                // image as it was.
                if (newsItem.imageUrl != null) {
                    Glide
                            .with(adapter.context)
                            .load(newsItem.imageUrl)
                            .centerCrop()
                            .apply(new RequestOptions()
                                    .placeholder(R.mipmap.image_loading_gray)
                                    .error(R.mipmap.image_broken_gray))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) BitmapUtils.dpToPx(10, adapter.context))))
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.timeoutOf(15000))
                            .into(icon);

                } else {
                    icon.setImageResource(R.mipmap.image_broken_gray);
                }
            } catch (Exception e) {
            }

            // Add source image
            try {
                // The source logo is loaded three times with the same cache settings: into the
                // source image with a 15000 ms timeout, and into both watermark views with 5000
                // ms. Without a logo the watermarks are hidden, while the source image shows the
                // broken image.
                if (newsItem.source != null && newsItem.source.logoUrl != null) {
                    Glide
                            .with(adapter.context)
                            .load(newsItem.source.logoUrl)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.timeoutOf(15000))
                            .into(sourceImage);

                } else {
                    sourceImage.setImageResource(R.mipmap.image_broken_gray);
                }

                if (newsItem.source != null && newsItem.source.logoUrl != null) {
                    Glide
                            .with(adapter.context)
                            .load(newsItem.source.logoUrl)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.timeoutOf(5000))
                            .into(watermark);

                    watermark.setVisibility(View.VISIBLE);
                } else {
                    watermark.setVisibility(View.GONE);
                }

                if (newsItem.source != null && newsItem.source.logoUrl != null) {
                    Glide
                            .with(adapter.context)
                            .load(newsItem.source.logoUrl)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.timeoutOf(5000))
                            .into(watermarkCover);

                    watermarkCover.setVisibility(View.VISIBLE);
                } else {
                    watermarkCover.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The progress counter, the handler queue, the progress bar and hideTimer are all
            // reset before the branch below may call goToNextNoMediaItem.
            final ProgressBar countdownProgressBar = (ProgressBar) activity.findViewById(R.id.noMeidaprogressBar);
            activity.progressTicks = 0;
            activity.uiHandler.removeCallbacksAndMessages(null);
            countdownProgressBar.setVisibility(View.GONE);
            countdownProgressBar.setProgress(0);
            activity.hideTimer.cancel();

            try {
                // An image-only item (image URL, no streams) is shown in the no-media holder
                // instead of the player, with the player paused.
                if (newsItem.imageUrl != null && newsItem.sourceInfo.streams == null) {
                    icon.setVisibility(View.GONE);
                    noMediaImage.setVisibility(View.VISIBLE);

                    Glide
                            .with(adapter.context)
                            .asBitmap()
                            .load(newsItem.imageUrl)
                            .centerCrop()
                            .placeholder(R.color.black)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.timeoutOf(15000))
                            .into(noMediaImage);

                    activity.goToNextNoMediaItem(5000);

                    // The player is paused only after the still image load and the
                    // goToNextNoMediaItem call have been issued.
                    BaseVideoActivity.player.setPlayWhenReady(false);
                } else {
                    icon.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

            icon.setVisibility(View.GONE);
        }

        // Playback setup runs whether or not a detail view exists.
        if (newsItem.sourceInfo != null) {
            ArrayList<StreamSource> streams = newsItem.sourceInfo.streams;

            // A null or empty stream list is passed over without a toast; only a missing
            // sourceInfo leads to the error toast in the else branch.
            if (streams != null && streams.size() > 0) {
                // Only the stream chosen by AppUtils.getFirstVodStream is used. If it returns null
                // the method returns here, which skips hideUpcomingDialog and all event logging.
                ChannelLink bestVod = AppUtils.getFirstVodStream(streams);
                if (bestVod == null) return;

                String streamUrl = bestVod.url;

                // A non-empty URL is rewritten by urlRules before updateVideoNewsUrl receives it;
                // an empty URL shows the no_vod_hls string instead.
                if (!streamUrl.equals("")) {
                    streamUrl = AppUtils.applyBaseRules(AppConstants.urlRules, streamUrl);

                    AppUtils.updateVideoNewsUrl(adapter.context, streamUrl);
                } else {
                    ToastUtils.show((Activity) adapter.context, adapter.context.getString(R.string.no_vod_hls));
                }
            }

        } else {
            // A fixed error toast is shown when the item has no sourceInfo.
            ToastUtils.show((Activity) adapter.context,
                    "\u062e\u0637\u06273: \u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0648\u06cc\u062f\u0626\u0648\u06cc \u062e\u0628\u0631\u06cc \u062e\u0627\u0644\u06cc \u0627\u0633\u062a!");
        }

        activity.hideUpcomingDialog();

        try {
            // The label joins id and title with "@", so id 42 and title "T" give "42@T". A failure
            // in either of the two calls is swallowed.
            AppUtils.sendStat(
                    AppConstants.EventCategory.VideoNews,
                    AppConstants.EventAction.VIDEO_NEWS_PLAY,
                    newsItem.id + "@" + newsItem.title,
                    1000,
                    AppContext.getClient());
            AppUtils.logEvent(adapter.context, "ANDROID_STATS", "VIDEO_NEWS_PLAY", newsItem.id + "@" + newsItem.title);
        } catch (Exception e) {
        }
        // When the item has no source name, the event falls back to the adapter's sourceName,
        // which is the subCategory passed to its constructor.
        String name;
        if (newsItem.source != null && newsItem.source.name != null) {
            name = newsItem.source.name;
        } else {
            name = adapter.sourceName;
        }

        // This call sits outside the try, so unlike the two calls above, an exception here leaves
        // onClick.
        AppUtils.logEvent(adapter.context, "VideoNews", name, newsItem.title);
    }
}
