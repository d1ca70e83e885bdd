/*
 * Binds VideoNewsItem rows for the list in ActivityDetailVideoNewsChild and gives each row a
 * VideoNewsRowClickListener for its position. The highlight comes from the activity's selectedItem
 * first and from selectedPositions second. The adapter also holds state that the click listeners
 * share: the detail view they fill, the fallback source name used for logging, and shareText,
 * which passes between the two share classes.
 */
package com;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailVideoNewsChild;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoNewsAdapter extends BaseRecyclerAdapter implements Serializable {
    /**
     * The row click listener clears this and sets a single position; each bind reads it. Its keys
     * are adapter positions, so they do not follow the items if the list changes.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    /**
     * Resolved once in the constructor. Its resourceId is the theme's selectable background, which
     * is used for rows that are not highlighted.
     */
    public TypedValue outValue = new TypedValue();

    /**
     * This may be null, in which case the row listener skips all filling of the detail view.
     */
    public View detailView = null;

    public String sourceName = "";
    /**
     * ShareClickListener writes this, and ShareImageRequestListener reads it once the image load
     * returns.
     */
    public String shareText = "";

    public enum ActivityType {
        TYPE_ACTICTY_DETAIL_CHANNEL,
        TYPE_ACTICTY_EPG
    }

    public VideoNewsAdapter(Context context, ArrayList<?> items, ActivityType type, View detailView, String subCategory) {
        super(context, items);

        // Passing true resolves references, so resourceId holds a drawable id that
        // setBackgroundResource can use.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);

        this.detailView = detailView;
        this.sourceName = subCategory;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // The row is inflated with no parent, so layout parameters from the root of the row XML
        // are not applied against the RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_video_news, null);
        viewHolder = new NewsViewHolder(view, context);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is cast to VideoNewsItem and the context to ActivityDetailVideoNewsChild; any
        // other type throws ClassCastException.
        final VideoNewsItem newsItem = (VideoNewsItem) items.get(position);

        final ActivityDetailVideoNewsChild activity = (ActivityDetailVideoNewsChild) context;

        // Binding overwrites the type of the shared list entry with PRODUCT.
        newsItem.type = VideoNewsItem.ItemType.PRODUCT;

        final NewsViewHolder newsHolder = (NewsViewHolder) holder;

        // Highlight the selected item
        newsHolder.rowView.setSelected(selectedPositions.get(position, false));

        // A match with the activity's selected item takes priority over selectedPositions and also
        // publishes this position to BaseVideoActivity.
        if (newsItem.equals(activity.selectedItem)) {
            newsHolder.rowView.setBackgroundResource(R.drawable.gradient_bg_gray);
            // The index is published on bind as well, so binding the matching row again, for
            // example after scrolling, sets selectedIndex to its current position.
            BaseVideoActivity.selectedIndex = position;
        } else {
            if (newsHolder.rowView.isSelected()) newsHolder.rowView.setBackgroundResource(R.drawable.gradient_bg_gray);
            else newsHolder.rowView.setBackgroundResource(this.outValue.resourceId);
        }

        // A null title, and the null date and source name below, all show as empty text.
        String title = newsItem.title != null ? newsItem.title : "";

        newsHolder.titleText.setText(title);

        if (newsItem.date != null) newsHolder.dateText.setText(newsItem.date);
        else newsHolder.dateText.setText("");

        if (newsItem.source != null && newsItem.source.name != null) {
            newsHolder.sourceText.setText(newsItem.source.name);
        } else {
            newsHolder.sourceText.setText("");
        }

        try {
            // The thumbnail loads through Glide with a placeholder while loading, the broken image
            // on error, and a 15000 ms timeout. A null URL or a thrown exception sets the broken
            // image directly.
            if (newsItem.imageUrl != null) {
                Glide
                        .with(context)
                        .load(newsItem.imageUrl)
                        .centerCrop()
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.image_loading_gray)
                                .error(R.mipmap.image_broken_gray))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.timeoutOf(15000))
                        .into(newsHolder.imageView);
            } else {
                newsHolder.imageView.setImageResource(R.mipmap.image_broken_gray);
            }
        } catch (Exception e) {
            newsHolder.imageView.setImageResource(R.mipmap.image_broken_gray);
        }

        // Items with an image but no streams get the camera icon. All others, including those with
        // a null image URL, get the slideshow icon.
        if (newsItem.imageUrl != null && (newsItem.sourceInfo == null || newsItem.sourceInfo.streams == null)) {
            newsHolder.typeIcon.setImageResource(R.mipmap.baseline_photo_camera_black_24);
        } else {
            newsHolder.typeIcon.setImageResource(R.mipmap.baseline_slideshow_black_24);
        }

        // A new listener is built on each bind and captures this position and holder; it looks the
        // item up again by that position when tapped.
        newsHolder.rowView.setOnClickListener(new VideoNewsRowClickListener(this, position, activity, holder));
    }
}
