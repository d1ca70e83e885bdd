/*
 * Runs a swipeable story of video news for one category. It reads the category, an optional
 * starting item and a flag from the launch bundle, fetches that category's list, and binds the
 * current item in one of two ways: as a stream in the shared player, or as a still image that
 * calls goToNextNoMediaItem(5000). Four overlapping views (player, touch overlay, blurred
 * backdrop, controller) and the next/previous buttons all move through the list via the static
 * BaseVideoActivity.currentIndex. initPlayerAndListeners reads categoryId and currentItem, so it
 * depends on readArguments having run first. Teardown cancels the request, handlers and
 * replayTimer, and can reopen the detail screen once the shared player is released.
 */
package com;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import jp.wasabeef.glide.transformations.BlurTransformation;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Abstract, so concrete subclasses supply whatever FullscreenVideoActivity still leaves open; the
 * story behaviour lives here in the lifecycle and setup overrides.
 */
public abstract class VideoNewsStoryActivity extends FullscreenVideoActivity {

    /**
     * Static, so one Timer is shared by every instance of this screen. This class only purges and
     * cancels it, and never sets it to null as it does with replayTimer.
     */
    public static Timer hideTimer = new Timer();
    /**
     * Static and shared like hideTimer. Every stop path cancels it, purges it and sets it to null,
     * so the null checks before each use skip it once it is gone.
     */
    public static Timer replayTimer = new Timer();
    /**
     * Stays empty when the bundle lacks the key. It is sent as-is to the list request, the share
     * link and the reopened detail screen.
     */
    public String categoryId = "";

    public Button upcomingIrinButton, upcomingNextButton, upcomingReplayButton;

    public RecyclerView recyclerView;
    public ArrayList<VideoNewsItem> newsItems;
    /**
     * Set either from the bundle or from the first fetched item. bindItem then replaces it with
     * each bound item that has a non-null id.
     */
    public VideoNewsItem currentItem = null;
    public ImageView nextButton, previousButton, shareButton, watermarkView, noMediaImageView, noMediaBlurView;
    public ImageView touchableView;
    public TextView titleTextView;
    /**
     * Every navigation and dialog action clears all its pending callbacks and messages by passing
     * a null token.
     */
    public Handler mainHandler = new Handler();
    /**
     * Kept so cancelTimers can cancel the list request if the user leaves before it returns.
     */
    public Call<NewsListResponse> pendingCall;
    /**
     * pauseHandler and stopHandler are both cleared on back, on stop and on destroy.
     */
    public Handler pauseHandler = new Handler();
    public Handler stopHandler = new Handler();

    public ProgressView progressView;


    /**
     * The four touch listeners set this on press and clear it on release.
     */
    public boolean isTouching = false;

    @Override
    public void readArguments(Bundle bundle) {
        if (bundle != null) {

            categoryId = bundle.getString("BUNDLE_VIDEO_NEWS_CAT_ID", "");

            currentItem = (VideoNewsItem) bundle
                    .getSerializable("BUNDLE_VIDEO_NEWS_ITEM");

            // Static, so it outlives this instance. onDestroy reads it and sets it back to false
            // once it has reopened the detail screen.
            BaseVideoActivity.comeOverAnotherPlayer = bundle.getBoolean("BUNDLE_COME_OVER_ANOTHER_PLAYER", false);

        }
        super.readArguments(bundle);
    }

    @Override
    public void bindViews() {
        super.bindViews();

        ImageView backIcon = (ImageView) findViewById(R.id.ic_back);
        progressView = (ProgressView) findViewById(R.id.progress_view);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        titleTextView = (TextView) findViewById(R.id.storyTitle);
        ImageView fullscreenIcon = (ImageView) findViewById(R.id.ic_fullscreen);
        ImageView irinIcon = (ImageView) findViewById(R.id.ic_irin);

        ImageView refreshIcon = (ImageView) findViewById(R.id.ic_refresh);

        ImageView categoryMenuIcon = (ImageView) findViewById(R.id.ic_video_news_cat_menu);
        Button newsCategoryButton = (Button) findViewById(R.id.butt_news_cat);
        upcomingIrinButton = (Button) findViewById(R.id.upcoming_irin);

        upcomingNextButton = (Button) findViewById(R.id.upcoming_next);
        upcomingReplayButton = (Button) findViewById(R.id.upcoming_replay);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_list);
        View notItems = findViewById(R.id.root_recycle_no_item);
        nextButton =  findViewById(R.id.next_butt);
        previousButton = findViewById(R.id.prev_butt);
        shareButton = (ImageView) findViewById(R.id.btn_share);
        watermarkView =  findViewById(R.id.iv_watermark_video);
        noMediaImageView = findViewById(R.id.iv_video_news_no_media_story);
        noMediaBlurView = findViewById(R.id.iv_video_news_no_media_blur_story);

