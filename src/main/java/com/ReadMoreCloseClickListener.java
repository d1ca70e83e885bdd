package com;

import android.app.Dialog;
import android.view.View;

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

            // Stream items get their controls back. Other items perform a click on root_epg in the
            // originating row's item view.
            if (readMoreListener.newsItem.sourceInfo.streams != null) {
                PlayerState.playerController.setControlsVisible(true);
            } else {
                readMoreListener.rowListener.holder.itemView.findViewById(R.id.root_epg).performClick();
            }
        }
    }
}
