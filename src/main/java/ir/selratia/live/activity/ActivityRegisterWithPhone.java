/*
 * Collects a mobile number, asks the account API to send a PIN by SMS, and opens ActivityVerifySMS
 * with that number when the reply status is 201. initViews tints the bars and wires the back,
 * website and send buttons. The send button validates the input before calling requestPinCode.
 * requestPinCode logs stats, shows the progress view while the call is queued, and turns the reply
 * status into navigation or an error toast.
 */
package ir.selratia.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.AccountApiCallback;
import com.AppConstants;
import com.AppConstants.EventAction;
import com.AppConstants.EventCategory;
import com.AppUtils;
import com.BaseActivity;
import com.BitmapUtils;
import com.DigitNormalizer;
import com.ToastUtils;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.application.AppContext;

import retrofit2.Call;
import retrofit2.Response;

/**
 * UI : show your phone number and register with it
 */
public class ActivityRegisterWithPhone extends BaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_register_with_phone);
    }

    @Override
    public void initViews() {
        super.initViews();

        if (findViewById(R.id.toolbar) != null) {
            int toolbarColor = Color.parseColor(AppConstants.toolbarColor);
            // The toolbar gets the configured colour at 0.8 alpha.
            findViewById(R.id.toolbar).setBackgroundColor(BitmapUtils.withAlpha(toolbarColor, 0.8F));
        }


        if (findViewById(R.id.coordinatorLayout) != null) {
            // Same colour as the toolbar, but drawn at 0.6 alpha for the coordinator background.
            int coordinatorColor = Color.parseColor(AppConstants.toolbarColor);
            findViewById(R.id.coordinatorLayout).setBackgroundColor(BitmapUtils.withAlpha(coordinatorColor, 0.6F));
        }

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onBackPressed();

            }

        });

        websiteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.openUrlInBrowser(activity, "https://media-portal.example", "\u0648\u0628 \u0633\u0627\u06CC\u062A \u0646\u0645\u0648\u0646\u0647");
            }
        });


        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The text is read as typed, before any digit normalization.
                String phoneNumber = phoneInput.getEditableText().toString();

                // Only numbers that pass AppUtils.isValidPhone reach requestPinCode; anything else
                // shows an error toast and sends no request.
                if (AppUtils.isValidPhone(phoneNumber)) {

                    requestPinCode(activity, phoneNumber);

                } else {
                    ToastUtils.showToast(activity, "شماره موبایل باید با 09 آغاز شده و 11 رقمی باشد!");
                }

            }
        });
    }


    // requests a pin code by SMS for the given phone number and reports stats
    public void requestPinCode(final Context context, final String phone) {
        if (phone == null) {
            try {
                // The cast throws ClassCastException if context is not an Activity; that exception
                // is caught below and reported as an error stat.
                ToastUtils.showToast((Activity) context, "خطا : اشکال در شماره تلفن !");
                // A successful toast returns early and skips the final stat at the end; if the
                // toast throws, control falls through to that stat with a null phone.
                return;
            } catch (Exception e) {

                try {
                    AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getClient());
                    AppUtils.logEvent(activity, "ANDROID_STATS", "EXCEPTION", e.getMessage());
                } catch (Exception error) {
                }

            }
        } else {
            try {
                // The stats carry the raw phone number, while the API call below sends only
                // DigitNormalizer.toAsciiDigits(phone).
                AppUtils.sendStat(EventCategory.Account, EventAction.PIN_REQUEST_WITH_SMS, phone, 1000.0F, AppContext.getClient());
                // Stat failures are swallowed so that analytics can never stop the PIN request
                // below.
                AppUtils.logEvent(activity, "ANDROID_STATS", "USER_PIN_SMS", phone);
            } catch (Exception e) {
            }

            try {
                // The progress view is shown before the call is queued and hidden in both the
                // failure and the response callback.
                progressView.setVisibility(View.VISIBLE);
                Call<Object> apiCall = AppContext.getApiService(true).sendPinRequest(DigitNormalizer.toAsciiDigits(phone));
                // enqueue returns at once; the callbacks run later, after requestPinCode has
                // already finished.
                apiCall.enqueue(new AccountApiCallback<Object>(context, apiCall) {
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // The inherited failure handling runs first; the null check keeps the hide
                        // from failing if the view is no longer set.
                        super.onFailure(call, t);
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        if (progressView != null) {
                            progressView.setVisibility(View.GONE);
                        }

                        try {
                            // The status is compared as text: 201 opens the verify screen, 403
                            // shows a retry-later toast, and any other code shows the generic SMS
                            // error.
                            String code = String.valueOf(response.code());

                            if (code.equals("201")) {
                                openVerifyScreen(phone);
                            } else if (code.equals("403")) {
                                ToastUtils.showToast((Activity) context, "خطا : دفعات تلاش بالا! 2 دقیقه دیگر تلاش کنید!");
                            } else {
                                ToastUtils.showToast((Activity) context, "خطا در ارسال پیامک !");
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply gives the same generic toast
                            // plus an error stat.
                            ToastUtils.showToast((Activity) context, "خطا در ارسال پیامک !");

                            try {
                                AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getClient());
                                AppUtils.logEvent(activity, "ANDROID_STATS", "EXCEPTION", e.getMessage());
                            } catch (Exception error) {
                            }
                        }
                    }
                });

            } catch (Exception e) {

                try {
                    AppUtils.sendStat(EventCategory.Error, EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getClient());
                    AppUtils.logEvent(activity, "ANDROID_STATS", "EXCEPTION", e.getMessage());
                } catch (Exception error) {
                }

            }
        }


        // This runs right after the call is queued and before any reply arrives, so it is recorded
        // whether or not the SMS is actually sent.
        try {
            AppUtils.sendStat(EventCategory.Account, EventAction.PASSWORD_SEND_SMS, phone, 1000.0F, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "SEND_PASS_SMS", phone);
        } catch (Exception e) {
        }
    }


    //send the phone number with a bundle to the verify activity
    public void openVerifyScreen(String phoneNumber) {
        Bundle bundle = new Bundle();
        // The verify screen gets a fixed toolbar title along with the number.
        bundle.putString("BUNDLE_TOOLBAR_TITLE",
                "تایید پیامک");
        // The verify screen receives the phone number as typed, with its digits not normalized.
        bundle.putString("BUNDLE_PHONE_NUMBER", phoneNumber);

        // The screen is started from the activity field, not from the context passed to
        // requestPinCode.
        Intent i = new Intent(activity, ActivityVerifySMS.class);
        i.putExtras(bundle);
        activity.startActivity(i);
    }
}
