/*
 * Builds an About screen: two fixed HTML strings are rendered into text views, the installed
 * version name is shown, one icon closes the screen and another opens a feedback form. The
 * feedback path checks connectivity, inflates a dialog with a name field and a text field, and
 * builds one comment string on send. A worker thread then signs in if needed, submits the comment
 * through WS_STV and posts the server's reply back to the UI thread as a toast. The token field TK
 * is shared by these steps: it comes from the launching intent and is replaced by the sign-in
 * result.
 */
package com.example.jk.epg_irib_it;

import Object_EPG.STV_Objects;
import Object_EPG.WS_Login;

import WS_EPG.WS_STV;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AboutActivity extends AppCompatActivity {

    /**
     * Markup for the header view, passed to Html.fromHtml with no image getter or tag handler, so
     * only the tags that method knows are rendered.
     */
    private final String htmlTextTop = "<body>" +
            "<P>" +
            "این برنامه توسط شرکت نمونه طراحی و تولید شده است" +
            "</P>" +
            "</body>";

    /**
     * Markup for the feature list, one paragraph per feature with a line break after each.
     */
    private final String htmlTextCenter = "<body>" +
            "قابلیت های برنامه" +
            "</P>" +
            "</br>" +
            "<P>" +
            "-نمایش جدول پخش شبکه های تلویزیونی و رادیویی سراسر کشور" +
            "</P>" +
            "</br>" +
            "<P>" +
            "-پخش زنده" +
            "</P>" +
            "</br>" +
            "<P>" +
            "-ایجاد لیست دلخواه" +
            "</P>" +
            "</br>" +
            "<P>" +
            "-نمایش آرم برنامه ها" +
            "</P>" +
            "</br>" +
            "<P>" +
            "-ارسال نظرات و پیشنهادات به شبکه و یا برنامه مورد نظر" +
            "</P>" +
            "</br>" +
            "</body>";

    ImageView CommentIribIcon, img_BackTomain;
    private Bundle bundle;
    /**
     * The session token used to submit comments; the instance created here is overwritten in
     * onCreate by the value from the intent.
     */
    STV_Objects.AppTK TK = new STV_Objects.AppTK();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        bundle = getIntent().getExtras();
        // Reads the token from the "TK" extra, so the launching activity must put an
        // STV_Objects.AppTK under that key.
        TK = (STV_Objects.AppTK) bundle.get("TK");

        TextView htmlTextViewTop = (TextView) findViewById(R.id.html_text);

        htmlTextViewTop.setText(Html.fromHtml(htmlTextTop, null, null));
        TextView htmlTextViewCenter = (TextView) findViewById(R.id.html_textFeature);
        htmlTextViewCenter.setText(Html.fromHtml(htmlTextCenter, null, null));
        try {
            // Looks up this app's own package to get versionName; if the lookup fails, the version
            // view keeps whatever text the layout gives it.
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            TextView Ver_text = (TextView) findViewById(R.id.Ver_text);
            Ver_text.setText(getString(R.string.Ver) + " " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        img_BackTomain = (ImageView) findViewById(R.id.img_BackTomain);
        img_BackTomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity, which returns the user to the screen below it on the back
                // stack.
                finish();
            }
        });
        CommentIribIcon = (ImageView) findViewById(R.id.CommentIribIcon);
        CommentIribIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = AboutActivity.this;
                ConnectionDetector cd = new ConnectionDetector(AboutActivity.this);
                Boolean isInternetPresent = false;
                // When no connection is reported, only a toast is shown and the form is not
                // opened.
                isInternetPresent = cd.isConnectingToInternet();

                // check for Internet status
                if (!isInternetPresent) {
                    Toast.makeText(context, "ارتباط با سرور برقرار نیست!",
                            Toast.LENGTH_LONG).show();
                } else {
                    LayoutInflater li = LayoutInflater.from(context);
                    // A null parent is passed because the dialog itself becomes the view's
                    // container through setView.
                    View promptsView = li.inflate(R.layout.prompts_sms, null);

                    final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(
                            AboutActivity.this);

                    // set prompts_sms layout to alertdialog builder
                    alertDialogBuilder.setView(promptsView);

                    final EditText CuserInput = (EditText) promptsView
                            .findViewById(R.id.txt_CName);
                    final EditText CtxtInput = (EditText) promptsView
                            .findViewById(R.id.txt_Ctext);

                    TextView txt_Title = (TextView) promptsView
                            .findViewById(R.id.txt_Title);
                    txt_Title.setText("انتقاد و پیشنهاد");
                    TextView txt_Detail = (TextView) promptsView
                            .findViewById(R.id.txt_Detail);
                    txt_Detail.setText("انتقاد و پیشنهاد خود را برای هر چه بهتر شدن این برنامه ارسال نمایید. باتشکر");
                    // set dialog buttons
                    alertDialogBuilder
                            .setCancelable(false)
                            .setPositiveButton("ارسال",
                                    new DialogInterface.OnClickListener() {
                                        // Android dismisses the dialog after this handler returns,
                                        // so a blank text field closes the form without sending
                                        // anything.
                                        public void onClick(DialogInterface dialog, int id) {
                                            //============Insert Comment==================

                                            if (CtxtInput.getText().toString().trim().length() > 0) {
                                                String tc = "";
                                                try {
                                                    // The name is optional; when present it is put in
                                                    // front of the text with a colon. For example, name
                                                    // "A" and text "B" give "A:B", and an empty name
                                                    // with text "B" gives just "B".
                                                    if (CuserInput.getText().toString().trim().length() > 0) {
                                                        tc = CuserInput.getText().toString().trim() + ":";
                                                    }
                                                    tc = tc + CtxtInput.getText().toString().trim();
                                                    // Apart from the composed text, every field of the
                                                    // comment gets a fixed value.
                                                    STV_Objects.Comment CU = new STV_Objects.Comment();
                                                    CU.Id_Program = -1000;
                                                    CU.ID_Person = 0;
                                                    CU.ID_Device = 0;
                                                    CU.Title = "Admin";
                                                    CU.Text_Comment = tc;

                                                    // Made final so the anonymous Runnable below can use
                                                    // it.
                                                    final WS_STV ws_stv = new WS_STV();

                                                    // The sign-in and the send run on a worker thread,
                                                    // as the platform refuses network calls on the UI
                                                    // thread.
                                                    new Thread(new Runnable() {
                                                        public void run() {
                                                            // Signs in only when there is no token id yet. The
                                                            // new token is stored back into the field, so later
                                                            // sends from this screen skip the sign-in.
                                                            if (TK.IDTK == null) {
                                                                TK = WS_Login.Login(TK, AboutActivity.this);
                                                                // If sign-in fails, the thread ends without a toast,
                                                                // so the user gets no message.
                                                                if (!TK.Result)
                                                                    return;
                                                            }

                                                            // This call runs on the worker thread and blocks it
                                                            // until the service answers.
                                                            final STV_Objects.Result_Msg Result_Msg = ws_stv.InsertComment(CU, TK);
                                                            // Toasts must be created on the UI thread, so the
                                                            // result message is handed back with runOnUiThread.
                                                            runOnUiThread(new Runnable() {
                                                                public void run() {
                                                                    Toast.makeText(AboutActivity.this, Result_Msg.txt_Result,
                                                                            Toast.LENGTH_LONG).show();
                                                                }
                                                            });
                                                        }
                                                    }).start();
                                                } catch (Exception ex) {
                                                    // Catches failures while building the comment or
                                                    // starting the thread. Errors raised inside the
                                                    // thread are not caught here.
                                                    ex.printStackTrace();
                                                }
                                            }
                                            //============پایان درج کامنت======================
                                        }
                                    }).setNegativeButton("برگشت",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // The form is not cancelable, so this button and the
                                            // key listener below are the only ways to close it
                                            // without sending.
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    final android.app.AlertDialog alertDialog = alertDialogBuilder.create();

                    // show it
                    alertDialog.show();
                    // The listener is attached after show(). Because setCancelable(false) stops
                    // Back from closing the dialog, this listener has to dismiss it explicitly.
                    alertDialog.setOnKeyListener(new android.app.AlertDialog.OnKeyListener() {
                        @Override
                        public boolean onKey(android.content.DialogInterface dialog, int keyCode, android.view.KeyEvent event) {
                            // Back dismisses the dialog and is consumed; other keys reach the
                            // fields and buttons.
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                alertDialog.dismiss();
                            }
                            // Returning true only for Back stops that key from going on to the
                            // dialog's default handling.
                            return keyCode == KeyEvent.KEYCODE_BACK;
                        }
                    });
                }
            }
        });
    }
}
