/*
 * Binds each programme of a channel's guide to one row of the given layout, setting its start time
 * and title and choosing the row colour from the Play flag. Of the constructor's arguments, only
 * the layout id is kept, so that getView can inflate rows when there is none to reuse.
 */
package Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.jk.epg_irib_it.R;

import java.util.ArrayList;

import Object_EPG.STV_Objects;

/** One row per programme of a channel's guide; the programme on air (Play) is highlighted. */
public class EpgAdapter extends ArrayAdapter<STV_Objects.EPG> {

    private int layout;

    public EpgAdapter(Context context, int layout, ArrayList<STV_Objects.EPG> items, STV_Objects.AppTK TK, int ID_Network) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list passes a recycled row when one is free. Every field, the background included,
        // is set again below, so a reused row never keeps the previous programme's text or
        // highlight.
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        STV_Objects.EPG item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_EpgTime)).setText(item.Time_Start);
        ((TextView) convertView.findViewById(R.id.txt_EpgTitle)).setText(item.Title);
        // StateItem is not consulted here; only Play decides the highlight.
        convertView.setBackgroundResource(item.Play ? R.color.epg_play : R.color.epg_row);
        return convertView;
    }
}
