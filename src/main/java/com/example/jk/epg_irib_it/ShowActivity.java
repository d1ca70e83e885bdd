/*
 * Shows one channel's live stream with a scrollable program guide, using the channel info and
 * token passed in the starting Intent. onCreate picks the layout from the current orientation.
 * Landscape gives a drawer that holds the guide. Portrait adds the channel icon, title, favorite
 * toggle, fullscreen switch and a comment dialog. Both layouts then share the radio badge, video
 * setup and the first LoadEpg run. LoadEpg logs in if no token id is held, refills LEpg in the
 * background, then marks and scrolls to the first current item. onKeyDown turns Back in landscape
 * into closing the drawer or returning to portrait.
 */
package com.example.jk.epg_irib_it;

import Adapters.EpgAdapter;

import Object_EPG.ClassFavorite;
import Object_EPG.STV_Objects;
import Object_EPG.WS_Login;

import WS_EPG.WS_STV;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShowActivity extends AppCompatActivity {

    //داخلی
    private Bundle bundle;
    /**
     * Service client reassigned on each LoadEpg run; the comment dialog builds its own instance
     * instead.
     */
    WS_STV ws_stv;
    /**
     * Replaced in onCreate by the token from the extras, and again in LoadEpg after a login.
     * EpgAdapter keeps the object it was given at construction, so a later reassignment here does
     * not reach the adapter.
     */
    STV_Objects.AppTK TK = new STV_Objects.AppTK();
    private ListView lv_EPGchannel;
    private ProgressBar spinner;
    private ProgressBar ProgressBarEPG;

    /**
     * Backing list of EPGadapter; it is cleared and refilled in place, never replaced.
     */
    ArrayList<STV_Objects.EPG> LEpg = new ArrayList<STV_Objects.EPG>();
    EpgAdapter EPGadapter;
    /**
     * Raw list from the last GetEPGChannel call, copied item by item into LEpg.
     */
    ArrayList<STV_Objects.EPG> TEpg;
    // توصیف چنل
    STV_Objects.ChannelInfo InfoChannel;

    //گرافیکی
    ImageView img_EPG;
    ImageView img_favorate;
    ImageView img_Comment;
    ImageView img_Competitions;
    ImageView img_fullScreen;
    ImageView img_channelIcon;
    ImageView img_radioImage;
    TextView ChannelTitle;
    DrawerLayout dLayout;
    VideoView videoview;
    //---------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes ActionBar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Enables Fullscreen Flag
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Get a Bundle Object containing extras
        bundle = this.getIntent().getExtras();
        // The starting Intent must carry both "InfoChannel" and "TK" extras. Nothing below checks
        // them for null, and InfoChannel is read throughout.
        InfoChannel = (STV_Objects.ChannelInfo)bundle.get("InfoChannel");
        TK = (STV_Objects.AppTK)bundle.get("TK");


        View decorView = getWindow().getDecorView();

// تمام نمایشی حالت افقی

        int orientation = this.getResources().getConfiguration().orientation;
        // The layout is chosen only from the orientation onCreate runs in. dLayout and the drawer
        // exist only on the landscape side, while the portrait-only views stay null there.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            setContentView(R.layout.activity_show);
            dLayout = (DrawerLayout) findViewById(R.id.Show_layout);

            img_EPG = (ImageView) findViewById(R.id.img_EPG);
            img_EPG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap opens the drawer and starts a fresh guide load when a connection is
                    // present, so repeated taps reload the list each time.
                    dLayout.openDrawer(Gravity.START);
// بررسی وضعیت شبکه و فراخوانی
                    ConnectionDetector cd = new ConnectionDetector(ShowActivity.this);
                    Boolean isInternetPresent = false;
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toast.makeText(ShowActivity.this, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_LONG).show();
                    } else {
                        new LoadEpg().execute(InfoChannel.ID_Network);
                    }


                }
            });


        } else {
            setContentView(R.layout.activity_show_portrate);

            img_channelIcon = (ImageView) findViewById(R.id.img_channelIcon);
            // The icon file is named from the network id; for ID_Network 12 the path ends in
            // "/N12.png" inside the app's private "IRIBEPG" directory.
            String Path_dir = new ContextWrapper(this).getDir("IRIBEPG", Context.MODE_PRIVATE)+ "/N"+InfoChannel.ID_Network+".png";
            // A missing or undecodable file yields a null bitmap, which leaves the icon empty
            // instead of failing.
            img_channelIcon.setImageBitmap(loadImageFromStorage(Path_dir));


            img_fullScreen = (ImageView) findViewById(R.id.img_fullScreen);
            img_fullScreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only requests landscape; the landscape layout appears once onCreate runs
                    // again in that orientation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            });

//---------------------------------------------------------------------------------------
            img_Competitions=(ImageView)findViewById(R.id.img_Competitions);
            img_Competitions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(v.getContext(),"مسابقه ای تعریف نشده است", Toast.LENGTH_LONG).show();
                }
            });


