/*
 * Renders every row of a RecyclerView in one of many layouts, chosen once for the whole adapter by
 * the viewType field rather than per item. onCreateViewHolder inflates a layout and holder for
 * that field, and onBindViewHolder sends each position to a matching bind method. Each bind method
 * casts the item to its model class, fills the holder's views, starts Glide image loads and
 * attaches click handlers that hand off to AppUtils or ContentRequests. The bind methods share
 * adapter state: selectedPositions and firstItemShown drive the highlighted EPG channel, the
 * constructor's tint fields and screenWidth shape category colours and grid sizes, and the static
 * clickBlocked flag guards VOD taps until openVodDetail clears it. Filtering needs backupItems to
 * run first, because ItemFilter reads allItems and publishes its result into items; restoreItems
 * puts the full list back.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.gson.Gson;

import com.ListTypes.CallType;
import com.ListTypes.ViewType;
import com.AppConstants.EventAction;
import com.AppConstants.EventCategory;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailVOD;
import ir.selratia.live.activity.ActivityEPGPrograms;
import ir.selratia.live.application.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Random;

/**
 * Filterable is met by returning the single itemFilter instance, whose results replace the
 * adapter's items list.
 */
public class ContentAdapter extends BaseRecyclerAdapter implements Filterable {
    /**
     * One layout family for the whole adapter; both onCreateViewHolder and onBindViewHolder switch
     * on this field. Switching on a null enum throws a NullPointerException, which
     * onCreateViewHolder's catch turns into a DefaultHolder row and onBindViewHolder's catch only
     * reports.
     */
    public ViewType viewType = null;
    /**
     * Passed to each NewsHorizontalHolder and NewsStoryHolder at creation; bindNewsHorizontal
     * reads it back from the holder to choose between the story player and the detail screen.
     */
    public CallType callType;
    /**
     * Passed to the news holders at creation alongside callType.
     */
    public String title;
    /**
     * Positions that are marked selected. bindChannelEpg reads it to set each row's selected
     * state, and onChannelSelected clears it and marks one position. A missing key reads as false.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Guards the automatic selection of row 0, so it happens once per adapter instance; after
     * that, scrolling back to row 0 does not re-select it over the user's choice.
     */
    public boolean firstItemShown = false;
    /**
     * The three tint components are picked once per adapter in the constructor and act as the
     * light base colour that applyRandomBackground darkens per row.
     */
    public int tintRed = 0;
    public int tintGreen = 0;
    public int tintBlue = 0;
    /**
     * Width of the default display in pixels, used by bindVodGridItem to size two-column cells.
     */
    public int screenWidth = 0;
    /**
     * Full list saved by backupItems; it stays null until that method runs.
     */
    public ArrayList<?> allItems;
    /**
     * Single filter instance, so every getFilter call shares the same worker.
     */
    public ItemFilter itemFilter = new ItemFilter();
    /**
     * Static, so one flag is shared by every ContentAdapter instance. It is set on a VOD tap and
     * cleared by the delayed task in openVodDetail, which keeps a second VOD tap anywhere from
     * opening another detail screen in the meantime.
     */
    public static boolean clickBlocked;

