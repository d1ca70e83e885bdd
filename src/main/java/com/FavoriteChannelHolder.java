/*
 * Looks up the views of one favourite-channel row: name, programme, logo, a play button, a remove
 * button and a drag handle.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one favourite channel, with play, remove and a drag handle.
 */
public class FavoriteChannelHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView programText;
    public ImageView logoImage;
    public View playButton;
    public View removeButton;
    /**
     * sort_iv. ItemTouchCallback turns off long-press dragging, so a drag has to be started from
     * this handle through ItemTouchHelper.startDrag.
     */
    public View dragHandle;

    public FavoriteChannelHolder(View view, Context context) {
        super(view);
        nameText = (TextView) view.findViewById(R.id.channel_name);
        programText = (TextView) view.findViewById(R.id.channel_program_title);
        logoImage = (ImageView) view.findViewById(R.id.channel_image_view);
        playButton = view.findViewById(R.id.play_tv);
        removeButton = view.findViewById(R.id.btn_fav);
        dragHandle = view.findViewById(R.id.sort_iv);
    }
}
