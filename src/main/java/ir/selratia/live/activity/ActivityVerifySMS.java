/*
 * Shows the phone number passed in from the previous screen, takes the typed code, and posts both
 * to verifySMSCode on the shared REST service. The progress view is shown while the call runs, and
 * each of the three callback paths hides it again before doing anything else. A successful reply
 * goes to ContentRequests.handleLoginResponse. An error reply shows the server's own message when
 * serverMessage can read one; otherwise ApiCallback's default handling runs. A transport failure
 * always falls back to ApiCallback's default.
 */
package ir.selratia.live.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ApiCallback;
import com.ContentRequests;
import com.LoginResponse;
import com.DigitNormalizer;
import com.ToastUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The step after ActivityRegisterWithPhone: the code the server sent by SMS is posted with the
 * phone number (put through DigitNormalizer.toAsciiDigits, as the pin request was); a right code signs in.
 */
public class ActivityVerifySMS extends AppCompatActivity {

    /**
     * Read once in onCreate; the confirm button always sends this value, never the text shown in
     * txt_phone.
     */
    public String phoneNumber = "";
    public EditText codeInput;
    public Button confirmButton;
    public ProgressView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_sms);

        // With no extras bundle, the toolbar title and the phone label both show empty text and
        // the request later carries an empty phone.
        Bundle extras = getIntent().getExtras();
        String title = "";
        if (extras != null) {
            title = extras.getString("BUNDLE_TOOLBAR_TITLE", "");
            phoneNumber = extras.getString("BUNDLE_PHONE_NUMBER", "");
        }
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        ((TextView) findViewById(R.id.txt_phone)).setText(phoneNumber);

        codeInput = (EditText) findViewById(R.id.pin);
        confirmButton = (Button) findViewById(R.id.confirm_button);
        progressView = (ProgressView) findViewById(R.id.progress_view);

        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read at click time, so each press sends whatever the field holds
                // then. No empty check is made here.
                verifyCode(phoneNumber, codeInput.getText().toString());
            }
        });
    }

    public void verifyCode(String phone, String code) {
        progressView.setVisibility(View.VISIBLE);
        // getApiService(true) reuses the cached service unless the base URL setting has changed
        // since it was built.
        Call<LoginResponse> call = AppContext.getApiService(true).verifySMSCode(DigitNormalizer.toAsciiDigits(phone), DigitNormalizer.toAsciiDigits(code));
        call.enqueue(new ApiCallback<LoginResponse>(this, call) {
            @Override
            public void onSuccess(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressView.setVisibility(View.GONE);
                ContentRequests.handleLoginResponse(ActivityVerifySMS.this, response);
            }

            @Override
            public void onError(Call<LoginResponse> call, Response<LoginResponse> response) {
                progressView.setVisibility(View.GONE);
                // A wrong code: the server's own message, when its reply carries one.
                String message = serverMessage(response);
                if (message != null) {
                    ToastUtils.show(ActivityVerifySMS.this, message);
                } else {
                    // The fallback keeps the shared error behaviour for replies whose body has no
                    // readable message, such as a non-JSON body.
                    super.onError(call, response);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressView.setVisibility(View.GONE);
                super.onFailure(call, t);
            }
        });
    }

    /** The "message" of an error reply's JSON body, or null. */
    public static String serverMessage(Response<?> response) {
        try {
            // A missing error body, a body that is not a JSON object, or a message that is an
            // object or array all land in the catch and give null. Example: {"message":"x"} gives
            // x, while {"error":"x"} gives null.
            JsonObject body = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
            return body.has("message") ? body.get("message").getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
