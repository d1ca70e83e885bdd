/*
 * Binds ProgramItem rows of a program guide into RecyclerView rows and tracks one highlighted row.
 * Each row shows a title, duration and start time, plus an action icon chosen by the item's
 * status. A tap sets a reminder, plays the program or opens a detail dialog, depending on the
 * status and on activityType. selectedPositions is shared by binding and click handling: a click
 * replaces it with the clicked position and rebinds every row.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;

import java.io.Serializable;
import java.util.ArrayList;

public class EpgListAdapter extends BaseListAdapter implements Serializable {
    /**
     * Resolved once in the constructor to the theme's selectableItemBackground; its resourceId is
     * the background for unselected rows.
     */
    public TypedValue typedValue = new TypedValue();

    public enum ActivityType {
        TYPE_ACTICTY_DETAIL_CHANNEL, TYPE_ACTICTY_EPG;
    }

    public ActivityType activityType = null;

    public EpgListAdapter(Context context, ArrayList<?> items, ActivityType activityType) {
        super(context, items);

        // Passing true resolves references, so resourceId holds an id that setBackgroundResource
        // accepts.
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

        this.activityType = activityType;
    }

    /**
     * Holds at most one true entry, because each click clears it before putting.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_detail_channel_epg, null);

        return new EpgViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Every item must be a ProgramItem, or this cast fails.
        final ProgramItem item = (ProgramItem) items.get(position);

        final EpgViewHolder viewHolderDetail = (EpgViewHolder) holder;

        viewHolderDetail.itemLayout.setSelected(selectedPositions.get(position, false));

        viewHolderDetail.titleText.setText(item.title != null ? item.title : "عنوان برنامه");
        // A missing duration shows a placeholder, and otherwise the minutes suffix is appended.
        // The next line reads this text back and replaces it with a fixed short text when the
        // duration is exactly "0".
        viewHolderDetail.durationText.setText(item.duration != null ? item.duration + " دقیقه" : "مدت برنامه");
        viewHolderDetail.durationText.setText("0".equals(item.duration) ? "چند ثانیه" : viewHolderDetail.durationText.getText().toString());

        // Selected rows get the gray gradient. A "now" row turns orange only when it is not
        // selected, so selection wins.
        viewHolderDetail.itemLayout.setBackgroundResource(viewHolderDetail.itemLayout.isSelected() ? R.drawable.gradient_bg_gray : typedValue.resourceId);

        viewHolderDetail.actionIcon.setVisibility(View.VISIBLE);

        if (item.status.equalsIgnoreCase("past")) {
            viewHolderDetail.actionIcon.setImageResource(R.mipmap.ic_play_vod);
        } else if (item.status.equalsIgnoreCase("now")) {
            viewHolderDetail.actionIcon.setImageResource(R.mipmap.ic_playing_epg);
            if (!viewHolderDetail.itemLayout.isSelected()) {
                viewHolderDetail.itemLayout.setBackgroundResource(R.drawable.gradient_bg_orange);
            }
        } else if (item.status.equalsIgnoreCase("future")) {
            viewHolderDetail.actionIcon.setImageResource(R.mipmap.ic_reminder);
        }

        viewHolderDetail.actionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the channel-detail screen, future programs add a reminder, and other programs
                // play and become the selected row. On any other screen the program plays with the
                // flag false and the selection stays unchanged.
                if (activityType.equals(ActivityType.TYPE_ACTICTY_DETAIL_CHANNEL)) {
                    if (item.status.equalsIgnoreCase("future")) {
                        ProgressView progressView = ((Activity) context).findViewById(R.id.progress_view);
                        ContentRequests.addEpgReminder(context, item.id, progressView);
                    } else {
                        AppUtils.playProgram(context, item, true);

                        selectedPositions.clear();
                        // This position was captured at bind time. notifyDataSetChanged rebinds
                        // all rows, so every listener gets a fresh position.
                        selectedPositions.put(position, true);
                        notifyDataSetChanged();
                    }
                } else {
                    AppUtils.playProgram(context, item, false);
                }
            }
        });

        String time = null;

        // startTime is parsed as a long, so a non-numeric value throws NumberFormatException
        // during binding.
        String startTime = item.startTime != null ? AppUtils.formatTehranTime(Long.parseLong(item.startTime)) : "";
        String startDate = item.startTime != null ? AppUtils.formatDateFarsi(Long.parseLong(item.startTime)) : "";

        if (!startTime.equals("")) {
            if (!startDate.equals("")) {
                time = "زمان شروع در ساعت: " + startTime + " - حدود " + startDate;
            } else {
                time = "زمان شروع در ساعت: " + startTime;
            }

            viewHolderDetail.timeText.setText(time);
        } else {
            viewHolderDetail.timeText.setText("");
        }

        viewHolderDetail.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedPositions.clear();
                selectedPositions.put(position, true);
                notifyDataSetChanged();

                AppUtils.showFragmentDialog(context, item, activityType);
            }
        });
    }
}