        touchableView = findViewById(R.id.iv_touchable);

        this.noMediaImageView.setVisibility(View.GONE);
        // The title becomes visible only on a press or for 2000 ms after bindItem.
        titleTextView.setVisibility(View.GONE);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_detail_video_news_story);
    }

    @Override
    public void initPlayerAndListeners() {
        super.initPlayerAndListeners();

        // Runs before the list arrives, so it sees the bundle item or null; reportStoryPlay
        // swallows any failure, including a null item.
        reportStoryPlay();

        if (progressView != null)
            progressView.setVisibility(View.GONE);

        this.noMediaImageView.setVisibility(View.GONE);

        // BaseVideoActivity.playerView is static, so one already set elsewhere is reused instead of this
        // layout's view.
        if (BaseVideoActivity.playerView == null)
            BaseVideoActivity.playerView = (PlayerView) findViewById(R.id.player_view);

        // The four listeners in this method are copies of each other. The same gesture can land on
        // whichever view is on top: the player for stream items, the overlay or blur view for
        // still items, or the controller while it shows. A change to one copy should be made in
        // all four.
        BaseVideoActivity.playerView.setOnTouchListener(new SwipeTouchListener(activity) {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Secondary-finger down and up count too, so lifting any finger hides the title.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    isTouching = true;

                    titleTextView.setVisibility(View.VISIBLE);

                    if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.showController();

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    isTouching = false;

                    titleTextView.setVisibility(View.GONE);


                    // A fresh Handler on each release, which mainHandler's cleanup never reaches.
                    // Two releases within 5000 ms queue two hides, and a hide can run after the
                    // user has navigated; it rechecks playerView when it runs.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.hideController();
                        }
                    }, 5000);
                }

                // Hands the event on to SwipeTouchListener after the visibility changes, so its
                // own handling still runs.
                return super.onTouch(v, event);
            }

            @Override
            public void onSwipeNext() {

                // Moves on only when an item exists after currentIndex. With 5 items and index 3,
                // 5 > 4 passes; at index 4, 5 > 5 fails and the swipe only clears pending work.
                if (newsItems != null && newsItems.size() > BaseVideoActivity.currentIndex + 1) {
                    goToNextNoMediaItem(0);
                }

                // Runs whether or not the index moved, dropping anything queued on mainHandler.
                mainHandler.removeCallbacksAndMessages(null);

                // Timer.purge returns how many cancelled tasks it removed, so the timer is
                // cancelled only when that count is 0. A cancelled Timer accepts no new tasks.
                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipePrevious() {
                // At index 0 nothing moves, but the cleanup below still runs.
                if (BaseVideoActivity.currentIndex > 0) {
                    // Steps the index back by two, while the matching next path leaves it
                    // unchanged before the same goToNextNoMediaItem(0) call. Keep both paths in step
                    // if that call's index handling changes. The guard only requires an index
                    // above 0, so 3 becomes 1 and 1 becomes -1.
                    BaseVideoActivity.currentIndex = BaseVideoActivity.currentIndex - 2;

                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipeDown() {

            }

            @Override
            public void onSwipeUp() {

            }
        });

        // The overlay that bindItem shows over still-image items, carrying the same handling as
        // the player.
        touchableView.setOnTouchListener(new SwipeTouchListener(activity) {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Same press and release handling as the player copy: show the title and
                // controller on press, hide the title and queue a controller hide 5000 ms after
                // release.
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    isTouching = true;

                    titleTextView.setVisibility(View.VISIBLE);

                    if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.showController();

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    isTouching = false;

                    titleTextView.setVisibility(View.GONE);


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.hideController();
                        }
                    }, 5000);
                }

                return super.onTouch(v, event);
            }

            @Override
            public void onSwipeNext() {

                // Same bound check as the player copy: an item must exist past currentIndex.
                if (newsItems != null && newsItems.size() > BaseVideoActivity.currentIndex + 1) {
                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipePrevious() {
                if (BaseVideoActivity.currentIndex > 0) {
                    // Same two-step change as the player copy before goToNextNoMediaItem(0).
                    BaseVideoActivity.currentIndex = BaseVideoActivity.currentIndex - 2;

                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipeDown() {

            }

            @Override
            public void onSwipeUp() {

            }
        });

        // The blurred backdrop behind still-image items gets the same gestures, so a swipe works
        // wherever the finger lands.
        noMediaBlurView.setOnTouchListener(new SwipeTouchListener(activity) {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    isTouching = true;

                    titleTextView.setVisibility(View.VISIBLE);

                    if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.showController();

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    isTouching = false;

                    titleTextView.setVisibility(View.GONE);


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.hideController();
                        }
                    }, 5000);
                }

                return super.onTouch(v, event);
            }

            @Override
            public void onSwipeNext() {

                // Same bound check as the other copies.
                if (newsItems != null && newsItems.size() > BaseVideoActivity.currentIndex + 1) {
                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipePrevious() {
                if (BaseVideoActivity.currentIndex > 0) {
                    // Same two-step change as the other copies.
                    BaseVideoActivity.currentIndex = BaseVideoActivity.currentIndex - 2;

                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }

            }

            @Override
            public void onSwipeDown() {

            }

            @Override
            public void onSwipeUp() {

            }
        });

        // The controller lies over the player and takes touches while it shows, so it needs the
        // same listener. It is looked up inside the shared static playerView, which may belong to
        // another layout.
        PlayerControlView controllerView = (PlayerControlView) BaseVideoActivity.playerView.findViewById(R.id.exo_controller);
        controllerView.setOnTouchListener(new SwipeTouchListener(activity) {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_DOWN) {
                    isTouching = true;

                    titleTextView.setVisibility(View.VISIBLE);

                    if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.showController();

                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                    isTouching = false;

                    titleTextView.setVisibility(View.GONE);


                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (BaseVideoActivity.playerView != null) BaseVideoActivity.playerView.hideController();
                        }
                    }, 5000);
                }

                return super.onTouch(v, event);
            }

            @Override
            public void onSwipeNext() {

                // Same bound check as the other copies.
                if (newsItems != null && newsItems.size() > BaseVideoActivity.currentIndex + 1) {
                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipePrevious() {
                if (BaseVideoActivity.currentIndex > 0) {
                    // Same two-step change as the other copies.
                    BaseVideoActivity.currentIndex = BaseVideoActivity.currentIndex - 2;

                    goToNextNoMediaItem(0);
                }

                mainHandler.removeCallbacksAndMessages(null);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }

            @Override
            public void onSwipeDown() {

            }

            @Override
            public void onSwipeUp() {

            }
        });

        // Binds a bundle item at once only when it has sourceInfo but no streams, so a still image
        // shows before the list returns. A stream item waits for the response.
        if (currentItem != null && currentItem.sourceInfo != null &&
                currentItem.sourceInfo.streams == null)
            bindItem(currentItem);

        // Spinner stays visible until one of the three callbacks below hides it.
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);

        // Asks for the category's list with the arguments 1 and 50, sorted by newest release date
        // first.
        final Call<NewsListResponse> call = AppContext.getApiService(true).getVideoNewsList(1,
                50, categoryId, null, "true", "RELEASE_DATE_DESC");
        pendingCall = call;

        call.enqueue(new ApiCallback<NewsListResponse>(activity, call) {

            @Override
            public void onFailure(Call<NewsListResponse> call, Throwable t) {

                // ApiCallback's own failure handling runs first; the spinner is hidden afterwards.
                super.onFailure(call, t);

                if (progressView != null)
                    progressView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call<NewsListResponse> call, Response<NewsListResponse> response) {

                // Same order as onFailure: base handling first, then the spinner is hidden.
                super.onError(call, response);

                if (progressView != null)
                    progressView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> response) {

                if (progressView != null)
                    progressView.setVisibility(View.GONE);


                // Shown when the body is missing, has no list, or has an empty list.
                String error = "موردی یافت نشد! لیست دریافت شده از سرور خالی است!";

                NewsListResponse newsListResponse = response.body();
                // In all three empty cases newsItems keeps its earlier value, null on first load,
                // so the next button and swipe-next do nothing.
                if (newsListResponse != null && newsListResponse.items != null && newsListResponse.items.size() > 0) {


                    // This is the response's own list; inserting the bundle item below changes it
                    // in place.
                    newsItems = newsListResponse.items;

                    if (currentItem == null) {
                        currentItem = newsListResponse.items.get(0);
                        BaseVideoActivity.currentIndex = 0;
                    } else {
                        // A passed-in item that is not among the 50 items fetched goes first in
                        // the list, so currentIndex always points at the bound item.
                        BaseVideoActivity.currentIndex = newsListResponse.items.indexOf(currentItem);
                        if (BaseVideoActivity.currentIndex == -1) {
                            newsItems.add(0, currentItem);
                            BaseVideoActivity.currentIndex = 0;
                        }
                    }
                    // Binds again even if the bundle item was bound before the request, so
                    // bindItem's steps can run twice for it.
                    bindItem(currentItem);
                } else {
                    ToastUtils.showError((Activity) (activity), error);
                }
            }
        });

        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Nothing is shown yet when no item came in the bundle and the list has not loaded.
                if (currentItem == null)
                    return;
                // Shown first because the image load below finishes later and the chooser opens
                // only after it.
                ToastUtils.show(activity, "درحال آماده سازی...");

                String shareUrl = "";
                // With a detail URL, the text is the title, a blank line,
                // BASE_SHARE_URL/categoryId/id, a blank line and the detail URL. For category "5"
                // and id "42" the middle part is BASE_SHARE_URL + "/5/42". Without a detail URL,
                // the last part is left off.
                if (currentItem.detail != null && currentItem.detail.url != null) {
                    shareUrl = new StringBuilder()
                            .append(currentItem.title).append("\n\n").append(AppConstants.BASE_SHARE_URL).append("/")
                            .append(categoryId).append("/")
                            .append(currentItem.id).append("\n\n").
                                    append(currentItem.detail.url).toString();
                } else {

                    shareUrl = new StringBuilder()
                            .append(currentItem.title).append("\n\n").
                                    append(AppConstants.BASE_SHARE_URL).append("/")
                            .append(categoryId).append("/")
                            .append(currentItem.id).toString();

                }

                // Replaces an anchor with its href, so <a href="x">y</a> becomes x. The (.*?) group
                // is lazy, so two anchors on one line are replaced one by one.
                shareUrl = shareUrl.replaceAll("<a\\s[^>]*href=\\\"([^\\\"]*)\\\"[^>]*>(.*?)<\\/a>", "$1");
                // Runs after anchors are reduced to their href, so any remaining tag is dropped:
                // "<b>Hi</b>" becomes "Hi".
                shareUrl = shareUrl.replaceAll("<[^>]*>", "");
                shareUrl = shareUrl.replace("&nbsp;", " ");
                shareUrl = shareUrl.replace("&amp;", "&");

                // Runs after &amp; has been decoded, so "&amp;" survives as "&". Any other entity
                // is dropped, while a bare "&" stays: "A & B; C" is kept as it is. Kept in a field
                // because the image callbacks below read it.
                shareText = shareUrl.replaceAll("&#?[a-zA-Z0-9]+;", "");

                // submit() starts the bitmap load without a view. The listener alone decides
                // between an image share and a text share.
                Glide.with(activity)
                        .asBitmap()
                        .load(currentItem.imageUrl).listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A failure while building or starting the image share falls back to the
                        // text share.
                        try {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                            // Lets the receiving app open the image URI saved below.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            // Any exception from saving the image or building the intent drops to
                            // the text share in onLoadFailed.
                            Uri imageUri = BitmapUtils.saveBitmap(resource, activity);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            intent.putExtra(Intent.EXTRA_TEXT, shareText);
                            intent.setType("image/*");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Intent chooserIntent = Intent.createChooser(intent, "اشتراک گذاری به...");
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(chooserIntent);
                        } catch (Exception ex) {
                            // Passes a null exception; onLoadFailed never reads it.
                            onLoadFailed(null, model, target, isFirstResource);
                        }
                        // Returning false lets Glide go on to notify its own target as usual.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");

                            // The subject carries only the share link; the full stripped text goes
                            // in EXTRA_TEXT.
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.BASE_SHARE_URL + "/" +
                                    categoryId + "/" + currentItem.id);

                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                            activity.startActivity(Intent.createChooser(sendIntent, "اشتراک گذاری به..."));
                        } catch (Exception e1) {
                        }
                        return false;
                    }
                }).submit();
            }

        });

    }

    /**
     * Written by the share click and read later by the image callbacks, so it holds the text from
     * the most recent tap.
     */
    public String shareText = "";

    @Override
    public void setupClickListeners() {
        super.setupClickListeners();

        // Final so the listeners below can capture it.
        final RelativeLayout upcomingDialog = (RelativeLayout) findViewById(R.id.upcoming_dialog);

        upcomingIrinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacksAndMessages(null);
                upcomingDialog.setVisibility(View.GONE);


                // The story sets no adapter on its list, so there is no row to unmark.
                if (recyclerView.getAdapter() != null) {
                    ((VideoNewsAdapter) recyclerView.getAdapter()).selectedPositions.clear();
                    ((VideoNewsAdapter) recyclerView.getAdapter()).notifyDataSetChanged();


                    // A new TypedValue has resourceId 0, and setBackgroundResource(0) removes the
                    // row's background.
                    TypedValue outValue = new TypedValue();

                    // The row at currentIndex may be scrolled off or the index -1; then there is no
                    // highlight to clear.
                    if (recyclerView.findViewHolderForLayoutPosition(BaseVideoActivity.currentIndex) != null) {
                        // Looks up the same view holder three times; each call returns the row at
                        // currentIndex.
                        recyclerView.findViewHolderForLayoutPosition(BaseVideoActivity.currentIndex).itemView.findViewById(R.id.root_epg).setSelected(false);
                        recyclerView.findViewHolderForLayoutPosition(BaseVideoActivity.currentIndex).itemView.findViewById(R.id.root_epg).setBackgroundResource(outValue.resourceId);
                    }
                }


                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }
        });

        // Hands off to showUpcoming(0), then hides the dialog and stops both timers.
        upcomingNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler .removeCallbacksAndMessages(null);



                showUpcoming(0);

                upcomingDialog.setVisibility(View.GONE);

                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
                if (replayTimer != null) {
                    replayTimer.cancel();
                    replayTimer.purge();
                    // Set to null so every later null check skips it; a cancelled Timer cannot be
                    // reused.
                    replayTimer = null;
                }
            }
        });

        upcomingReplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainHandler.removeCallbacksAndMessages(null);

                // Without the shared player, the dialog stays open and both timers are left as
                // they are.
                if (BaseVideoActivity.player != null) {

                    // Seeks to the start and resumes, replaying the same item in place.
                    BaseVideoActivity.player.seekTo(0L);
                    BaseVideoActivity.player.setPlayWhenReady(true);

                    upcomingDialog.setVisibility(View.GONE);

                    if (hideTimer != null && hideTimer.purge() == 0) {
                        hideTimer.cancel();
                    }
                    if (replayTimer != null) {
                        replayTimer.cancel();
                        replayTimer.purge();
                        replayTimer = null;
                    }
                }

            }
        });

        // Uses the same bound check as swipe-next and also hides the dialog.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (newsItems != null && newsItems.size() > BaseVideoActivity.currentIndex + 1) {

                    goToNextNoMediaItem(0);
                }
                mainHandler.removeCallbacksAndMessages(null);

                upcomingDialog.setVisibility(View.GONE);



                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }
        });

        this.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseVideoActivity.currentIndex > 0) {
                    // Uses the same two-step change as the swipe-previous handlers.
                    BaseVideoActivity.currentIndex = BaseVideoActivity.currentIndex - 2;

                    goToNextNoMediaItem(0);

                }
                mainHandler.removeCallbacksAndMessages(null);



                upcomingDialog.setVisibility(View.GONE);



                if (hideTimer != null && hideTimer.purge() == 0) {
                    hideTimer.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancelTimers();
        super.onBackPressed();
        if(stopHandler != null)
            stopHandler.removeCallbacksAndMessages(null);
        if(pauseHandler != null)
            pauseHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onDestroy() {
        if(stopHandler != null)
            stopHandler.removeCallbacksAndMessages(null);
        if(pauseHandler != null)
            pauseHandler.removeCallbacksAndMessages(null);
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer.purge();
            replayTimer = null;
        }
        super.onDestroy();

        // Set from the launch bundle in readArguments. Polls every 200 ms, starting with an
        // immediate check, until BaseVideoActivity.player is null. It then reopens the
        // detail screen on the current item, or on the category alone when there is none.
        if (BaseVideoActivity.comeOverAnotherPlayer) {

            ToastUtils.show(activity, "درحال آماده سازی...");

            // Poll until the other player is released, then reopen the news detail
            final Handler pollHandler = new Handler();
            final Runnable r = new Runnable() {
                public void run() {
                    if (BaseVideoActivity.player != null)
                        pollHandler.postDelayed(this, 200);
                    else {
                        // Reset before opening, so the detail screen opens only once per flag set
                        // in a bundle.
                        BaseVideoActivity.comeOverAnotherPlayer = false;
                        AppUtils.openVideoNewsDetail(activity,
                                categoryId,
                                null, "جزئیات خبر", currentItem, null);
                    }
                }
            };
            // The first check runs right away; if the player is already null, the detail screen
            // opens before onDestroy returns.
            r.run();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();

        if(stopHandler != null)
            stopHandler.removeCallbacksAndMessages(null);
        if(pauseHandler != null)
            pauseHandler.removeCallbacksAndMessages(null);
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer.purge();
            replayTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        
    }

    /**
     * isExecuted is true once the call is enqueued, so a request that is still pending gets
     * cancelled. hideTimer is not touched here.
     */
    public void cancelTimers() {

        if (pendingCall != null && pendingCall.isExecuted()) {
            pendingCall.cancel();
        }
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer.purge();
            replayTimer = null;
        }
    }

    /**
     * Sends a timed event keyed by this class's canonical name and the item's image id, then a
     * story-play stat labelled id@title with the value 1000f. For id "42" and title "News" the
     * label is "42@News". A null item or image throws inside the try, and no stats are sent.
     */
    public final void reportStoryPlay() {

        try {
            AppUtils.sendTimedEvent(getClass().getCanonicalName(),
                    currentItem.image.id, AppContext.getClient());
            AppUtils.sendStat(AppConstants.EventCategory.Story, AppConstants.EventAction.STORY_PLAY,
                    currentItem.id + "@" + currentItem.title,
                    1000f, AppContext.getClient());
        } catch (Exception e) {
        }
    }

    /**
     * Called both before and after the list loads, so it looks up any view still null. It picks
     * the stream or the still-image layout, hands a stream URL on, shows the title for 2000 ms,
     * and loads the watermark and the blurred backdrop.
     */
    public void bindItem(VideoNewsItem newsItem) {

        if (BaseVideoActivity.playerView == null)
            BaseVideoActivity.playerView = (PlayerView) findViewById(R.id.player_view);

        if (touchableView == null)
            touchableView =  findViewById(R.id.iv_touchable);

        if (this.noMediaImageView == null)
            this.noMediaImageView = (ImageView) findViewById(R.id.iv_video_news_no_media_story);

        if (noMediaBlurView == null)
            noMediaBlurView = (ImageView) findViewById(R.id.iv_video_news_no_media_blur_story);

        // Looked up on every call; it shows only in the still-image layout.
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.noMeidaprogressBar);

        // A null argument means the list item at currentIndex.
        if (newsItem == null && (newsItems != null && newsItems.size() > 0))
            newsItem = newsItems.get(BaseVideoActivity.currentIndex);

        // The stream layout needs a non-null stream list, even an empty one. Any other case,
        // including a null item, takes the still-image layout.
        if (newsItem != null && newsItem.sourceInfo != null && newsItem.sourceInfo.streams != null
                && this.noMediaImageView != null) {
            this.noMediaImageView.setVisibility(View.GONE);

            BaseVideoActivity.playerView.setVisibility(View.VISIBLE);
            touchableView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            this.noMediaImageView.setVisibility(View.VISIBLE);
            touchableView.setVisibility(View.VISIBLE);
            BaseVideoActivity.playerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }


        // Only items with an id are counted as viewed and become currentItem. An item without one
        // is shown, but sharing still uses the previous item.
        if (newsItem != null && newsItem.id != null) {
            ContentRequests.countContentView(activity, newsItem.id);
            currentItem = newsItem;


        }


        if (newsItem.sourceInfo != null) {
            VideoDrmInfo drmInfo = newsItem.sourceInfo.drmInfo;

            ArrayList<StreamSource> streamsService = newsItem.sourceInfo.streams;

            // A non-null but empty list keeps the stream layout chosen above but passes no URL on.
            if (streamsService != null && streamsService.size() > 0) {
                ChannelLink channelLink = AppUtils.getFirstVodStream(streamsService);
                // With no VOD link the method ends here, so the title, watermark and blur steps
                // below are skipped.
                if (channelLink == null)
                    return;
                boolean isPublicChannel = channelLink.publicFlag;
                String finalUrl = channelLink.url;

                // An empty URL is not passed on; the no-VOD toast shows instead.
                if (!finalUrl.equals("")) {
                    // Applies the rules in AppConstants.urlRules before handing the URL to
                    // AppUtils.
                    finalUrl = AppUtils.applyBaseRules(AppConstants.urlRules, finalUrl);
                    AppUtils.updateVideoNewsStoryUrl(activity, finalUrl);
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.no_vod_hls));
                }
            }
        } else {
            ToastUtils.show(activity, "خطا3: اطلاعات ویدئوی استوری خالی است!");
        }

        // Reached for any item that passes the checks above, whether or not it has streams.
        titleTextView.setText(newsItem.title);
        titleTextView.setVisibility(View.VISIBLE);

        // A separate Handler, so navigation's mainHandler cleanup does not cancel this 2000 ms
        // hide; a touch release can hide the title sooner.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                titleTextView.setVisibility(View.GONE);
            }
        }, 2000);


        try {
            if (newsItem.image != null && newsItem.image.url != null) {
                // Loaded through the application context with a 5000 ms timeout and full disk
                // caching. Items with no image URL hide the watermark.
                Glide.with(getApplicationContext()).load(newsItem
                        .image.url).skipMemoryCache(false).diskCacheStrategy(
                        DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(5000)).into(watermarkView);
                watermarkView.setVisibility(View.VISIBLE);
            } else {
                watermarkView.setVisibility(View.GONE);
            }

            if (newsItem.imageUrl != null) {

                // An item with an image but no streams stays on the still image, with
                // goToNextNoMediaItem(5000) and the player paused.
                if (newsItem.sourceInfo == null || newsItem.sourceInfo.streams == null) {

                    this.noMediaImageView.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(newsItem.imageUrl).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .transition(DrawableTransitionOptions.withCrossFade()).apply(RequestOptions.timeoutOf(15000)).into(noMediaImageView);

                    goToNextNoMediaItem(5000);
                    // Any exception in this try block, including one from a null
                    // BaseVideoActivity.player here, goes to the empty catch and skips the blur
                    // load.
                    BaseVideoActivity.player.setPlayWhenReady(false);
                }
            }
            // Runs for every item, with or without streams, blurring the same image with radius 30
            // and sampling 8 as the backdrop.
            Glide.with(activity).load(newsItem.imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(30, 8))).into(noMediaBlurView);
        } catch (Exception e) {
        }
    }


}
