/*
 * Builds the sign-in screen. The toolbar title comes from the optional BUNDLE_TOOLBAR_TITLE extra,
 * and the two fields hold the user name and password. The login button passes both texts, with the
 * progress view, to ContentRequests.loginUser. The register button opens ActivityRegisterWithPhone
 * on top of this screen.
 */
package ir.selratia.live.activity.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ContentRequests;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityRegisterWithPhone;

/**
 * Sign-in with user name and password (ContentRequests.loginUser); the register button leads to
 * the phone sign-up.
 */
public class ActivityLogin extends AppCompatActivity {

    public EditText userNameInput, passwordInput;
    public Button loginButton, registerButton;
    public ProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        Bundle extras = getIntent().getExtras();
        // A missing extras bundle gives an empty title rather than a null dereference.
        String title = extras != null ? extras.getString("BUNDLE_TOOLBAR_TITLE", "") : "";
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);

        userNameInput = (EditText) findViewById(R.id.et_email);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.login_btn);
        registerButton = (Button) findViewById(R.id.register_btn);
        progressView = (ProgressView) findViewById(R.id.progress_view);

        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both texts are read at the moment of the click, with no trimming or empty check,
                // so blank input reaches loginUser as typed.
                ContentRequests.loginUser(ActivityLogin.this, userNameInput.getText().toString(),
                        passwordInput.getText().toString(), progressView);
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so backing out of the sign-up screen lands on
                // the sign-in screen again.
                startActivity(new Intent(ActivityLogin.this, ActivityRegisterWithPhone.class));
            }
        });
    }
}
