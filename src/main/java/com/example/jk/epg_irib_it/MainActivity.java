/*
 * Reads the splash extras, shows the result message and sets up a list whose rows open
 * ShowActivity for the matching channel. Channels load on an AsyncTask only when the splash
 * reported a connection; otherwise the list stays empty. TK is carried unchanged into every screen
 * opened here.
 */
package com.example.jk.epg_irib_it;

import Object_EPG.STV_Objects;

import WS_EPG.WS_STV;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * The channel list that the splash opens with the extras "Result_Msge", "TK" and
 * "isInternetPresent". A channel opens ShowActivity, the about button AboutActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Passed to each opened screen and to WS_STV.GetChannels.
     */
    STV_Objects.AppTK TK;
    /**
     * Kept in the same order as the adapter's names, so a clicked position indexes the matching
     * channel. It is replaced whole when loading finishes.
     */
    ArrayList<STV_Objects.ChannelInfo> channels = new ArrayList<STV_Objects.ChannelInfo>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_epg_main);

        Bundle bundle = getIntent().getExtras();
        STV_Objects.Result_Msg Result_Msge = (STV_Objects.Result_Msg) bundle.get("Result_Msge");
        TK = (STV_Objects.AppTK) bundle.get("TK");
        boolean isInternetPresent = (Boolean) bundle.get("isInternetPresent");
        ((TextView) findViewById(R.id.txt_Message)).setText(Result_Msge.txt_Result);

        // Starts empty, so no row can be clicked before the channels arrive.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView lv_Channels = (ListView) findViewById(R.id.lv_Channels);
        lv_Channels.setAdapter(adapter);
        lv_Channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MainActivity.this, ShowActivity.class);
                i.putExtra("InfoChannel", channels.get(position));
                i.putExtra("TK", TK);
                startActivity(i);
            }
        });
        findViewById(R.id.btn_About).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainActivity.this, AboutActivity.class);
                i.putExtra("TK", TK);
                startActivity(i);
            }
        });
        if (isInternetPresent)
            new LoadChannels().execute();
    }

    /** Fetches the channels and shows their names. */
    class LoadChannels extends AsyncTask<Void, Void, ArrayList<STV_Objects.ChannelInfo>> {

        @Override
        protected ArrayList<STV_Objects.ChannelInfo> doInBackground(Void... params) {
            // Runs off the main thread, so the network call does not block the screen. It passes
            // TK and the activity along.
            return new WS_STV().GetChannels(TK, MainActivity.this);
        }

        @Override
        protected void onPostExecute(ArrayList<STV_Objects.ChannelInfo> result) {
            // Runs on the main thread, so the list and adapter change there. Names are added in
            // the channels' order to keep positions aligned.
            channels = result;
            adapter.clear();
            for (STV_Objects.ChannelInfo channel : result)
                adapter.add(channel.Network_Name);
        }
    }
}
