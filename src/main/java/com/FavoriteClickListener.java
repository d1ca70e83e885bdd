/*
 * Toggles the tapped news item in the shared favoriteNews list kept by VideoNewsDetailActivity.
 * Membership is decided by contains() on that list. ContentRequests then removes or adds the item
 * by its id, given the detail view's progress_view and the favorite icon to update.
 */
package com;

import android.view.View;
import android.widget.ImageView;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

public class FavoriteClickListener implements View.OnClickListener {
    public final VideoNewsRowClickListener rowListener;

    public final VideoNewsItem newsItem;
    public final ImageView favoriteIcon;

    public FavoriteClickListener(VideoNewsRowClickListener rowListener, VideoNewsItem newsItem, ImageView favoriteIcon) {
        this.rowListener = rowListener;
        this.newsItem = newsItem;
        this.favoriteIcon = favoriteIcon;
    }

    @Override
    public void onClick(View v) {
        {
            // The stored item itself is the probe, and the check runs on each tap. The branch
            // therefore follows the list as it stands then: once the list holds the item, the next
            // tap takes the remove path.
            boolean contains = VideoNewsDetailActivity.favoriteNews.items.contains(newsItem);
            if (contains) {
                ContentRequests.removeVideoNewsFavorite(
                        rowListener.adapter.context,
                        newsItem.id,
                        (ProgressView) rowListener.adapter.detailView.findViewById(R.id.progress_view),
                        favoriteIcon,
                        VideoNewsDetailActivity.favoriteNews.items,
                        newsItem);
            } else {
                ContentRequests.addVideoNewsFavorite(
                        rowListener.adapter.context,
                        newsItem.id,
                        (ProgressView) rowListener.adapter.detailView.findViewById(R.id.progress_view),
                        favoriteIcon,
                        VideoNewsDetailActivity.favoriteNews.items,
                        newsItem);
            }
        }
    }
}
