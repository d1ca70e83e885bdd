/*
 * Shows one video news item in a detail panel beside a paged list of related video news, on top of
 * a full-screen video base activity whose setup hooks it overrides. readArguments takes the
 * channel, category id, title and news item from the launch bundle. initViews fills the panel from
 * that item, starts the two favorite lookups and loads page 1 of the list in pages of 30; an
 * endless scroll listener fetches later pages. The favorite lists and flags are static, so every
 * instance shares them, and each async reply refreshes the heart icons. Handlers and timers are
 * cleared on back, stop and destroy so queued work does not run after the screen goes away.
 */
package com;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;

/**
 * Abstract, so only a concrete subclass can be launched. The public view fields are null until
 * findViews and initViews bind them, and the listeners use them without null checks.
 */
public abstract class VideoNewsDetailActivity extends FullscreenVideoActivity {
    public ImageView backIcon;
    public ImageView fullscreenToggleIcon;
    public ImageView irinIcon;
    public ImageView refreshIcon;
    public ImageView categoryMenuIcon;
    public ImageView nextNewsButton;
    public ImageView prevNewsButton;
    public ImageView favoriteIcon;
    public ImageView categoryFavoriteIcon;
    /**
     * Static, so it is shared by all instances and outlives this one. Only updateNewsFavorite
     * writes it, and only while logged in; updateFavoriteIcons reads it.
     */
    public static boolean isFavoriteNews;
    /**
     * Static like isFavoriteNews. Only updateCategoryFavorite writes it, and only while logged in.
     */
    public static boolean isFavoriteCategory;
    public View emptyView;

    public TextView toolbarTitleView;
    public Button upcomingIrinButton;
    public Button upcomingNextButton;
    public Button upcomingReplayButton;
    /**
     * Shared favorite news list. It is null when logged out, after a failed request, or when the
     * body or its items list is null. Its items list is handed to ContentRequests when the news
     * heart is tapped.
     */
    public static NewsListResponse favoriteNews;
    /**
     * Shared favorite category list, kept only when its categories list is non-null. The category
     * heart reads it without a null check.
     */
    public static FavoriteListResponse favoriteCategories;
    /**
     * Comes from BUNDLE_OBJECT. When it is null the channel icon is hidden. When it and newsItem
     * are both null, the list loads with skipFilter on.
     */
    public Channel channel = null;
    public String toolbarTitle = "";
    /**
     * Category id from the bundle, empty when the key is missing. It scopes every list page load,
     * the share link and the category favorite probe.
     */
    public String catId = "";
    /**
     * Comes from BUNDLE_VIDEO_NEWS_ITEM. When it is null, initViews skips the whole detail panel
     * setup.
     */
    public VideoNewsItem newsItem = null;
    /** The row last tapped in the list; the adapter marks it. */
    public VideoNewsItem selectedItem = null;
    /**
     * Set true in onStart and onResume and false in onPause and onDestroy.
     */
    public Boolean active = true;
    public ProgressView progressView;
    public RecyclerView.Adapter adapter;
    /**
     * Cleared by each upcoming-dialog button, the channel icon, next, previous and onStop.
     */
    public android.os.Handler mainHandler = new android.os.Handler();
    /**
     * Cleared whenever the user touches the detail panel (still image, expansion, read-more), and
     * on back, stop and destroy.
     */
    public android.os.Handler uiHandler = new android.os.Handler();
    public Timer epgTimer = new Timer();
    public Timer hideTimer = new Timer();
    /**
     * Turned on only when both channel and newsItem are null. Refresh reuses it, but
     * endless-scroll pages always pass false.
     */
    public Boolean skipFilter=false;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * The same list is passed to the adapter and to every page load. selectedIndex indexes into
     * it.
     */
    public ArrayList<Object> newsItems;
    /**
     * Passed into every list page load. It is cleared on back and on destroy, not on stop.
     */
    public Handler loadHandler = new Handler();
    /**
     * Holds the cleaned share text, so both share callbacks can read it after the async image
     * load.
     */
    public String shareText = "";
    public Call<ChannelEpgResponse> newsCall;


    /**
     * Cancels only when a call exists and has already been executed, so a null or unstarted call
     * is ignored. onBackPressed calls it before leaving.
     */
    public void cancelNewsCall() {
        if (newsCall != null && newsCall.isExecuted()) {
            newsCall.cancel();
        }
    }

    /**
     * Probes the shared category list with a NewsItem built from toolbarTitle and catId. The
     * result depends on how NewsItem.equals compares those fields. When logged out, nothing
     * changes and the icons are left alone.
     */
    public void updateCategoryFavorite() {
        NewsItem tmp = new NewsItem();
        tmp.title = toolbarTitle;
        tmp.id = catId;

        if (AppUtils.isLoggedIn()) {
            if (favoriteCategories != null && favoriteCategories.categories != null && favoriteCategories.categories.contains(tmp)) {
                isFavoriteCategory = true;
            } else {
                isFavoriteCategory = false;
            }
            updateFavoriteIcons();
        }
    }


