/*
 * Holds the views of one story tile, found once when the holder is built, plus the row's newsId
 * for the adapter to read back. The layout must contain the story_imageview and image ids, or
 * those fields stay null.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ListTypes.CallType;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Round story tile of one video news item. newsId is the row's category id, which the adapter
 * passes as its title.
 */
public class NewsStoryHolder extends RecyclerView.ViewHolder {
    public View playIcon;
    public View progressView;
    public ImageView thumbImage;
    public ImageView frameImage;
    public String newsId;

    public NewsStoryHolder(View view, Context context, String newsId, CallType callType) {
        super(view);
        this.newsId = newsId;
        playIcon = view.findViewById(R.id.iv_play_icon);
        progressView = view.findViewById(R.id.progress_circular);
        thumbImage = (ImageView) view.findViewById(R.id.story_imageview);
        frameImage = (ImageView) view.findViewById(R.id.image);
    }
}
