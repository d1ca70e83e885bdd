/*
 * Toggles whether the activity's current category is a favorite when its icon is tapped. A probe
 * NewsItem carrying only the category id is looked up in the shared favoriteCategories list held
 * by VideoNewsDetailActivity. ContentRequests is then asked to remove or add that category, and is
 * given the detail view's progress_view and the icon to update.
 */
package com;

import android.view.View;
import android.widget.ImageView;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * The category id comes from the row listener's activity when the tap happens, not when the
 * listener is built, so the listener acts on whatever category the activity holds at that moment.
 */
public class CategoryFavoriteClickListener implements View.OnClickListener {
    public final VideoNewsRowClickListener rowListener;

    public final ImageView favoriteIcon;
    public final VideoNewsItem newsItem;

    public CategoryFavoriteClickListener(VideoNewsRowClickListener rowListener, ImageView favoriteIcon, VideoNewsItem newsItem) {
        this.rowListener = rowListener;
        this.favoriteIcon = favoriteIcon;
        this.newsItem = newsItem;
    }

    @Override
    public void onClick(View v) {
        {

            NewsItem categoryItem = new NewsItem();
            // Only the id is filled in, so the contains() test below matches by whatever equality
            // NewsItem defines on such a bare object.
            categoryItem.id = rowListener.activity.catId;

            boolean contains = VideoNewsDetailActivity.favoriteCategories.categories.contains(categoryItem);
            if (contains) {

                // Passes the probe for the activity's category, the entry contains() tested.
                ContentRequests.removeNewsFavorite(
                        rowListener.adapter.context,
                        rowListener.activity.catId,
                        (ProgressView) rowListener.adapter.detailView.findViewById(R.id.progress_view),
                        favoriteIcon,
                        VideoNewsDetailActivity.favoriteCategories.categories,
                        categoryItem);
            } else {
                // The add path gets the same context, id, progress view, icon, list and probe as
                // the remove path; only the ContentRequests call differs.
                ContentRequests.addNewsFavorite(
                        rowListener.adapter.context,
                        rowListener.activity.catId,
                        (ProgressView) rowListener.adapter.detailView.findViewById(R.id.progress_view),
                        favoriteIcon,
                        VideoNewsDetailActivity.favoriteCategories.categories,
                        categoryItem);
            }

        }
    }
}