    /**
     * Same check as the category one, but for newsItem itself against the shared favorite news
     * items.
     */
    public void updateNewsFavorite() {
        if (AppUtils.isLoggedIn()) {
            if (favoriteNews != null && favoriteNews.items != null && favoriteNews.items.contains(newsItem)) {
                isFavoriteNews = true;
            } else {
                isFavoriteNews = false;
            }
            updateFavoriteIcons();
        }

    }

    /**
     * Fetches the user's favorite categories into the static field. A body without a categories
     * list is stored as null, so readers need to test only the field itself. Failure or a
     * logged-out user also leaves it null.
     */
    public void loadFavoriteCategories() {
        if (AppUtils.isLoggedIn()) {
            Call<FavoriteListResponse> call = AppContext.getApiService(true).getFavoriteCategories(0, 1000, "false", "false");
            call.enqueue(new ApiCallback<FavoriteListResponse>(getBaseContext(), call) {
                @Override
                public void onResponse(Call<FavoriteListResponse> call, Response<FavoriteListResponse> response) {
                    // The reply can arrive after this screen has moved on. It still writes the
                    // shared static and then updates this instance's icons.
                    favoriteCategories = response.body();
                    if (favoriteCategories != null && favoriteCategories.categories != null) {
                        updateCategoryFavorite();
                    } else {
                        favoriteCategories = null;
                    }
                }

                @Override
                public void onFailure(Call<FavoriteListResponse> call, Throwable t) {
                    favoriteCategories = null;
                }
            });
        } else {
            favoriteCategories = null;
        }
    }

    /**
     * Fetches favorite news into the static field. Null, failed and logged-out results all leave
     * it null, matching loadFavoriteCategories.
     */
    public void loadFavoriteNews() {
        if (AppUtils.isLoggedIn()) {
            Call<NewsListResponse> call = AppContext.getApiService(true).getFavoriteNews(0, 1000, "false", "false");
            call.enqueue(new ApiCallback<NewsListResponse>(getBaseContext(), call) {
                @Override
                public void onResponse(Call<NewsListResponse> call, Response<NewsListResponse> response) {
                    // When the body and its items are present, updateNewsFavorite marks the heart
                    // from the fresh list.
                    favoriteNews = response.body();
                    if (favoriteNews != null && favoriteNews.items != null) {
                        updateNewsFavorite();
                    } else {
                        favoriteNews = null;
                    }
                }

                @Override
                public void onFailure(Call<NewsListResponse> call, Throwable t) {
                    favoriteNews = null;
                }
            });
        } else {
            favoriteNews = null;
        }
    }

    /**
     * Sends a timed event named after the runtime class and a play stat labelled id@title; for
     * example, id 42 with title T gives 42@T. Any exception is swallowed, including one from a
     * null newsItem or source, so logging cannot abort initViews.
     */
    public final void logNewsView() {

        try {
            AppUtils.sendTimedEvent(getClass().getCanonicalName(), newsItem.source.name, AppContext.getClient());
            AppUtils.sendStat(AppConstants.EventCategory.VideoNews, AppConstants.EventAction.VIDEO_NEWS_PLAY, newsItem.id + "@" + newsItem.title, 1000, AppContext.getClient());
        } catch (Exception e) {
        }

    }

    /**
     * Passes the first stream's url (empty when null) to updateVideoNewsUrl, then sends the stats.
     * channel and the first stream must be non-null, because both are dereferenced before the try
     * block.
     */
    public void logIrinPlay() {
        String url = AppUtils.getFirstStream(channel.streams).url;
        if (url == null) {
            url = "";
        }
        AppUtils.updateVideoNewsUrl(activity, url);
        try {
            AppUtils.sendStat(AppConstants.EventCategory.VideoNews, AppConstants.EventAction.VIDEO_NEWS_PLAY_IRINN, channel.channelName, 1000, AppContext.getClient());
            AppUtils.logEvent(activity, "ANDROID_STATS", "VIDEO_NEWS_PLAY_IRINN", channel.channelName);
        } catch (Exception e) {
        }

    }