//---------------------------------------------------------------------------------------
            img_favorate=(ImageView)findViewById(R.id.img_favorate);
            // The icon starts out matching the stored favorite state for this channel.
            ClassFavorite CF = new ClassFavorite(getBaseContext());
            if(CF.Is_Favorite(InfoChannel)) {
                img_favorate.setImageDrawable(getResources().getDrawable(R.drawable.favorate));
            }else{
                img_favorate.setImageDrawable(getResources().getDrawable(R.drawable.un_favorate));
            }
            img_favorate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassFavorite CF = new ClassFavorite(getBaseContext());
                    // Toggles the stored favorite state. The icon and toast change only when the
                    // add or delete call reports success.
                    if (CF.Is_Favorite(InfoChannel)) {
                        if ((CF.Del_Favorite(InfoChannel))) {
                            Toast.makeText(v.getContext(), "حذف شد", Toast.LENGTH_LONG).show();
                            img_favorate.setImageDrawable(getResources().getDrawable(R.drawable.un_favorate));
                        }
                    } else {
                        if ((CF.Add_Favorite(InfoChannel))) {
                            Toast.makeText(v.getContext(), "اضافه شد", Toast.LENGTH_LONG).show();
                            img_favorate.setImageDrawable(getResources().getDrawable(R.drawable.favorate));
                        }
                    }
                }
            });



//---------------------------------------------------------------------------------------
            ChannelTitle = (TextView)findViewById(R.id.channelTitle);
            ChannelTitle.setText(InfoChannel.Network_Name);

//---------------------------------------------------------------------------------------
            img_Comment=(ImageView)findViewById(R.id.img_Comment);
            img_Comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Context context=v.getContext();
                    ConnectionDetector cd = new ConnectionDetector(context);
                    Boolean isInternetPresent = false;
                    isInternetPresent = cd.isConnectingToInternet();
                    if (!isInternetPresent) {
                        Toast.makeText(context, "ارتباط با سرور برقرار نیست!", Toast.LENGTH_LONG).show();
                    } else {
                        LayoutInflater li = LayoutInflater.from(context);
                        View promptsView = li.inflate(R.layout.prompts_sms, null);
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                        alertDialogBuilder.setView(promptsView);
                        final EditText CuserInput = (EditText) promptsView.findViewById(R.id.txt_CName);
                        final EditText CtxtInput = (EditText) promptsView.findViewById(R.id.txt_Ctext);
                        TextView txt_Title = (TextView) promptsView.findViewById(R.id.txt_Title);
                        txt_Title.setText(InfoChannel.Network_Name+" "+"شبکه");
                        TextView txt_Detail = (TextView) promptsView.findViewById(R.id.txt_Detail);

                        // A blank or whitespace-only slogan is shown as "-".
                        String slogan = InfoChannel.Slogan.trim().length()>0 ? InfoChannel.Slogan.trim(): "-";
                        txt_Detail.setText(slogan);
                        alertDialogBuilder
                                .setCancelable(false)
                                .setPositiveButton("ارسال",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // A blank message sends nothing and the dialog
                                                // simply closes; the name is optional.
                                                if (CtxtInput.getText().toString().trim().length() > 0) {
                                                    String tc = "";
                                                    try {
                                                        // The name becomes a prefix: name "A" and text "hi"
                                                        // give "A:hi", while an empty name gives just "hi".
                                                        if (CuserInput.getText().toString().trim().length() > 0)
                                                            tc = CuserInput.getText().toString().trim() + ":";
                                                        tc += CtxtInput.getText().toString().trim();
                                                        STV_Objects.Comment CU = new STV_Objects.Comment();
                                                        // The comment is keyed by the network id, and the
                                                        // network name is used as its title.
                                                        CU.Id_Program=InfoChannel.ID_Network;
                                                        CU.ID_Person=0;
                                                        CU.ID_Device=0;
                                                        CU.Title=InfoChannel.Network_Name;
                                                        CU.Text_Comment=tc;
                                                        final WS_STV ws_stv=new WS_STV();
                                                        // Sent from a worker thread, as the platform
                                                        // refuses network calls on the UI thread; the
                                                        // reply's text is shown back on the UI thread.
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                final STV_Objects.Result_Msg Result_Msg=ws_stv.InsertComment(CU,TK);
                                                                runOnUiThread(new Runnable() {
                                                                    public void run() {
                                                                        Toast.makeText(context, Result_Msg.txt_Result, Toast.LENGTH_LONG).show();
                                                                    }
                                                                });
                                                            }
                                                        }).start();
                                                    } catch(Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                .setNegativeButton("برگشت",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                        // The key listener is attached after show(); it still covers Back for the
                        // rest of the dialog's life.
                        final AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        //خروج از طریق کلید بک
                        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode,
                                                 KeyEvent event) {

                                // Back dismisses the dialog and is consumed; other keys reach
                                // the fields and buttons.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    alertDialog.dismiss();
                                }
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                    }



                }
            });
        }

