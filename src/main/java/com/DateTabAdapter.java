/*
 * Binds DateItem labels into the guide's day strip and marks one tab selected. A tap writes the
 * day's date into the hosting ActivityEPGPrograms and asks it to reload. That means the adapter
 * works only inside that activity. selectedPosition is the single state the rows share.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityEPGPrograms;

import java.util.ArrayList;

/**
 * The day tabs of the programme guide. A tap selects the day and reloads the guide's programmes.
 */
public class DateTabAdapter extends RecyclerView.Adapter<DateTabAdapter.DateHolder> {
    public Context context;
    public ArrayList<Object> items;
    /**
     * Starts on AppConstants.defaultDateIndex, so the tab at that index is marked before any tap.
     */
    public int selectedPosition = AppConstants.defaultDateIndex;

    public DateTabAdapter(Context context, ArrayList<Object> items, NavigationTypes.FilterType filterType) {
        this.context = context;
        this.items = items;
    }

    /**
     * Opens the programme guide under the given title.
     */
    public static void openEpg(Context context, String title, PlayRequest playRequest) {
        // Puts the title under BUNDLE_TOOLBAR_TITLE, the extra the guide screen reads for its
        // toolbar.
        Intent intent = new Intent(context, ActivityEPGPrograms.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public DateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_epg_tag, parent, false);
        return new DateHolder(view);
    }

    @Override
    public void onBindViewHolder(final DateHolder holder, int position) {
        final DateItem item = (DateItem) items.get(position);
        holder.dateText.setText(item.label);
        holder.dateText.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position when the tap happens rather than the bound position,
                // which may be out of date once rows move.
                selectedPosition = holder.getAdapterPosition();
                // Rebinds every tab, so the tab that was selected before loses its marking.
                notifyDataSetChanged();
                // The context must be an ActivityEPGPrograms, or this cast throws. The date is set
                // before refreshPrograms so the reload uses it.
                ActivityEPGPrograms activity = (ActivityEPGPrograms) context;
                activity.selectedDate = item.date;
                activity.refreshPrograms();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DateHolder extends RecyclerView.ViewHolder {
        public TextView dateText;

        public DateHolder(View view) {
            super(view);
            dateText = (TextView) view.findViewById(R.id.row_epg_tag_date);
        }
    }
}