    /**
     * Both hearts are made visible here. They appear only after a logged-in favorite check, and
     * both views must already be bound.
     */
    public void updateFavoriteIcons() {
        if (isFavoriteNews) {
            favoriteIcon.setImageResource(R.mipmap.ic_favorite_full);
        } else {
            favoriteIcon.setImageResource(R.mipmap.ic_favorite_empty);
        }
        favoriteIcon.setVisibility(View.VISIBLE);

        if (isFavoriteCategory) {
            categoryFavoriteIcon.setImageResource(R.mipmap.ic_favorite_full);
        } else {
            categoryFavoriteIcon.setImageResource(R.mipmap.ic_favorite_empty);
        }
        categoryFavoriteIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Starts both favorite loads, then fills and wires the detail panel when newsItem exists.
     * After that it runs the base initViews, logs the view, and builds the list with its first
     * page and endless scrolling. The favorite replies are async, so their icon updates come after
     * this method returns.
     */
    @Override
    public void initViews() {

        loadFavoriteNews();

        loadFavoriteCategories();
        // Loaded once here and reused for the short description and the read-more dialog body.
        final Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/iran_sans_regular.ttf");

        // Still-image view that replaces the player for items without streams. It stays hidden
        // until that case is found below.
        final ImageView imageView = findViewById(R.id.iv_video_news_no_media);

        // Root of the detail panel. It is made visible only for a non-null newsItem, and it is
        // also handed to the adapter.
        final View view = findViewById(R.id.root_pin);
        TextView tvTitle = findViewById(R.id.epg_program_title);
        TextView tvProgramTitle = findViewById(R.id.epg_program_title2);
        TextView tvProgramDuration = findViewById(R.id.epg_program_duration);
        ImageView mediaImage = findViewById(R.id.video_news_image);

        ImageView shortImageView = findViewById(R.id.source_imageview);
        ImageView mediaWMImage = findViewById(R.id.iv_watermark_video);
        ImageView coverWMImage = findViewById(R.id.iv_watermark_cover);
        TextView tvDate = findViewById(R.id.epg_program_date);
        TextView tvExpand = findViewById(R.id.expand_text_view);
        TextView tvProvider = findViewById(R.id.txt_provider);
        LinearLayout clickablePin = findViewById(R.id.clickable_pin);

        TextView showMore = findViewById(R.id.tv_more);
        final ImageView imgShare = findViewById(R.id.btn_share);
        favoriteIcon = findViewById(R.id.btn_fav);
        categoryFavoriteIcon = findViewById(R.id.ic_cat_favorite);
        ImageView headerIndicator = findViewById(R.id.headerIndicator);

        tvExpand.setTypeface(typeface);

        imageView.setVisibility(View.GONE);

        // The category heart probes with the id only, and it chooses remove or add by whether the
        // shared list holds that probe. favoriteCategories must have loaded first, since it is
        // read without a null check.
        categoryFavoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsItem tmp = new NewsItem();
                tmp.id = catId;
                if (favoriteCategories.categories.contains(tmp)) {
                    ContentRequests.removeNewsFavorite(activity, catId, progressView, categoryFavoriteIcon, favoriteCategories.categories, tmp);
                } else {
                    ContentRequests.addNewsFavorite(activity, catId, progressView, categoryFavoriteIcon, favoriteCategories.categories, tmp);
                }

            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once cancelled, a java.util.Timer rejects any further schedule call.
                if (hideTimer != null) {
                    hideTimer.cancel();
                }
                uiHandler.removeCallbacksAndMessages(null);
            }
        });
        if (newsItem != null) {
            // The view count is sent only for items that have an id.
            if (newsItem.id != null) {
                ContentRequests.countContentView(activity, newsItem.id);
            }
            updateNewsFavorite();

            // -1 means no list row is selected, so the panel shows newsItem itself. With -1, the
            // next button targets row 0 and the fullscreen button opens newsItem.
            selectedIndex = -1;
            view.setVisibility(View.VISIBLE);
            // Builds the share text from title, link and description, then tries to share it with
            // the item image.
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast shows at once because the image load below is async.
                    ToastUtils.show(activity, "درحال آماده سازی...");
                    String text;
                    if (newsItem.detail != null && newsItem.detail.description != null) {
                        // Example: title T, catId 5, id 9 and description D give T, a blank line,
                        // BASE_SHARE_URL/5/9, a blank line, then D.
                        text = newsItem.title + "\n\n" + AppConstants.BASE_SHARE_URL + "/" + catId + "/" + newsItem.id + "\n\n" + newsItem.detail.description;
                    } else {
                        text = newsItem.title + "\n\n" + AppConstants.BASE_SHARE_URL + "/" + catId + "/" + newsItem.id;
                    }
                    // Order matters. Anchors become their href value, then remaining tags are
                    // stripped, then &nbsp; and &amp; are decoded, and any other entity is dropped
                    // last. If the decoding ran after the final strip, "&amp;" would vanish
                    // instead of becoming "&". Example: <a href="u">t</a> becomes "u".
                    text = text.replaceAll("<a\\s[^>]*href=\\\"([^\\\"]*)\\\"[^>]*>(.*?)<\\/a>", "$1");
                    text = text.replaceAll("<[^>]*>", "");
                    text = text.replace("&nbsp;", " ");
                    text = text.replace("&amp;", "&");
                    // Example of the last step: a &quot;b&quot; becomes a b, because each leftover
                    // entity is removed.
                    shareText = text.replaceAll("&#?[a-zA-Z0-9]+;", "");
                    // Share the news image with the text; fall back to text only if the image fails to load
                    Glide.with(activity)
                            .asBitmap()
                            .load(newsItem.imageUrl).
                            listener(
                                    new RequestListener<Bitmap>() {
                                        // Runs when the bitmap is ready. It saves the bitmap
                                        // through BitmapUtils.saveBitmap and sends the result as
                                        // the stream along with shareText. Returning false lets
                                        // Glide go on delivering the bitmap to its target.
                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            try {
                                                Intent sendIntent = new Intent();
                                                sendIntent.setAction(Intent.ACTION_SEND);
                                                // The read and write grant flags let the receiving
                                                // app open the stream uri placed in EXTRA_STREAM.
                                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                sendIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                                sendIntent.putExtra(Intent.EXTRA_STREAM, BitmapUtils.saveBitmap(resource, activity));
                                                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                                                sendIntent.setType("image/*");
                                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                // The chooser gets its own NEW_TASK flag, because
                                                // only the chooser intent is started directly.
                                                Intent chooser = Intent.createChooser(sendIntent, "اشتراک گذاری به...");
                                                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                activity.startActivity(chooser);
                                            } catch (Exception ignored) {
                                                // Any failure while saving or starting falls back to
                                                // the text-only share, passing a null exception.
                                                onLoadFailed(null, model, target, isFirstResource);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            try {
                                                Intent share = new android.content.Intent(Intent.ACTION_SEND);
                                                share.setType("text/plain");
                                                share.putExtra(Intent.EXTRA_SUBJECT, AppConstants.BASE_SHARE_URL + "/" + catId + "/" + newsItem.id);
                                                share.putExtra(Intent.EXTRA_TEXT, shareText);
                                                activity.startActivity(Intent.createChooser(share, "اشتراک گذاری به..."));
                                            } catch (java.lang.Exception ignored) {

                                            }
                                            return false;
                                        }
                                    }
                            )
                            .submit();
                }
            });

            // Chooses remove or add by whether the shared favorite items hold newsItem.
            // favoriteNews must have loaded, since its items list is read directly.
            favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (favoriteNews.items.contains(newsItem)) {
                        ContentRequests.removeVideoNewsFavorite(activity, newsItem.id, progressView, favoriteIcon, favoriteNews.items, newsItem);
                    } else {
                        ContentRequests.addVideoNewsFavorite(activity, newsItem.id, progressView, favoriteIcon, favoriteNews.items, newsItem);
                    }
                }
            });
            ExpansionLayout expansionLayout = (ExpansionLayout) findViewById(R.id.expansionLayout);

            expansionLayout.addListener(null);

            // Expanding the panel stops hideTimer and drops queued uiHandler work, the same as
            // tapping the still image or opening read-more.
            expansionLayout.addListener(new com.github.florent37.expansionpanel.ExpansionLayout.Listener() {
                @Override
                public void onExpansionChanged(ExpansionLayout expansionLayout, boolean isExpanded) {
                    if (isExpanded) {
                        if (hideTimer != null) {
                            hideTimer.cancel();
                        }
                        uiHandler.removeCallbacksAndMessages(null);
                    }
                }
            });
            // A null title shows as empty in both title views.
            String title = newsItem.title;
            if (title == null) {
                title = "";
            }
            tvTitle.setText(title);
            tvProgramTitle.setText(title);


            if (newsItem.date != null) {
                tvDate.setText(newsItem.date);
            } else {
                tvDate.setText("");
            }

            if (newsItem.source != null && newsItem.source.name != null) {
                tvProvider.setText(newsItem.source.name);
            } else {
                tvProvider.setText("");
            }
            // Read-more is wired only for a non-empty description. Otherwise the short text shows
            // three dashes and read-more just shows a toast.
            if (newsItem.detail != null && newsItem.detail.description != null && !newsItem.detail.description.equals("")) {
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only items that have streams pause the player, and the close button
                        // resumes it for those same items.
                        if (newsItem.sourceInfo != null && newsItem.sourceInfo.streams != null) {
                            player.setPlayWhenReady(false);
                        }
                        try {
                            final Dialog dialog = new Dialog(activity);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.material_dialog_news_read_more);
                            TextView title = dialog.findViewById(R.id.dialog_title_tv);
                            title.setText(newsItem.title);

                            TextView body = dialog.findViewById(R.id.dialog_body_tv);

                            body.setTypeface(typeface);

                            // The dialog body renders the description as HTML through
                            // AppUtils.setHtmlText, in the same font as the short text.
                            AppUtils.setHtmlText(body, newsItem.detail.description, activity);

                            TextView send = dialog.findViewById(R.id.dialog_negative_btn_tv);
                            send.setText("بستن");
                            send.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // Items without streams instead click the selected list row
                                    // again. When no holder is found for selectedIndex, nothing
                                    // happens.
                                    if (newsItem.sourceInfo != null && newsItem.sourceInfo.streams != null) {
                                        player.setPlayWhenReady(true);
                                    } else {
                                        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedIndex);
                                        if (viewHolder != null) {
                                            viewHolder.itemView.findViewById(R.id.root_epg).performClick();
                                        }

                                    }
                                }
                            });
                            dialog.setCancelable(true);
                            dialog.show();
                            // Opening the dialog also stops hideTimer and queued uiHandler work,
                            // so nothing scheduled fires behind it.
                            if (hideTimer != null) {
                                hideTimer.cancel();
                            }
                            uiHandler.removeCallbacksAndMessages(null);

                        } catch (Exception ignored) {

                        }
                    }
                };
                // The read-more text and the header indicator open the same dialog.
                showMore.setOnClickListener(listener);
                headerIndicator.setOnClickListener(listener);
                AppUtils.setHtmlText(tvExpand, newsItem.detail.description, activity);
            } else {
                tvExpand.setText("---");
                showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.show(activity, "متن توضیحات این خبر خالی است!");
                    }
                });
            }
            // Thumbnail with rounded 10 dp corners. It shows a placeholder while loading, and the
            // broken image on error or after a 15000 ms timeout. A null url shows the broken image
            // directly.
            if (newsItem.imageUrl != null) {
                Glide.with(activity)
                        .load(newsItem.imageUrl).centerCrop()
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.image_loading_gray)
                                .error(R.mipmap.image_broken_gray))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners((int) BitmapUtils.dpToPx(10.0f, activity))))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(15000))
                        .into(mediaImage);
            } else {
                mediaImage.setImageResource(R.mipmap.image_broken_gray);
            }

            // The source logo uses a 5000 ms timeout. A missing source or logo url shows the
            // broken image.
            if (newsItem.source != null && newsItem.source.logoUrl != null) {
                Glide.with(activity)
                        .load(newsItem.source.logoUrl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(5000))
                        .into(shortImageView);
            } else {
                shortImageView.setImageResource(R.mipmap.image_broken_gray);
            }
            // The same logo is loaded again as a watermark over the video, and hidden when there
            // is no logo url.
            if (newsItem.source != null && newsItem.source.logoUrl != null) {
                Glide.with(activity)
                        .load(newsItem.source.logoUrl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(5000))
                        .into(mediaWMImage);
                mediaWMImage.setVisibility(View.VISIBLE);
            } else {
                mediaWMImage.setVisibility(View.GONE);
            }
            // And once more over the cover image, with the same hide rule.
            if (newsItem.source != null && newsItem.source.logoUrl != null) {
                Glide.with(activity)
                        .load(newsItem.source.logoUrl)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(5000))
                        .into(coverWMImage);
                coverWMImage.setVisibility(View.VISIBLE);
            } else {
                coverWMImage.setVisibility(View.GONE);
            }
            // This branch is for image-only news: it has an image URL but no video URL. The still
            // image replaces the media view and the player is paused. After 5000 ms,
            // goToNextNoMediaItem(5000) runs. newsItem.video is dereferenced here without a check, so
            // it must be non-null.
            if (newsItem.imageUrl != null && (newsItem.sourceInfo == null || newsItem.sourceInfo.streams == null)) {
                mediaImage.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(newsItem.imageUrl).centerCrop()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(5000))
                        .into(imageView);
                // player may not exist yet at this point, so it is checked before pausing.
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                // This Handler is not one of the fields, so clearing mainHandler, uiHandler or
                // loadHandler does not remove this pending call.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        goToNextNoMediaItem(5000);
                    }
                }, 5000 * 1);
            } else {
                mediaImage.setVisibility(View.VISIBLE);
            }
            // Runs after either branch, so mediaImage ends up hidden whichever branch ran.
            mediaImage.setVisibility(View.GONE);
        }

        // The base setup runs only after the panel is filled.
        super.initViews();

        // Runs even when newsItem is null; the try inside logNewsView absorbs the failure.
        logNewsView();
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        // Guards setText against a null title; the result is an empty toolbar title.
        if (toolbarTitle == null) {
            toolbarTitle = "";
        }
        toolbarTitleView.setText(toolbarTitle);
        // Vertical list. The same layoutManager is given to the endless scroll listener so it can
        // read positions.
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        newsItems = new ArrayList<>();
        // The adapter gets the shared newsItems list, the panel root view and catId.
        adapter = new VideoNewsAdapter(activity, newsItems, VideoNewsAdapter.ActivityType.TYPE_ACTICTY_DETAIL_CHANNEL, view,catId);
        // With neither channel nor newsItem, the first page and refresh load with skipFilter on.
        if (channel == null && newsItem == null) {
            skipFilter=true;
        }
        // Loads page 1 with 30 items. Later pages come from the scroll listener below.
        ContentRequests.loadVideoNewsPage(activity, newsItems, 1, 30, progressView, (VideoNewsAdapter) adapter, emptyView, catId, "true", false, skipFilter, loadHandler, recyclerView);
        // The listener's page value is sent as page + 1; for example, page 1 requests page 2. It
        // always passes false for skipFilter.
        EndlessScrollListener scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                progressView.setVisibility(View.VISIBLE);

                ContentRequests.loadVideoNewsPage(activity, newsItems, page + 1, 30, progressView, adapter, emptyView, catId, "true", false, false, loadHandler, recyclerView);
                try {
                    // These stats read newsItem. With a null newsItem the exception is swallowed
                    // and the page load above still runs.
                    AppUtils.sendStat(AppConstants.EventCategory.VideoNews, AppConstants.EventAction.VIDEO_NEWS_LOAD_MORE, newsItem.id + "@" + newsItem.title, 1000, AppContext.getClient());
                    AppUtils.logEvent(activity, "ANDROID_STATS", "VIDEO_NEWS_LIST_MORE", newsItem.id + "@" + newsItem.title);
                } catch (Exception e) {
                }
            }
        };
        // The scroll listener is attached before the adapter is set.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads the launch bundle, then hands it to the base. With a null bundle every field keeps its
     * default. Missing strings become empty and missing booleans false. The inherited channelId
     * changes only for a service launch, where it defaults to -1.
     */
    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            channel = (Channel) bundle.getSerializable("BUNDLE_OBJECT");
            toolbarTitle = bundle.getString("BUNDLE_TOOLBAR_TITLE", "");
            catId = bundle.getString("BUNDLE_VIDEO_NEWS_CAT_ID", "");
            newsItem = (VideoNewsItem) bundle.getSerializable("BUNDLE_VIDEO_NEWS_ITEM");
            channelNeedService = bundle.getBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", false);
            comeOverAnotherPlayer = bundle.getBoolean("BUNDLE_COME_OVER_ANOTHER_PLAYER", false);
            fromService = bundle.getBoolean("BUNDLE_KEY_IS_COME_FROM_SERVICE", false);
            if (fromService) {
                channelId = bundle.getString("BUNDLE_RADIO_ID_FROM_SERVICE", "-1");
            }
            String channelId = "";
            if (channel != null) {
                channelId = channel.channelId;
            }
        }
        // The base receives the same bundle, even when it is null.
        super.readArguments(bundle);
    }

    /**
     * Binds the toolbar, list and navigation views after the base binds its own. setListeners and
     * initViews use these fields without null checks, so this must run first.
     */
    @Override
    public void findViews() {
        super.findViews();
        backIcon = findViewById(R.id.ic_back);
        progressView = findViewById(R.id.progress_view);
        toolbarTitleView = findViewById(R.id.toolbar_title);
        fullscreenToggleIcon = findViewById(R.id.ic_fullscreen);
        irinIcon = findViewById(R.id.ic_irin);
        refreshIcon = findViewById(R.id.ic_refresh);
        categoryMenuIcon = findViewById(R.id.ic_video_news_cat_menu);
        Button newsCatButton = findViewById(R.id.butt_news_cat);

        upcomingIrinButton = findViewById(R.id.upcoming_irin);
        upcomingNextButton = findViewById(R.id.upcoming_next);
        upcomingReplayButton = findViewById(R.id.upcoming_replay);
        recyclerView = findViewById(R.id.recyclerview_list);
        emptyView = findViewById(R.id.root_recycle_no_item);
        nextNewsButton = findViewById(R.id.next_butt);
        prevNewsButton = findViewById(R.id.prev_butt);

    }

    /**
     * Supplies the layout that every findViewById in this class searches.
     */
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_detail_video_news);
    }

    /**
     * Wires the toolbar, upcoming-dialog and navigation buttons after the base listeners. With a
     * channel, it also loads the channel icon.
     */
    @Override
    public void setListeners() {
        super.setListeners();
        final RelativeLayout upcomingDialog = findViewById(R.id.upcoming_dialog);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Shows a toast, then checks every 200 ms until player is null and opens the story view.
        // The first check runs before finish(); later checks keep running on the handler after
        // finish() is called.
        fullscreenToggleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show(activity, "درحال آماده سازی...");
                final android.os.Handler handler = new android.os.Handler();
                // Poll until the current player is gone, then open the story view
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            handler.postDelayed(this, 200);
                        } else {
                            // Opens newsItem when no row is selected, otherwise the selected row.
                            // That row must be a VideoNewsItem for the cast to hold.
                            AppUtils.playVideoNewsStory(activity, catId, "جزئیات خبر", (VideoNewsItem) (selectedIndex < 0 ? newsItem : newsItems.get(selectedIndex)), null, true);
                        }
                    }
                };
                runnable.run();
                finish();
            }
        });

        // Without a channel, the channel icon is hidden, though its listener is still attached.
        if (channel == null) {
            irinIcon.setVisibility(View.GONE);
        }
        // Switches to the channel stream. It scrolls to the selected row, drops queued mainHandler
        // work, logs the play, hides the upcoming dialog and clears the adapter's selection. If
        // the row's holder is not laid out, the exception skips the epgTimer cancel and is sent as
        // an error stat.
        irinIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(selectedIndex);
                mainHandler.removeCallbacksAndMessages(null);

                logIrinPlay();
                upcomingDialog.setVisibility(View.GONE);
                try {
                    VideoNewsAdapter adapter = ((VideoNewsAdapter) recyclerView.getAdapter());
                    adapter.selectedPositions.clear();
                    ((VideoNewsAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
                    // outValue is never filled, so resourceId is 0 and setBackgroundResource(0)
                    // removes the row's background.
                    TypedValue outValue = new TypedValue();
                    recyclerView.findViewHolderForLayoutPosition(selectedIndex).itemView.findViewById(R.id.root_epg).setSelected(false);
                    recyclerView.findViewHolderForLayoutPosition(selectedIndex).itemView.findViewById(R.id.root_epg).setBackgroundResource(outValue.resourceId);
                    if (epgTimer != null) {
                        epgTimer.cancel();
                    }
                } catch (Exception e) {
                    try {
                        AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000, AppContext.getClient());
                        AppUtils.logEvent(activity, "ANDROID_STATS", "EXCEPTION", e.getMessage());
                    } catch (Exception ignored) {

                    }

                }

            }
        });
        // Opens the category list and finishes this screen. The stats after finish() still run,
        // and their exceptions are swallowed.
        categoryMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openVideoNewsCategories(activity, "لیست اخبار ویدئویی", AppConstants.VIDEO_NEWS_CATEGORY_ID);
                activity.finish();
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.VideoNews, AppConstants.EventAction.VIDEO_NEWS_OPEN_NEWS_CAT_MENU, newsItem.id + "@" + newsItem.title, 1000, AppContext.getClient());
                    AppUtils.logEvent(activity, "ANDROID_STATS", "VIDEO_NEWS_CAT_MENU", newsItem.id + "@" + newsItem.title);
                } catch (Exception e) {
                }
            }
        });

        // Same reset as the channel icon, without the scroll. It checks for a laid-out row before
        // clearing the highlight and always cancels epgTimer.
        upcomingIrinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacksAndMessages(null);

                logIrinPlay();
                upcomingDialog.setVisibility(View.GONE);
                ((VideoNewsAdapter) recyclerView.getAdapter()).selectedPositions.clear();
                ((VideoNewsAdapter) recyclerView.getAdapter()).notifyDataSetChanged();
                TypedValue outValue = new TypedValue();
                // No row may be selected (-1) or laid out; then there is no highlight to clear.
                if (recyclerView.findViewHolderForLayoutPosition(selectedIndex) != null) {
                    recyclerView.findViewHolderForLayoutPosition(selectedIndex).itemView.findViewById(R.id.root_epg).setSelected(false);
                    recyclerView.findViewHolderForLayoutPosition(selectedIndex).itemView.findViewById(R.id.root_epg).setBackgroundResource(outValue.resourceId);
                }
                if (epgTimer != null) {
                    epgTimer.cancel();
                }

            }
        });
        // Drops queued mainHandler work before showUpcoming(0), hides the dialog and cancels
        // epgTimer.
        upcomingNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacksAndMessages(null);
                showUpcoming(0);
                upcomingDialog.setVisibility(View.GONE);
                if (epgTimer != null) {
                    epgTimer.cancel();
                }
            }
        });
        // Restarts the current video from 0. Without a player, the dialog stays up and epgTimer
        // keeps running.
        upcomingReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacksAndMessages(null);
                if (player != null) {
                    player.seekTo(0L);
                    player.setPlayWhenReady(true);
                    upcomingDialog.setVisibility(View.GONE);
                    if (epgTimer != null) {
                        epgTimer.cancel();
                    }
                }

            }
        });
        // Moves to the next row when one exists. For example, with selectedIndex 3 and 10 rows it
        // scrolls to row 4 and clicks it if its holder is laid out. This listener never writes
        // selectedIndex itself.
        nextNewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // size > selectedIndex + 1 means a next row exists. With selectedIndex -1, any
                // non-empty list targets row 0.
                if (newsItems != null && newsItems.size() > selectedIndex + 1) {
                    recyclerView.smoothScrollToPosition(selectedIndex + 1);

                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedIndex + 1);
                    if (viewHolder != null) {
                        viewHolder.itemView.findViewById(R.id.root_epg).performClick();
                    }
                }
                ArrayList<Object> list = newsItems;
                if (list != null && list.size() > selectedIndex + 1) {
                    recyclerView.smoothScrollToPosition(selectedIndex + 1);
                }
                mainHandler.removeCallbacksAndMessages(null);

                upcomingDialog.setVisibility(View.GONE);
                if (epgTimer != null) {
                    epgTimer.cancel();
                }
            }
        });
        prevNewsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when an earlier row exists. With selectedIndex 0 or -1 nothing is
                // scrolled or clicked, but the dialog is still hidden and the timer cancelled.
                if (selectedIndex > 0) {
                    recyclerView.smoothScrollToPosition(selectedIndex - 1);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(selectedIndex - 1);
                    if (viewHolder != null) {
                        viewHolder.itemView.findViewById(R.id.root_epg).performClick();
                    }
                }
                if (selectedIndex > 0) {
                    recyclerView.smoothScrollToPosition(selectedIndex - 1);
                }
                mainHandler.removeCallbacksAndMessages(null);

                upcomingDialog.setVisibility(View.GONE);
                if (epgTimer != null) {
                    epgTimer.cancel();
                }
            }
        });


        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh reloads page 1 with the current skipFilter; the old rows go first.
                newsItems.clear();
                adapter.notifyDataSetChanged();
                ContentRequests.loadVideoNewsPage(activity, newsItems, 1, 30, progressView, adapter, emptyView, catId, "true", false, skipFilter, loadHandler, recyclerView);
            }
        });

        // With a channel, the icon url comes from the channel map when ContentRequests returns
        // one, otherwise from a channel detail request.
        if (channel != null) {
            selectedIndex = -1;
            LinkedHashMap<String, String> channelList = ContentRequests.getChannelList(activity);

            if (channelList != null) {
                String imgUrl = ContentRequests.getMapValue(channel.channelId, channelList);
                Log.d("HASHMAP SIZEEEEEEEE", imgUrl + "");
                Glide.with(activity)
                        .load(imgUrl)
                        .apply(new RequestOptions().centerCrop().placeholder(R.color.transparent))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.timeoutOf(5000))
                        .into(irinIcon);
            } else {
                // Requests details for this channel id and uses the first returned channel's
                // iconUrl. An empty reply leaves the icon unloaded.
                Call<ChannelListResponse> channelCall = AppContext.getApiService(true).getChannelDetail(1, 1, channel.channelId, "false");
                channelCall.enqueue(new ApiCallback<ChannelListResponse>(activity, channelCall) {
                    @Override
                    public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                        ChannelListResponse responseBody = response.body();
                        if (responseBody != null && responseBody.channels != null && responseBody.channels.size() > 0) {
                            Channel channel1 = responseBody.channels.get(0);
                            if (channel1 != null) {
                                String url = channel1.iconUrl;
                                Log.d("HASHMAP SIZEEEEEEEE", url + "");


                                Glide.with(activity)
                                        .load(url)
                                        .apply(new RequestOptions().centerCrop().placeholder(R.color.transparent))
                                        .apply(RequestOptions.timeoutOf(5000))
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .into(irinIcon);
                            }
                        }
                    }
                });
            }

        }
    }

    /**
     * In landscape, back only toggles orientation and keeps the screen. In portrait it cancels the
     * news call, leaves through the base, then drops queued loadHandler and uiHandler work.
     */
    @Override
    public void onBackPressed() {
        if (getScreenOrientation(activity) == Configuration.ORIENTATION_LANDSCAPE) {
            toggleOrientation();
        } else {
            cancelNewsCall();
            super.onBackPressed();

            if (loadHandler != null) {
                loadHandler.removeCallbacksAndMessages(null);
            }
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }

        }
    }


    /**
     * active goes false first, and both handlers are cleared before the base teardown.
     */
    @Override
    public void onDestroy() {
        active = false;
        if (loadHandler != null) {
            loadHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();

    }

    /**
     * Sizes the player and the story still image to a 16:9 box on the shorter screen side. For
     * example, a 1080 by 1920 screen gives a height of 1080 × 0.5625 = 607.5, truncated to 607 px,
     * with the width wrapping its content.
     */
    @Override
    public void onPause() {
        active = false;
        super.onPause();
        int tempWidth;
        int tempHeight;
        Point size = new Point();
        WindowManager w = getWindowManager();
        // API 11 and later read the size through getSize; older versions use getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= 11) {
            w.getDefaultDisplay().getSize(size);
            tempWidth = size.x;
            tempHeight = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            tempWidth = d.getWidth();
            tempHeight = d.getHeight();
        }
        // Using the shorter side gives the same box height in both orientations.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (Math.min(tempHeight, tempWidth) * 0.5625F));
        if (playerView != null) {
            playerView.setLayoutParams(params);
        }
        // findViewById returns null when the layout has no such view, so it is checked before use.
        ImageView imageView = findViewById(R.id.iv_video_news_no_media_story);
        if (imageView != null) {
            imageView.setLayoutParams(params);
        }

    }

    /**
     * Looks up playerView again when it is null and applies the same 16:9 height, but only to the
     * player here. Resuming in landscape enters fullscreen after the base resume.
     */
    @Override
    public void onResume() {
        if (playerView == null) {
            playerView = findViewById(R.id.player_view);
        }
        int tempWidth;
        int tempHeight;
        Point size = new Point();
        WindowManager w = getWindowManager();
        if (Build.VERSION.SDK_INT >= 11) {
            w.getDefaultDisplay().getSize(size);
            tempWidth = size.x;
            tempHeight = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            tempWidth = d.getWidth();
            tempHeight = d.getHeight();
        }

        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (Math.min(tempHeight, tempWidth) * 0.5625F));
        if (playerView != null) {
            playerView.setLayoutParams(params);
        }
        // active is set before the base resume runs.
        active = true;
        super.onResume();
        if (getScreenOrientation(VideoNewsDetailActivity.this) == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        }


    }

    /**
     * Rebinds playerView from the layout on every start, then applies the same 16:9 sizing to the
     * player and the story image.
     */
    @Override
    public void onStart() {
        active = true;
        super.onStart();
        playerView = null;
        playerView = findViewById(R.id.player_view);
        int tempWidth;
        int tempHeight;
        Point size = new Point();
        WindowManager w = getWindowManager();
        if (Build.VERSION.SDK_INT >= 11) {
            w.getDefaultDisplay().getSize(size);
            tempWidth = size.x;
            tempHeight = size.y;
        } else {
            Display d = w.getDefaultDisplay();
            tempWidth = d.getWidth();
            tempHeight = d.getHeight();
        }
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (Math.min(tempHeight, tempWidth) * 0.5625F));
        if (playerView != null) {
            playerView.setLayoutParams(params);
        }
        ImageView imageView = findViewById(R.id.iv_video_news_no_media_story);
        if (imageView != null) {
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Pauses all Glide requests tied to this activity, cancels both timers and clears mainHandler
     * and uiHandler. loadHandler is not cleared here.
     */
    @Override
    public void onStop() {
        super.onStop();
        Glide.with(this).pauseRequests();
        epgTimer.cancel();
        hideTimer.cancel();
        mainHandler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }
}
