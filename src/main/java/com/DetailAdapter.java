/*
 * Binds each DetailItem to one row, showing the label in title_key and the value in
 * description_value.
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
 * Shows the label/value rows of the VOD detail screen.
 */
public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailHolder> {

    public Activity activity;
    public ArrayList<DetailItem> items;

    public DetailAdapter(Activity activity, ArrayList<DetailItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public DetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attach=false gives the row the parent's layout params; RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_vod_detail, parent, false);
        return new DetailHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailHolder holder, int position) {
        // The adapter keeps a reference to the caller's list, so after changing that list the
        // caller must notify the adapter.
        DetailItem item = items.get(position);
        holder.labelText.setText(item.label);
        holder.valueText.setText(item.value);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DetailHolder extends RecyclerView.ViewHolder {
        public TextView labelText, valueText;

        public DetailHolder(View view) {
            super(view);
            // The label goes in title_key and the value in description_value. Those ids must exist
            // in row_vod_detail, or the lookups return null.
            labelText = (TextView) view.findViewById(R.id.title_key);
            valueText = (TextView) view.findViewById(R.id.description_value);
        }
    }
}
