/*
 * Runs the startup check behind a splash layout before opening MainActivity. PrefetchData
 * registers with the server, logs in, compares the server's version with the installed
 * versionCode, and records the outcome in fields shared with onPostExecute. On success,
 * MainActivity starts after SPLASH_TIME_OUT milliseconds with the message, token and connectivity
 * flag as extras. Otherwise an alert shows the message, and its OK button closes the activity.
 */
package com.example.jk.epg_irib_it;

import Object_EPG.STV_Objects;
import Object_EPG.WS_Login;

import WS_EPG.WS_STV;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import androidx.appcompat.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class SplashScreenActivity extends AppCompatActivity {


    // Splash screen timer
    public static int SPLASH_TIME_OUT=500;
    /**
     * Written in doInBackground and read in onPostExecute; its text becomes the toast or the alert
     * message.
     */
    STV_Objects.Result_Msg Result_Msge=new STV_Objects.Result_Msg();
    Boolean isInternetPresent=false;
    /**
     * Starts true, so any exception leaves the error path selected.
     */
    Boolean isError =true;
    WS_STV ws_stv =new WS_STV();
    STV_Objects.AppTK TK=new STV_Objects.AppTK();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // کنترل سرور و چک کردن ورژن
        new PrefetchData().execute();

    }


    //Hide keyboard
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }
//دیالوگ مسیج
    public void showAlertDialog(Context context, String title, String message, Boolean status, int Logo) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        alertDialog.setTitle(title);

        alertDialog.setMessage(message);

        alertDialog.setIcon(Logo);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    SplashScreenActivity.this.finish();
               }catch(Throwable e) {
                    e.printStackTrace();
               }
            }
        });

        alertDialog.show();
    }



    // Async Task to make http call
    private class PrefetchData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try{


                //to remove onNetwork Thread Exception ....
                if (Build.VERSION.SDK_INT > 9) {
                    StrictMode.ThreadPolicy policy =
                            new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                }


                hideSoftKeyboard();
                isInternetPresent=true;


                // بررسی اینترنت و نسخه و اورود به سیستم
                TK = WS_Login.Submit(SplashScreenActivity.this);
                // The id from registration is cleared, so the following Login call starts without
                // it.
                TK.IDTK=null;
                if(TK.Result) {
                    // Cleared before Login, so a failed login still counts as no error.
                    // MainActivity then opens with Result false and either the login message or
                    // the no-internet text.
                    isError = false;
                    TK = WS_Login.Login(TK, SplashScreenActivity.this);
                    if(TK.Result){
                        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        // The server version is parsed as a float; "12" or "12.0" matches
                        // versionCode 12, while "12.5" does not and triggers the update toast. A
                        // non-numeric value throws and lands in the catch, which selects the error
                        // path.
                        if(Float.parseFloat(TK.Ver.trim())!=pInfo.versionCode){
                            // doInBackground runs off the UI thread, so the toast is posted to the
                            // main looper.
                            Handler handler = new Handler(getMainLooper());
                            handler.post(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.update),Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        Result_Msge.txt_Result = TK.txt_Result;
                    }else{
                        // Tells a reachable server that refused the login apart from having no
                        // connection. The first case keeps the login's message, while the second
                        // clears isInternetPresent.
                        Result_Msge=WS_Login.CheckInternet(SplashScreenActivity.this);
                        if(Result_Msge.Result) {
                            Result_Msge.Result = false;
                            Result_Msge.txt_Result = TK.txt_Result;
                        }else {
                            isInternetPresent=false;
                            Result_Msge.Result = false;
                            Result_Msge.txt_Result = getResources().getString(R.string.InternetDis);
                        }
                    }
                }else{
                    Result_Msge=WS_Login.CheckInternet(SplashScreenActivity.this);
                    if(Result_Msge.Result) {
                        Result_Msge.Result = false;
                        Result_Msge.txt_Result = getResources().getString(R.string.update);
                    }else {
                        isInternetPresent=false;
                        Result_Msge.Result = false;
                        Result_Msge.txt_Result = getResources().getString(R.string.InternetDis);
                    }
                    isError = true;
                }

            }catch(Exception e){
                // Any exception keeps the error path, with whatever message was set before the
                // failure.
                isError =true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if(!isError) {
                // The delay keeps the splash visible for SPLASH_TIME_OUT milliseconds, then the
                // splash finishes so Back does not return to it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),Result_Msge.txt_Result,Toast.LENGTH_LONG).show();
                        Intent i = new Intent(SplashScreenActivity.this, MainActivity.class);
                        i.putExtra("Result_Msge",Result_Msge);
                        i.putExtra("TK",TK);
                        i.putExtra("isInternetPresent",isInternetPresent);
                        startActivity(i);
                        SplashScreenActivity.this.finish();
                    }
                }, SPLASH_TIME_OUT);
            }else{
                showAlertDialog(SplashScreenActivity.this, getResources().getString(R.string.ErrorInCheck), Result_Msge.txt_Result, false,R.drawable.disconnect);
            }
        }

    }

}
