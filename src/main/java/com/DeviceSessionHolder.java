/*
 * Looks up the views of one device-session row: device type, last activity, device id and a delete
 * control.
 */
package com;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.IRIB.jk.MediaIRIB.R;

/**
 * Row of one signed-in device.
 */
public class DeviceSessionHolder extends RecyclerView.ViewHolder {
    public TextView deviceTypeText;
    public TextView lastActivityText;
    public TextView deviceIdText;
    public View deleteButton;

    public DeviceSessionHolder(View view, Context context) {
        super(view);
        deviceTypeText = (TextView) view.findViewById(R.id.device_name);
        lastActivityText = (TextView) view.findViewById(R.id.last_activity);
        deviceIdText = (TextView) view.findViewById(R.id.device_uid);
        // The delete control is the view with id ic_clear_text; the adapter that uses this holder
        // sets its click listener.
        deleteButton = view.findViewById(R.id.ic_clear_text);
    }
}
