/*
 * Binds each ReviewItem's text into an inflated row_vod_review layout. The adapter keeps the
 * caller's list itself, so changes to that list show after a notify call.
 */
package com;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

import java.util.ArrayList;

/**
 * Shows the review texts of the VOD detail screen, one row each.
 */
public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {

    public Activity activity;
    public ArrayList<ReviewItem> items;

    public ReviewAdapter(Activity activity, ArrayList<ReviewItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the right layout params,
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_vod_review, parent, false);
        return new ReviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        holder.reviewText.setText(items.get(position).text);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Static nested, so it holds no reference to the adapter. It caches the single text view of a
     * row.
     */
    public static class ReviewHolder extends RecyclerView.ViewHolder {
        public TextView reviewText;

        public ReviewHolder(View view) {
            super(view);
            reviewText = (TextView) view.findViewById(R.id.vod_media_review);
        }
    }
}