    /**
     * The context handed to the base class is cast to Activity here and in several handlers, so it
     * has to be an Activity or construction throws ClassCastException.
     */
    public ContentAdapter(Context context, ArrayList<?> items, ViewType viewType, String title, CallType callType) {
        super(context, items);
        this.viewType = viewType;
        this.title = title;
        this.callType = callType;

        // nextInt(50) returns 0 to 49, so each component lands in 200 to 249, a light colour; each
        // uses its own new Random.
        tintRed = new Random().nextInt(50) + 200;
        tintGreen = new Random().nextInt(50) + 200;
        tintBlue = new Random().nextInt(50) + 200;

        // Receives the display size from getSize; only its x value is kept.
        Point size = new Point();
        WindowManager w = ((Activity) this.context).getWindowManager();

        // Display.getSize exists from API level 11; older devices fall back to the older getWidth
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            w.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
        } else {
            Display d = w.getDefaultDisplay();
            screenWidth = d.getWidth();
        }
    }

    /**
     * Render item as channel with its playing program
     */
    public void bindPlayingProgramVertical(int position, RecyclerView.ViewHolder viewHolder) {
        // Any exception in this binding, such as a non-Channel item or a non-numeric start time,
        // skips the rest of the bind and is reported by the catch below.
        try {
            // Items must be Channel objects; both the vertical and horizontal playing-program
            // layouts bind through this method with the same holder class.
            final Channel channel = (Channel) items.get(position);
            String channelName = channel.channelName == null ? "" : channel.channelName;

            PlayingProgramHolder holder = (PlayingProgramHolder) viewHolder;
            // A missing name shows as an empty string so recycled text is not left behind.
            holder.nameText.setText(channelName);

            // Stays null when there is no current program, which selects the placeholder start
            // label further down.
            String startTime = null;
            if (channel.currentProgram != null) {
                ProgramItem programItem = channel.currentProgram;

                // With a current program, the title falls back to "..." and the duration label to
                // a fixed text when either field is null.
                holder.programText.setText(programItem.title == null ? "..." : programItem.title);
                holder.durationText.setText(programItem.duration != null ? programItem.duration + " دقیقه" : "مدت برنامه"
                );

                startTime = programItem.startTime;
            } else {
                // Without a current program, both labels get dash placeholders.
                holder.programText.setText("----");
                holder.durationText.setText("------");
            }

            // startTime is read as a number of type long and passed to formatPersianDateTime. A
            // non-numeric value throws NumberFormatException, so the logo, preview and click
            // listeners below are not set for this bind.
            if (startTime != null) {
                String convertedTime = AppUtils.formatPersianDateTime(Long.parseLong(startTime));
                // A null or empty formatted value leaves the start label untouched rather than
                // showing an empty prefix.
                if (convertedTime != null && !convertedTime.equals("")) {
                    holder.startTimeText.setText("شروع : " + convertedTime);
                }
            } else {
                holder.startTimeText.setText("زمان شروع");
            }

            String iconUrl = channel.iconUrl == null ? "" : channel.iconUrl;
            // The logo is centre-cropped, cross-faded in, and the request fails after 15000 ms.
            Glide.with(context)
                    .load(iconUrl)
                    .apply(new RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.timeoutOf(15000))
                    .into(holder.logoImage);

            String previewUrl = channel.previewUrl == null ? "" : channel.previewUrl;
            Log.d("@#@#@#>>> URL >>>> ", previewUrl);
            // The preview skips both the disk cache and the memory cache, so every bind fetches
            // the image again instead of reusing a stored copy; the grey loading image shows until
            // it arrives.
            Glide.with(context)
                    .load(previewUrl)
                    .apply(((RequestOptions) new RequestOptions()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.image_loading_gray))
                            .skipMemoryCache(true)
                    ).apply(RequestOptions.timeoutOf(15000))
                    .into(holder.previewImage);


            // A tap opens the channel through AppUtils.openChannel with the display name computed
            // above.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    AppUtils.openChannel(context, channel, channelName, view);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The toast appears only when there is a current program; its text joins the
                    // program title and duration.
                    if (channel.currentProgram != null) {

                        ToastUtils.show((Activity) context, "برنامه درحال پخش: " + channel.currentProgram.title +
                                "\n" + " مدت زمان: " + channel.currentProgram.duration + " دقیقه");
                    }
                    // Returning true consumes the long press, so the ordinary click listener does
                    // not also fire.
                    return true;
                }
            });
        } catch (Exception exp) {
            // The reporting has its own try so that a failure while sending stats cannot escape
            // the bind.
            try {
                AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, exp.getMessage(), 1000, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", exp.getMessage());
            } catch (Exception exHandled) {
                //handled
            }

        }
    }

    /**
     * Render item in horizontal list as video news
     */
    public void bindNewsHorizontal(int position, RecyclerView.ViewHolder viewHolder) {
        // Same pattern as the playing-program bind: a failure anywhere skips the rest of this row
        // and is reported.
        try {
            // Items must be VideoNewsItem objects; the title and summary are set as they are, so a
            // null leaves the TextView empty.
            final VideoNewsItem item = (VideoNewsItem) items.get(position);
            final String itemTitle = item.title;
            NewsHorizontalHolder holder = (NewsHorizontalHolder) viewHolder;
            holder.titleText.setText(itemTitle);
            holder.summaryText.setText(item.summary);

            String baseThumbUrl = item.imageUrl == null ? "" : item.imageUrl;

            // Until Glide reports back, the play icon is hidden and the progress view shown; the
            // listener below settles both.
            holder.playIcon.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);

            // The broken-image drawable replaces the thumbnail when loading fails.
            BaseRequestOptions requestBuilder = (RequestBuilder) Glide.with(context)
                    .load(baseThumbUrl)
                    .error(R.mipmap.image_broken_gray);
            // Kept in a local so the source logo request further down uses the same full disk
            // caching.
            DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
            ((RequestBuilder) ((RequestBuilder) requestBuilder
                    .diskCacheStrategy(cacheStrategy))
                    .skipMemoryCache(false))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.placeholderOf(new ImageInfoPlaceholder(1, 1)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure both overlays are hidden; returning false lets Glide
                            // still show the error drawable.
                            holder.playIcon.setVisibility(View.GONE);
                            holder.progressView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The play icon is shown only when the item carries a video with a
                            // non-null url.
                            if (item.video != null && item.video.url != null) {
                                holder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.playIcon.setVisibility(View.GONE);
                            }
                            holder.progressView.setVisibility(View.GONE);
                            // Returning false lets Glide place the drawable into the target as
                            // usual.
                            return false;
                        }
                    }).apply(RequestOptions.timeoutOf(15000))
                    .apply(new RequestOptions().override(250, 180))
                    .into(holder.thumbImage);

            // With a source, the name falls back to a dash placeholder and the logo to a
            // transparent colour on error.
            if (item.source != null) {
                holder.sourceText.setText(item.source.name == null ? "------" : item.source.name);
                String iconUrl = item.source.logoUrl == null ? "" : item.source.logoUrl;
                ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(iconUrl)
                        .error(android.R.color.transparent))
                        .diskCacheStrategy(cacheStrategy))
                        .apply(RequestOptions.timeoutOf(15000))
                        .into(holder.sourceLogo);
            } else {
                // Without a source, only the logo changes; the source label keeps whatever it last
                // held.
                holder.sourceLogo.setImageResource(R.mipmap.image_broken_gray);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The story player is used when either the adapter's viewType is the story
                    // type or the holder's callType is the story call type; otherwise the news
                    // detail screen opens with the holder's newsId.
                    if (viewType.equals(ViewType.TYPE_PLAYING_PROGRAM_HORIZONTAL_STORY) || holder.callType.equals(CallType.TYPE_SHOW_VIDEO_NEWS_STORY)) {
                        AppUtils.playVideoNewsStory(context, holder.newsId, "جزئیات خبر", item, null, false);
                    } else {
                        AppUtils.openVideoNewsDetail(context, holder.newsId, null, "جزئیات خبر", item, null);
                    }
                }
            });

        } catch (Exception exp) {
            try {
                AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, exp.getMessage(), 1000, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", exp.getMessage());
            } catch (Exception exHandled) {
                //handled;
            }
        }
    }

    /**
     * Render item in horizontal list as video news story
     */
    public void bindNewsStory(int position, RecyclerView.ViewHolder viewHolder) {
        // Exceptions in this bind are reported and swallowed like the other news binds.
        try {
            final VideoNewsItem item = (VideoNewsItem) items.get(position);
            // Items must be VideoNewsItem objects bound into a NewsStoryHolder.
            NewsStoryHolder holder = (NewsStoryHolder) viewHolder;
            String baseThumbUrl = item.imageUrl == null ? "" : item.imageUrl;

            // The same overlay handling as bindNewsHorizontal: spinner on, play icon off, until
            // the listener settles them.
            holder.playIcon.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.VISIBLE);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                    .load(baseThumbUrl)
                    .error(R.mipmap.image_broken_gray))
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .skipMemoryCache(false))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            holder.playIcon.setVisibility(View.GONE);
                            holder.progressView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (item.video != null && item.video.url != null) {
                                holder.playIcon.setVisibility(View.VISIBLE);
                            } else {
                                holder.playIcon.setVisibility(View.GONE);
                            }
                            holder.progressView.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .apply(RequestOptions.timeoutOf(15000))
                    .apply(new RequestOptions().override(100, 100))
                    .into(holder.thumbImage);

            // Each bind gives the frame image a fresh random colour filter, so the same row can
            // change colour when rebound.
            applyRandomColorFilter(holder.frameImage, position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The choice depends only on the adapter's viewType, unlike
                    // bindNewsHorizontal, which also checks callType.
                    if (viewType.equals(ViewType.TYPE_PLAYING_PROGRAM_HORIZONTAL_STORY)) {
                        AppUtils.playVideoNewsStory(context, holder.newsId, "جزئیات خبر", item, null, false);
                    } else {
                        AppUtils.openVideoNewsDetail(context, holder.newsId, null, "جزئیات خبر", item, null);
                    }
                }
            });
        } catch (Exception exp) {
            try {
                AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, exp.getMessage(), 1000, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", exp.getMessage());
            } catch (Exception exHandled) {
            }
        }
    }

    /**
     * No try here; an exception reaches onBindViewHolder's catch, which reports it.
     */
    public final void bindDeviceSession(RecyclerView.ViewHolder viewHolder,
                                        final int position) {
        // Items must be UserSession objects.
        final UserSession session = (UserSession) items.get(position);

        DeviceSessionHolder holder = (DeviceSessionHolder) viewHolder;

        // Each label falls back to a fixed text when its field is null, so a recycled row never
        // keeps another session's values.
        holder.deviceTypeText.setText(session.deviceType == null ? "نوع دستگاه" : session.deviceType);

        holder.lastActivityText.setText(session.lastActivity != null ? "آخرین فعالیت : " + session.lastActivity : "آخرین فعالیت : ");

        holder.deviceIdText.setText(session.deviceId != null ? "شناسه : " + session.deviceId : "شناسه : ");

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list, this adapter and the position captured at bind time are handed to
                // ContentRequests.deleteUserSession with the session.
                ContentRequests.deleteUserSession(context, session, null, items, ContentAdapter.this, position);
            }
        });
    }

    public final void bindReminder(RecyclerView.ViewHolder viewHolder,
                                   final int position) {
        // Items must be ReminderItem objects.
        final ReminderItem reminder = (ReminderItem) items.get(position);
        ReminderHolder holder = (ReminderHolder) viewHolder;

        holder.titleText.setText(reminder.title == null ? "عنوان برنامه" : reminder.title);

        String startTime;
        if (reminder.startTime != null) {
            // startTime is parsed as a number of type long; a non-numeric value throws and the
            // rest of the bind is skipped by onBindViewHolder's catch.
            startTime = AppUtils.formatPersianDateTime(Long.parseLong(reminder.startTime));
        } else {
            startTime = "";
        }
        // When there is no start time, the start label is cleared of a recycled row's text.
        if (!startTime.equals("")) {
            holder.startTimeText.setText("زمان شروع : " + startTime);
        } else {
            holder.startTimeText.setText("");
        }

        // Both the status view and the info button are hidden on every bind; the info button still
        // gets its listener below.
        holder.statusView.setVisibility(View.GONE);
        holder.infoButton.setVisibility(View.GONE);

        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ProgramItem is assembled from the reminder's channel id, title, program id and
                // start time so the shared program dialog can show it; no activity type is passed.
                ProgramItem program = new ProgramItem();
                program.channelId = reminder.channelId;
                program.title = reminder.title;
                program.id = reminder.programId;
                program.startTime = reminder.startTime;
                AppUtils.showFragmentDialog(context, program, null);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is keyed by the reminder's programId and receives the list, this adapter
                // and the bound position.
                ContentRequests.removeEpgReminder(context, reminder.programId, null, items, ContentAdapter.this, position);
            }
        });
    }

    public final void bindVideoNewsCategoryItem(RecyclerView.ViewHolder viewHolder,
                                                final int position) {
        // Items must be NewsItem objects laid out as video news categories.
        final NewsItem item = (NewsItem) items.get(position);
        final CategoryHolder holder = (CategoryHolder) viewHolder;

        String catText = item.title == null ? "" : item.title;

        //Force the first row to be highlighted at first time
        if (!firstItemShown && position == 0) {
            selectedPositions.put(position, true);
            firstItemShown = true;
        }
        // Cross-fade enabled fades the placeholder out as the loaded image fades in.
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        // The loading image shows while waiting and ic_about replaces the image when loading
        // fails.
        RequestBuilder baseRequest = (RequestBuilder) Glide.with(context)
                .load(item.imageUrl)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.image_loading))
                .error(R.mipmap.ic_about);
        RequestBuilder request = (RequestBuilder) baseRequest
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory));
        request.listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load dims the image to 0.35 alpha and a successful one sets
                        // 0.9, matching the values used below for rows with and without a URL.
                        holder.image.setAlpha(0.35f);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.image.setAlpha(0.9f);
                        return false;
                    }
                }

        )
                .apply(RequestOptions.timeoutOf(15000))
                .into(holder.image);

        holder.titleText.setText(catText);
        // The alpha and text size are set at once from whether a URL exists, before the load
        // finishes: 0.9 and 12 with a URL, 0.35 and 15 without. The listener may later replace the
        // alpha.
        if (item.imageUrl != null && !item.imageUrl.equals("")) {
            holder.image.setAlpha(0.9f);
            holder.titleText.setTextSize(12f);
        } else {
            holder.titleText.setTextSize(15f);
            holder.image.setAlpha(0.35f);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A category without subcategories opens the news list; one with subcategories
                // opens another category screen with the same title and id.
                if (!item.hasSubCategories) {
                    AppUtils.openVideoNewsList(context, catText, item.id);
                } else {
                    AppUtils.openVideoNewsCategories(context, catText, item.id);
                }
            }
        });
    }

    public final void bindVideoNewsItem(RecyclerView.ViewHolder viewHolder,
                                        int position) {
        // Items must be VideoNewsItem objects; the bind marks each item as a PRODUCT type on the
        // shared model object itself.
        final VideoNewsItem item = (VideoNewsItem) items.get(position);
        item.type = VideoNewsItem.ItemType.PRODUCT;

        VideoNewsHolder holder = (VideoNewsHolder) viewHolder;
        // A null title becomes an empty string, which is also the title passed to the detail
        // screen.
        final String itemTitle = item.title == null ? "" : item.title;

        holder.titleText.setText(itemTitle);

        // Source and summary are filled only when the item has detail; otherwise both labels keep
        // their previous text.
        if (item.detail != null) {
            // An item without a source leaves the source label as it is.
            String sourceName = item.source == null ? null : item.source.name;
            if (sourceName != null) {
                holder.sourceText.setText(sourceName);
            }
            String summary = item.summary;
            if (summary != null) {
                holder.summaryText.setText(summary);
            }
        }

        // A null image URL is loaded as an empty string, leaving the grey loading image in place.
        String posterUrl = item.imageUrl == null ? "" : item.imageUrl;

        ((RequestBuilder) Glide.with(context)
                .load(posterUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.image_loading_gray))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.timeoutOf(15000))
                .centerCrop())
                .into(holder.thumbImage);

        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The tap uses the first entry of categories; an item without categories opens
                // with no category id.
                AppUtils.openVideoNewsDetail(context, item.categories == null || item.categories.isEmpty() ? null : item.categories.get(0).id, null, itemTitle, item, null);
            }
        });
    }

    public final void bindVodItem(RecyclerView.ViewHolder viewHolder,
                                  int position) {
        // Items must be VideoNewsItem objects; like bindVideoNewsItem, this marks the item as a
        // PRODUCT type.
        final VideoNewsItem item = (VideoNewsItem) items.get(position);
        item.type = VideoNewsItem.ItemType.PRODUCT;

        VodHolder holder = (VodHolder) viewHolder;
        final String itemTitle = item.title == null ? "" : item.title;

        // The listener is attached before the labels are filled, so the row is tappable even if a
        // later step throws.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only the first tap while the flag is clear opens the detail screen and makes the
                // view unclickable; openVodDetail later re-enables the view and clears the flag.
                if (!clickBlocked) {
                    view.setClickable(false);
                    openVodDetail(item, itemTitle, holder, position, view);
                }

                // The flag is set after every tap, including taps ignored because it was already
                // set.
                clickBlocked = true;
            }
        });

        holder.titleText.setText(itemTitle);

        if (item.detail != null) {
            // The categories list is turned into text with ArrayList.toString, giving a form such
            // as "[News, Sport]", before AppUtils.formatList formats it.
            final ArrayList<String> categoriesSnapshot = item.detail.categories;
            if (categoriesSnapshot != null) {
                holder.categoriesText.setText(AppUtils.formatList(categoriesSnapshot.toString()));
            }
            // The description is set only when non-null; otherwise the label keeps its previous
            // text.
            String description = item.detail.description;
            if (description != null) {
                holder.descriptionText.setText(description);
            }
        }

        String posterUrl = item.imageUrl == null ? "" : item.imageUrl;

        // The poster keeps its own scaling, with no centre crop requested, and is the shared
        // element that openVodDetail animates.
        Glide.with(context)
                .load(posterUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.image_loading_gray))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.timeoutOf(15000))
                .into(holder.posterImage);
    }

    public final void bindVodCategoryItem(RecyclerView.ViewHolder viewHolder,
                                          int position) {
        // Items must be NewsItem objects shown as VOD categories on a coloured background.
        final NewsItem item = (NewsItem) items.get(position);
        final CategoryHolder holder = (CategoryHolder) viewHolder;

        String catText = item.title == null ? "" : item.title;

        holder.titleText.setText(catText);
        // The background colour depends on the row position and fresh random values, so it can
        // change on every rebind.
        applyRandomBackground(holder.backgroundView, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A leaf category opens the VOD list; otherwise the VOD subcategory screen opens.
                if (!item.hasSubCategories) {
                    AppUtils.openVodList(context, catText, item.id);
                } else {
                    AppUtils.openVodCategories(context, catText, item.id);
                }
            }
        });
    }

    public final void bindVodGridItem(RecyclerView.ViewHolder viewHolder,
                                      final int position) {
        // Items must be NewsItem objects shown as cells in a two-column grid.
        final NewsItem item = (NewsItem) items.get(position);
        final CategoryHolder holder = (CategoryHolder) viewHolder;

        String catText = item.title == null ? "" : item.title;

        //Force the first row to be highlighted at first time
        if (!firstItemShown && position == 0) {
            selectedPositions.put(position, true);
            firstItemShown = true;
        }
        DrawableCrossFadeFactory crossFadeFactory = new DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build();

        // Each cell is half the screen width minus 15 pixels wide and a 9:16 ratio of that half
        // width minus 5 high. With screenWidth 1080: width 540 - 15 = 525, height (int)(540 *
        // 0.5625) - 5 = 303 - 5 = 298. Integer division means a width of 1081 gives the same
        // result.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((screenWidth / 2) - 15, (int) ((screenWidth / 2) * 0.5625f) - 5);
        viewHolder.itemView.setLayoutParams(layoutParams);

        RequestBuilder baseRequest = (RequestBuilder) Glide.with(context)
                .load(item.imageUrl)
                .apply(new RequestOptions().centerCrop()
                        .placeholder(R.mipmap.image_loading));
        // A failed load shows the broken-image drawable; the listener then dims the image to 0.35.
        RequestBuilder request = ((RequestBuilder) baseRequest
                .error(R.mipmap.baseline_broken_image_black_48))
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeFactory));
        request.listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.image.setAlpha(0.35f);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.image.setAlpha(0.9f);
                        return false;
                    }
                }
        )
                .apply(RequestOptions.timeoutOf(15000))
                .into(holder.image);

        holder.titleText.setText(catText);
        // Both branches use text size 11; only the starting alpha differs, 0.9 with a URL and 0.2
        // without.
        if (item.imageUrl != null && !item.imageUrl.equals("")) {
            holder.image.setAlpha(0.9f);
            holder.titleText.setTextSize(11f);
        } else {
            holder.titleText.setTextSize(11f);
            holder.image.setAlpha(0.2f);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (!item.hasSubCategories) {
                    AppUtils.openVodList(context, catText, item.id);
                } else {
                    AppUtils.openVodCategories(context, catText, item.id);
                }
            }
        });
    }

    /**
     * Darkens the adapter's base tint more for later rows. Example: tintRed 220 and offset 6 give
     * offset/2 = 3, a step of 2 to 6 for a subtraction of 6 to 18, then another 0 to 14, so red
     * ends between 188 and 214.
     */
    public void applyRandomBackground(View view, int offset) {
        int red = tintRed;
        // Offsets 0 and 1 both give offset/2 = 0, so the first two rows differ only by this random
        // factor.
        int randomTintFactor = new Random().nextInt(15);
        red = red - ((new Random().nextInt(5) + 2) * (offset / 2)) - randomTintFactor;

        int green = tintGreen;
        randomTintFactor = new Random().nextInt(15);
        green = green - ((new Random().nextInt(5) + 2) * (offset / 2)) - randomTintFactor;

        int blue = tintBlue;
        randomTintFactor = new Random().nextInt(15);
        // Blue's step is 0 to 7, so unlike red and green it can stay undarkened by position.
        blue = blue - ((new Random().nextInt(8)) * (offset / 2)) - randomTintFactor;

        // Values below zero stay at zero; the modulo caps values at 255 or below.
        int clampedRed = Math.max(red, 0) % 256;
        int clampedGreen = Math.max(green, 0) % 256;
        int clampedBlue = Math.max(blue, 0) % 256;

        // Alpha 200 leaves the colour slightly see-through.
        view.setBackgroundColor(Color.argb(200, clampedRed, clampedGreen, clampedBlue));
    }


    public final void bindLiveCategory(RecyclerView.ViewHolder viewHolder,
                                       int position) {
        // Items must be NewsItem objects shown as live categories.
        final NewsItem item = (NewsItem) items.get(position);
        final CategoryHolder holder = (CategoryHolder) viewHolder;

        String catText = item.title == null ? "" : item.title;

        holder.titleText.setText(catText);
        applyRandomBackground(holder.backgroundView, position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A leaf category opens the live channel grid; otherwise it opens the live
                // subcategory screen.
                if (!item.hasSubCategories) {
                    AppUtils.openLiveChannelGrid(context, catText, item.id);
                } else {
                    AppUtils.openLiveCategories(context, catText, item.id);
                }
            }
        });
    }

    /**
     * Render item as channel in the EPG channel list
     */
    public void bindChannelEpg(RecyclerView.ViewHolder viewHolder, final int position) {
        //Force the first row to be highlighted at first time
        if (!firstItemShown && position == 0) {
            // Position 0 is selected on its first bind so a channel is highlighted before any tap.
            selectedPositions.put(position, true);
            firstItemShown = true;
        }

        // Items must be Channel objects; a null entry leaves the recycled row exactly as it was.
        final Channel channel = (Channel) items.get(position);
        if (channel != null) {
            final ChannelHolder holder = (ChannelHolder) viewHolder;
            // The container reflects the selection map, so rows a tap clears through
            // notifyDataSetChanged lose the highlight when rebound.
            holder.container.setSelected(selectedPositions.get(position, false));

            String channelName = channel.channelName == null ? "" : channel.channelName;
            holder.nameText.setText(channelName);

            // A null icon URL loads as an empty string and leaves the white placeholder.
            String iconUrl = channel.iconUrl != null ? channel.iconUrl : "";
            Glide.with(context)
                    .load(iconUrl)
                    .apply(((RequestOptions) new RequestOptions()
                            .centerCrop())
                            .placeholder(R.color.white))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.timeoutOf(15000))
                    .into(holder.logoImage);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row that is already selected does nothing; any other row calls
                    // onChannelSelected.
                    if (!selectedPositions.get(position)) {
                        onChannelSelected(context, channel, holder, position);
                    }
                }
            });
        }
    }

    /**
     * Render item as banner, the item is converted to a banner through its JSON form
     */
    public void bindBanner(RecyclerView.ViewHolder viewHolder, int position) {
        // The item goes through Gson to JSON and back into a BannerItem, so an item of any class
        // works as long as its JSON field names match BannerItem's; unmatched fields stay at their
        // defaults.
        String json = new Gson().toJson(items.get(position));
        final BannerItem banner = new Gson().fromJson(json, BannerItem.class);
        final BannerHolder holder = (BannerHolder) viewHolder;
        // The caption starts hidden on every bind; only the square-fixed load below shows it.
        holder.captionText.setVisibility(View.GONE);

        String imageUrl = banner.imageUrl == null ? "" : banner.imageUrl;
        // With an empty URL no request is made.
        if (!imageUrl.equals("")) {
            RequestBuilder requestBuilder;
            // The layout is chosen by the banner's own viewType from its JSON, not by the
            // adapter's viewType.
            if (banner.viewType != null && banner.viewType.equals(ViewType.TYPE_BANNER_SQUARE_FIXED)) {
                requestBuilder = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(imageUrl)
                        .placeholder(R.mipmap.image_loading_gray))
                        .error(R.mipmap.image_broken_gray))
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                holder.captionText.setText(banner.title);
                                holder.captionText.setVisibility(View.VISIBLE);
                                // The image height becomes its measured width minus the caption
                                // height, so image and caption together fill a square. For
                                // example, width 500 and a caption 60 high give 440.
                                int measuredWidth = holder.bannerImage.getMeasuredWidth();
                                holder.bannerImage.getLayoutParams().height = measuredWidth - holder.captionText.getLayoutParams().height;
                                holder.bannerImage.requestLayout();
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        });
                requestBuilder.apply(RequestOptions.timeoutOf(15000)).into(holder.bannerImage);
            } else {
                requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(imageUrl)
                        .placeholder(R.mipmap.image_loading_gray))
                        .error(R.mipmap.image_broken_gray))
                        .override(Integer.MIN_VALUE))
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.apply(RequestOptions.timeoutOf(15000)).into(holder.bannerImage);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Navigation is driven by the banner's link and title; any exception thrown is
                    // reported rather than crashing the tap.
                    AppUtils.handleNavigation(context, banner.link, banner.title);
                } catch (Exception exp) {
                    try {
                        AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, exp.getMessage(), 1000, AppContext.getClient());
                        AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", exp.getMessage());
                    } catch (Exception exHandled) {
                        //handled
                    }
                }
            }
        });
    }

    /**
     * Render item as live channel in grid mode
     */
    public void bindChannelGrid(RecyclerView.ViewHolder viewHolder, int position, ViewType type) {
        // Items must be Channel objects; a null entry leaves the row as recycled.
        final Channel channel = (Channel) items.get(position);
        if (channel != null) {
            ChannelHolder holder = (ChannelHolder) viewHolder;
            final String channelName = (channel.channelName == null ? "" : channel.channelName);
            holder.nameText.setText(channelName);

            // The program line is cleared when there is no current program or it has no title.
            if (channel.currentProgram != null) {
                holder.programText.setText(channel.currentProgram.title == null ? "" : channel.currentProgram.title);
            } else {
                holder.programText.setText("");
            }

            String iconUrl = channel.iconUrl != null ? channel.iconUrl : "";
            Glide.with(context)
                    .load(iconUrl)
                    .apply(((RequestOptions) new RequestOptions()
                            .centerCrop())
                            .placeholder(R.color.transparent))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.timeoutOf(15000))
                    .into(holder.logoImage);

            // The tap handler sits on the container view and opens the channel with the display
            // name.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    AppUtils.openChannel(context, channel, channelName, view);
                }
            });
        }
    }

    /**
     * Render item as live channel with program information
     */
    public void bindFavoriteChannel(RecyclerView.ViewHolder viewHolder,
                                    int position) {
        // Items must be Channel objects bound into a FavoriteChannelHolder.
        final Channel channel = (Channel) items.get(position);
        if (channel != null) {
            FavoriteChannelHolder holder = (FavoriteChannelHolder) viewHolder;
            final String channelName = (channel.channelName == null ? "" : channel.channelName);
            holder.nameText.setText(channelName);

            // The program line shows the current title only when both the program and its title
            // exist.
            if ((channel.currentProgram != null) && (channel.currentProgram.title != null)) {
                holder.programText.setText(channel.currentProgram.title);
            } else {
                holder.programText.setText("");
            }

            String iconUrl = channel.iconUrl == null ? "" : channel.iconUrl;
            Glide.with(context)
                    .load(iconUrl)
                    .apply(((RequestOptions) new RequestOptions()
                            .centerCrop())
                            .placeholder(R.color.white))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.timeoutOf(15000))
                    .into(holder.logoImage);

            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    AppUtils.openChannel(context, channel, channelName, view);
                }
            });

            // The remove button is made visible on every bind.
            holder.removeButton.setVisibility(View.VISIBLE);
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remote removal is sent only when the channel has an id.
                    if (channel.channelId != null) {
                        ContentRequests.removeChannelFavorite(context, channel.channelId, null);
                    }
                    // The row is removed locally whether or not the remote request was sent.
                    items.remove(position);
                    notifyItemRemoved(position);
                    // Rebinding the rows from the removed position on gives their click listeners
                    // the shifted positions, since each listener captured its position at bind
                    // time.
                    notifyItemRangeChanged(position, getItemCount());
                }
            });
        }
    }

    public void bindProgram(int position,
                            RecyclerView.ViewHolder viewHolder) {
        // Items must be ProgramItem objects; a null entry leaves the recycled row unchanged.
        final ProgramItem item = (ProgramItem) items.get(position);
        ProgramHolder holder = (ProgramHolder) viewHolder;
        if (item != null) {

            // Two lookup maps from ContentRequests: the first supplies the channel name and the
            // second the channel logo URL, both keyed by channelId.
            LinkedHashMap<String, String> cacheMap = ContentRequests.getCategoryMap(context);
            LinkedHashMap<String, String> imageMap = ContentRequests.getChannelList(context);

            String title = "";
            // With a missing or empty name map the channel label is set to an empty string.
            if (cacheMap != null && cacheMap.size() > 0) {
                title = ContentRequests.getMapValue(item.channelId, cacheMap);
            }

            holder.channelNameText.setText(title);

            // The logo is loaded only when both the program id and the channel id exist;
            // getMapValueOrNull may give a null URL, leaving the transparent placeholder.
            if (item.id != null && item.channelId != null) {
                String channelImage = ContentRequests.getMapValueOrNull(item.channelId, imageMap);
                Glide.with(context)
                        .load(channelImage)
                        .apply(((RequestOptions) new RequestOptions()
                                .centerCrop())
                                .placeholder(R.color.transparent))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.timeoutOf(15000))
                        .into(holder.channelLogo);
            }

            if (item.title != null) {
                holder.titleText.setText(item.title);
            }

            if (item.startTime != null) {
                // One start time feeds two labels: a date from formatDateFarsi and a time from
                // formatTehranTime.
                String programDate = AppUtils.formatDateFarsi(Long.parseLong(item.startTime));
                holder.dateText.setText(programDate);
                String playTime = AppUtils.formatTehranTime(Long.parseLong(item.startTime));
                holder.playTimeText.setText("زمان پخش: " + playTime);

                // duration is trimmed and parsed, so " 45 " shows as 45. A value of 0 or less gets
                // the less-than-a-minute text, and a null or non-numeric duration throws, caught
                // by onBindViewHolder.
                if (Integer.parseInt(item.duration.trim()) > 0) {
                    holder.durationText.setText("مدت زمان: " + item.duration + " دقیقه");
                } else {
                    holder.durationText.setText("مدت زمان: کمتر از یک دقیقه");
                }

                RelativeLayout container = holder.container;
                // The three status values "now", "past" and "future" each get their own pale
                // background; any other status leaves the container's current background.
                if (item.status.equals("now")) {
                    container.setBackgroundColor(Color.parseColor("#CCFFCC"));
                } else if (item.status.equals("past")) {
                    container.setBackgroundColor(Color.parseColor("#FFCCCC"));
                } else if (item.status.equals("future")) {
                    container.setBackgroundColor(Color.parseColor("#CCE5FF"));
                }
            }

            // The program image loads only for a non-empty URL; otherwise the view keeps what it
            // had.
            if (item.imageUrl != null && !item.imageUrl.equals("")) {
                Glide.with(context)
                        .load(item.imageUrl)
                        .apply(((RequestOptions) new RequestOptions()
                                .centerCrop())
                                .placeholder(R.color.silver))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(RequestOptions.timeoutOf(15000))
                        .into(holder.programImage);
            }

            //Open program detail
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The dialog receives the EPG activity type so it knows which screen opened
                    // it.
                    AppUtils.showFragmentDialog(context, item, EpgListAdapter.ActivityType.TYPE_ACTICTY_EPG);
                }
            });

        }
    }

    // Show the programs of the selected channel and mark it as the only selected row
    public void onChannelSelected(Context context, Channel channel, final ChannelHolder holder, int position) {
        // The context must be an ActivityEPGPrograms, or the cast throws; the chosen channel is
        // stored on it before its programs are refreshed.
        ActivityEPGPrograms activityProgramEPG = (ActivityEPGPrograms) context;
        activityProgramEPG.selectedChannel = channel;
        activityProgramEPG.refreshPrograms();

        // Clearing before marking leaves exactly one selected position in this adapter.
        selectedPositions.clear();
        selectedPositions.put(position, true);

        ((EpgListAdapter) activityProgramEPG.programsAdapter)
                .selectedPositions.clear();

        // A full refresh rebinds every row so the old highlight goes and the new one shows.
        notifyDataSetChanged();
    }

    public void applyRandomColorFilter(ImageView imageView, int offset) {
        // Each channel is drawn from 10 to 229 and the colour is fully opaque; every call uses new
        // random values.
        imageView.setColorFilter(Color.argb(255, new Random().nextInt(220) + 10
                , new Random().nextInt(220) + 10
                , new Random().nextInt(220) + 10));
    }

    public void openVodDetail(final VideoNewsItem item, final String itemTitle, VodHolder holder, int position, View view) {
        // The detail screen receives the item under BUNDLE_OBJECT, which needs VideoNewsItem to be
        // Serializable, and the toolbar title under BUNDLE_TOOLBAR_TITLE.
        Intent intent = new Intent(context, ActivityDetailVOD.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_OBJECT", item);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", itemTitle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name is made unique per row, for example "poster_transition3", and
            // the same string goes under TRANSITION so the opened screen has the name of the
            // shared element.
            holder.posterImage.setTransitionName("poster_transition" + position);

            // The scene transition needs the context to be an Activity and animates the poster
            // into the new screen.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.posterImage, holder.posterImage.getTransitionName());
            bundle.putString("TRANSITION", "poster_transition" + position);

            intent.putExtras(bundle);
            context.startActivity(intent, options.toBundle());
        } else {
            // Before API level 21 the screen opens without a shared element transition.
            intent.putExtras(bundle);
            context.startActivity(intent);
        }

        //add delay to prevent twice opening
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
                clickBlocked = false;
            }
        }, 1000);
    }

    /**
     * This keeps a reference to the full list. It must run before filtering, because
     * performFiltering reads allItems and publishResults swaps items for the filtered copy.
     */
    public void backupItems() {
        // Only the reference is copied, so allItems and items are the same list until a filter
        // result replaces items.
        allItems = items;
    }

    public void restoreItems() {
        // Until backupItems has run, allItems is null and this sets items to null.
        items = allItems;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The int viewType argument is not consulted; every holder follows the adapter-wide
        // viewType field.
        try {
            switch (this.viewType) {
                // Live TV and live radio grids share one layout and holder.
                case TYPE_LIVE_TV_GRID:
                case TYPE_LIVE_RADIO_GRID: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel, null);
                    return new ChannelHolder(view, context);
                }
                // Live categories and VOD categories both inflate row_category with a
                // CategoryHolder.
                case TYPE_LIVE_CATEGORY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, null);
                    return new CategoryHolder(view, context);
                }
                case TYPE_CHANNELS_EPG_HORIZONTAL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_epg, null);
                    return new ChannelHolder(view, context);
                }
                case TYPE_PROGRAM: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_program_vertical, null);
                    return new ProgramHolder(view, context);
                }
                case TYPE_REMINDER_VERTICAL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reminder_vertical, null);
                    return new ReminderHolder(view, context);
                }
                case TYPE_PLAYING_PROGRAM_VERTICAL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_with_program_vertical, null);
                    return new PlayingProgramHolder(view, context);
                }
                // The horizontal playing-program row differs from the vertical one only in layout;
                // both use PlayingProgramHolder.
                case TYPE_PLAYING_PROGRAM_HORIZONTAL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_with_program_horizontal, null);
                    return new PlayingProgramHolder(view, context);
                }
                case TYPE_PLAYING_PROGRAM_HORIZONTAL_NEWS: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_with_program_horizontal, null);
                    return new NewsHorizontalHolder(view, context, this.title, callType);
                }
                case TYPE_PLAYING_PROGRAM_HORIZONTAL_STORY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_news_with_program_horizontal_story, null);
                    return new NewsStoryHolder(view, context, this.title, callType);
                }
                case TYPE_DEVICE_SESSION: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_session_vertical, null);
                    return new DeviceSessionHolder(view, context);
                }
                case TYPE_HALF_BANNER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_half_banner, null);
                    return new BannerHolder(view, context);
                }
                case TYPE_HALF_BANNER_THIN: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_half_banner_thin, null);
                    return new BannerHolder(view, context);
                }
                case TYPE_SQUARE_BANNER: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_square_banner, null);
                    return new BannerHolder(view, context);
                }
                case TYPE_VOD: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_vod, null);
                    return new VodHolder(view, context);
                }
                case TYPE_VIDEO_NEWS: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video_news, null);
                    return new VideoNewsHolder(view, context);
                }
                case TYPE_VIDEO_NEWS_CATEGORY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_video_news, null);
                    return new CategoryHolder(view, context);
                }
                case TYPE_VOD_CATEGORY: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category, null);
                    return new CategoryHolder(view, context);
                }
                case TYPE_VOD_GRID: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_category_grid, null);
                    return new CategoryHolder(view, context);
                }
                case TYPE_FAVORITE_CHANNEL_HORIZONTAL: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_channel_favorite, null);
                    return new FavoriteChannelHolder(view, context);
                }
                // Any viewType without its own case gets the empty row_none layout.
                default: {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_none, null);
                    return new DefaultHolder(view, context);
                }
            }
        } catch (Exception exp) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_none, null);
            try {
                AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, exp.getMessage(), 1000, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", exp.getMessage());
            } catch (Exception exHandled) {
                //exception handled
            }
            return new DefaultHolder(view, context);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // Each case must pair with the holder made in onCreateViewHolder, because the bind
            // methods cast the holder to that class.
            switch (this.viewType) {
                case TYPE_LIVE_TV_GRID:
                case TYPE_LIVE_RADIO_GRID:
                    bindChannelGrid(viewHolder, position, this.viewType);
                    break;
                case TYPE_PROGRAM:
                    bindProgram(position, viewHolder);
                    break;
                case TYPE_LIVE_CATEGORY:
                    bindLiveCategory(viewHolder, position);
                    break;
                case TYPE_CHANNELS_EPG_HORIZONTAL:
                    bindChannelEpg(viewHolder, position);
                    break;
                case TYPE_REMINDER_VERTICAL:
                    bindReminder(viewHolder, position);
                    break;
                // The vertical and horizontal playing-program types share one bind method.
                case TYPE_PLAYING_PROGRAM_VERTICAL:
                case TYPE_PLAYING_PROGRAM_HORIZONTAL:
                    bindPlayingProgramVertical(position, viewHolder);
                    break;
                case TYPE_PLAYING_PROGRAM_HORIZONTAL_NEWS:
                    bindNewsHorizontal(position, viewHolder);
                    break;
                case TYPE_PLAYING_PROGRAM_HORIZONTAL_STORY:
                    bindNewsStory(position, viewHolder);
                    break;
                case TYPE_DEVICE_SESSION:
                    bindDeviceSession(viewHolder, position);
                    break;
                case TYPE_HALF_BANNER:
                case TYPE_HALF_BANNER_THIN:
                case TYPE_SQUARE_BANNER:
                    bindBanner(viewHolder, position);
                    break;
                case TYPE_FAVORITE_CHANNEL_HORIZONTAL:
                    bindFavoriteChannel(viewHolder, position);
                    break;
                case TYPE_VOD:
                    bindVodItem(viewHolder, position);
                    break;
                case TYPE_VIDEO_NEWS:
                    bindVideoNewsItem(viewHolder, position);
                    break;
                case TYPE_VIDEO_NEWS_CATEGORY:
                    bindVideoNewsCategoryItem(viewHolder, position);
                    break;
                case TYPE_VOD_CATEGORY:
                    bindVodCategoryItem(viewHolder, position);
                    break;
                case TYPE_VOD_GRID:
                    bindVodGridItem(viewHolder, position);
                    break;
                // Types without a bind leave the row_none holder untouched.
                default:
                    break;
            }

        } catch (Exception exp) {
            try {
                AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, exp.getMessage(), 1000, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", exp.getMessage());
            } catch (Exception exHandled) {
                //handled
            }
        }
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    /**
     * Keeps only ProgramItem entries whose status equals the constraint, reading from allItems and
     * writing the result into items.
     */
    public class ItemFilter extends Filter {
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            // Android's Filter runs this on a worker thread and publishResults on the UI thread. A
            // null constraint makes this call throw.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // The source is the backup list, so backupItems must have run or size() throws on
            // null.
            final ArrayList<?> list = allItems;

            int count = list.size();
            final ArrayList<ProgramItem> newList = new ArrayList<ProgramItem>(count);

            for (int i = 0; i < count; i++) {
                // Every entry in allItems must be a ProgramItem, or the cast throws.
                ProgramItem program = (ProgramItem) list.get(i);
                // Only the constraint is lowercased: "NOW" becomes "now" and matches a status of
                // "now", but a status of "Now" never matches.
                if (program.status.equals(filterString)) {
                    newList.add(program);
                }
            }
            results.values = newList;
            results.count = newList.size();

            return results;
        }

        @Override public void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // The published list replaces items; the full list stays in allItems for
            // restoreItems.
            items = (ArrayList) results.values;
            // The whole list is redrawn because the filtered list can differ from the previous one
            // anywhere.
            notifyDataSetChanged();
        }
    }
}