//---------------------------------------------------------------------------------------
        img_radioImage = (ImageView)findViewById(R.id.img_radioImage);
        // Hidden by default and shown only for the three listed Kind_BrodCast values.
        img_radioImage.setVisibility(View.GONE);
        if(InfoChannel.Kind_BrodCast==1000 || InfoChannel.Kind_BrodCast==1046 || InfoChannel.Kind_BrodCast==1047){
            img_radioImage.setImageDrawable(getResources().getDrawable(R.drawable.radio4));
            img_radioImage.setVisibility(View.VISIBLE);
        }
//---------------------------------------------------------------------------------------
//Progressbar
        spinner = (ProgressBar) decorView.findViewById(R.id.progressBar);
        ProgressBarEPG = (ProgressBar) decorView.findViewById(R.id.progressBarEPG);

        videoview = (VideoView) findViewById(R.id.VideoView);
        Toast.makeText(this, "در حال بارگذاری ...", Toast.LENGTH_LONG).show();

        try {
            //Set the uri of the video to be played
            Uri video = Uri.parse(InfoChannel.LiveAddress);
            videoview.setVideoURI(video);

 //EPG-----------------------------------------------------------------

            lv_EPGchannel = (ListView)findViewById(R.id.lv_EPGchannel);
            // The adapter is built around LEpg itself. LoadEpg refills that same list rather than
            // replacing it.
            EPGadapter = new EpgAdapter(this, R.layout.list_epg, LEpg,TK,InfoChannel.ID_Network);
            lv_EPGchannel.setAdapter(EPGadapter);
            // Initial guide load, run in both orientations.
            new LoadEpg().execute(InfoChannel.ID_Network);
//---------------------------------------------------------------------------------------
        } catch (Exception e) {
            //display any exception
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }

        //start playing the video
        videoview.requestFocus();
        // The loading spinner stays up until the stream is prepared, then playback starts.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                spinner.setVisibility(View.GONE);
                videoview.start();
            }
        });
    }

    //------------------------------------------------
    private Bitmap loadImageFromStorage(String path)
    {
        Bitmap img=null;
        try {
            File f=new File(path);
            FileInputStream in = new FileInputStream(f);
            img = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return img;
    }


    //enable back key function
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean keyUp=true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int orientation = this.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                if(dLayout.isDrawerOpen(Gravity.START)){
                    dLayout.closeDrawer(Gravity.START);
                }else{
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }else{
                keyUp=  super.onKeyDown(keyCode,event) ;
            }
        } else {
            keyUp= super.onKeyDown(keyCode,event) ;
        }
        return keyUp ;
    }

    /**
     * Hides the list and shows its progress bar before loading. The list is refilled in the
     * background, then shown again with the current item highlighted and scrolled into view.
     */
    class LoadEpg extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            ProgressBarEPG.setVisibility(View.VISIBLE);
            lv_EPGchannel.setVisibility(View.GONE);
            super.onPreExecute();
        }
        /**
         * The result argument is not used; the work is judged only from the refilled LEpg.
         */
        protected void onPostExecute(Boolean result) {

            lv_EPGchannel.setVisibility(View.VISIBLE);
            EPGadapter.notifyDataSetChanged();
            int iepg = 0;
            for(;iepg<LEpg.size() ;iepg++){
                STV_Objects.EPG Eitem = LEpg.get(iepg);
                // The first item whose StateItem is 2 or 4 gets Play set and ends the search;
                // later matches are left alone.
                if(Eitem.StateItem==2 || Eitem.StateItem==4) {
                    LEpg.get(iepg).Play=true;
                    break;
                }
            }
            //high light وقتی در حال اکنون است
            if(iepg>1)
                iepg--;
            lv_EPGchannel.setSelectionFromTop(iepg, 0);
            ProgressBarEPG.setVisibility(View.GONE);

            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Logs in only when no token id is held yet; otherwise the passed token is reused.
            if (TK.IDTK == null) {
                TK = WS_Login.Login(TK, ShowActivity.this);
            }
            ws_stv=new WS_STV();
            TEpg= ws_stv.GetEPGChannel(params[0], TK,getBaseContext());
            // The adapter's list is emptied and refilled in place, so the notifyDataSetChanged in
            // onPostExecute shows the new items.
            LEpg.clear();
            for (int i=0;i< TEpg.size();i++) {
                LEpg.add(TEpg.get(i));
            }

            return null;
        }
    }
}
