package com;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

public class ReadMoreCloseClickListener implements View.OnClickListener {
    public final ReadMoreClickListener readMoreListener;
    public final Dialog dialog;

    public ReadMoreCloseClickListener(ReadMoreClickListener readMoreListener, Dialog dialog) {
        this.readMoreListener = readMoreListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        {
            dialog.dismiss();

            // Stream items play on. Other items perform a click on root_epg in the originating
            // row's item view.
            if (readMoreListener.newsItem.sourceInfo.streams != null) {
                BaseVideoActivity.player.setPlayWhenReady(true);
            } else {
                // The row's current holder: the one captured at bind may show another row by now.
                RecyclerView.ViewHolder rowHolder = readMoreListener.rowListener.activity.recyclerView.findViewHolderForAdapterPosition(readMoreListener.rowListener.position);
                if (rowHolder != null) rowHolder.itemView.findViewById(R.id.root_epg).performClick();
            }
        }
    }
}
