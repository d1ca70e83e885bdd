/*
 * Holds the views of one horizontal news row. They are looked up once in the constructor, so the
 * adapter binds data without calling findViewById again. The holder also carries the row's newsId
 * and callType, so the adapter can read them back from the holder.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ListTypes.CallType;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one video news item in a horizontal list. newsId is the row's category id, which the
 * adapter passes as its title.
 */
public class NewsHorizontalHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView summaryText;
    public TextView sourceText;
    public View playIcon;
    public View progressView;
    public ImageView thumbImage;
    public ImageView sourceLogo;
    public String newsId;
    public CallType callType;

    public NewsHorizontalHolder(View view, Context context, String newsId, CallType callType) {
        super(view);
        this.newsId = newsId;
        this.callType = callType;
        // Each lookup returns null when the inflated layout lacks that id, and the field then
        // stays null. The layout passed in must be the one that holds news_title, description and
        // the other ids used here.
        titleText = (TextView) view.findViewById(R.id.news_title);
        summaryText = (TextView) view.findViewById(R.id.description);
        sourceText = (TextView) view.findViewById(R.id.news_source);
        playIcon = view.findViewById(R.id.iv_play_icon);
        progressView = view.findViewById(R.id.progress_circular);
        thumbImage = (ImageView) view.findViewById(R.id.news_image_view);
        sourceLogo = (ImageView) view.findViewById(R.id.source_imageview);
    }
}
