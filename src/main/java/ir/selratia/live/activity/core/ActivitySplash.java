package ir.selratia.live.activity.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.IRIB.jk.MediaIRIB.R;

/** The launcher: shows the program's logo and name. */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
