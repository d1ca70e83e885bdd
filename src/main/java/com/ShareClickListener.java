/*
 * Builds plain share text for an item and stores it on the adapter. It then loads the item's image
 * as a bitmap, so that ShareImageRequestListener can share the text with the image or without it.
 */
package com;

import com.bumptech.glide.Glide;
import android.app.Activity;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final VideoNewsRowClickListener rowListener;
    public final VideoNewsItem newsItem;

    public ShareClickListener(VideoNewsRowClickListener rowListener, VideoNewsItem newsItem) {
        this.rowListener = rowListener;
        this.newsItem = newsItem;
    }

    @Override
    public void onClick(View v) {
        {
            // The fixed toast is shown before any work, because the share itself only starts
            // later, in the Glide callback.
            ToastUtils.show((Activity) rowListener.adapter.context,
                    "\u062f\u0631\u062d\u0627\u0644 \u0622\u0645\u0627\u062f\u0647 \u0633\u0627\u0632\u06cc...");

            String desc;
            // The text is the title, a blank line, then the link BASE_SHARE_URL/catId/id, followed
            // by the description only when there is one. For example, title "T", catId 7 and id 42
            // give "T\n\n" + base + "/7/42".
            if (newsItem.detail != null && newsItem.detail.description != null)
                desc =
                        newsItem.title + "\n\n" +
                                AppConstants.BASE_SHARE_URL + "/" + rowListener.activity.catId + "/" + newsItem.id + "\n\n" +
                                newsItem.detail.description;
            else
                desc =
                        newsItem.title + "\n\n" +
                                AppConstants.BASE_SHARE_URL + "/" + rowListener.activity.catId + "/" + newsItem.id;
            // Anchors are replaced by their href before the other tags are stripped, so <a
            // href="u">x</a> leaves "u", not "x".
            desc = desc.replaceAll("<a\\s[^>]*href=\\\"([^\\\"]*)\\\"[^>]*>(.*?)<\\/a>", "$1"); //replace anchor tag
            desc = desc.replaceAll("<[^>]*>", ""); //replace all other tags
            desc = desc.replace("&nbsp;", " ");
            desc = desc.replace("&amp;", "&");
            // Runs after &nbsp; and &amp; are replaced and drops any other entity, so "a&lt;b"
            // becomes "ab".
            desc = desc.replaceAll("&#?[a-zA-Z0-9]+;", "");

            // The text is kept on the adapter rather than passed along, so both callbacks of
            // ShareImageRequestListener can read it; a later share tap overwrites it.
            rowListener.adapter.shareText = desc;

            Glide
                    .with(rowListener.adapter.context)
                    .asBitmap()
                    .load(newsItem.imageUrl)
                    .listener(new ShareImageRequestListener(this))
                    .submit();
        }
    }
}
