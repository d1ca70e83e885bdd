/*
 * Gathers the static helpers that the app's screens share: formatting instants in Tehran time,
 * including conversion to Persian calendar dates, picking the first stream of a channel or video
 * item, and launching list, detail and player activities by filling Bundle extras under fixed
 * string keys. handleNavigation is the central entry point: it dispatches a PlayRequest by its
 * type to the open* helpers, to ContentRequests or to a tab switch on the home screen. Login state
 * is only the profile JSON kept in Prefs, read by isLoggedIn and getUserProfile, and non-public
 * streams are gated on it. Shared state lives in statics of AppConstants, ActivityHomeMain and
 * BaseVideoActivity, and most catch blocks report through sendStat and logEvent instead of
 * throwing.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailChannelTV;
import ir.selratia.live.activity.ActivityDetailVOD;
import ir.selratia.live.activity.ActivityDetailVideoNewsChild;
import ir.selratia.live.activity.ActivityDetailVideoNewsStoryChild;
import ir.selratia.live.activity.ActivityHomeMain;
import ir.selratia.live.activity.ActivityHomePageOnline;
import ir.selratia.live.activity.ActivityListGridWithSyncFavoriteChannels;
import ir.selratia.live.activity.ActivityListVertical;
import ir.selratia.live.activity.ActivityListVerticalVideoNews;
import ir.selratia.live.activity.core.ActivityLogin;
import ir.selratia.live.application.AppContext;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUtils extends BaseUtils {
    public static boolean isValidPhone(String completePhoneNumber) {

        if (completePhoneNumber == null) {
            return false;
        } else {
            // Requires exactly 11 digits starting with "09", for example "09123456789". Null
            // returns false.
            return completePhoneNumber.startsWith("09") && completePhoneNumber.length() == 11 && completePhoneNumber.matches("\\d+");
        }
    }

    /**
     * Formats an epoch-millisecond instant as "yyyy/MM/dd HH:mm:ss" wall-clock time in Tehran. The
     * zone is set after the millis; Calendar keeps the instant and recomputes its fields for the
     * new zone, so this order does not shift the time. Example: an instant at 12:00:00 UTC prints
     * as 15:30:00 while Tehran is at UTC+03:30.
     */
    public static String formatDateTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        return DateFormat.format("yyyy/MM/dd HH:mm:ss", cal).toString();
    }

    /**
     * Formats the instant with PersianDateFormat in the "fa" locale. When anything in the try
     * throws, the message is logged and reported, and the fixed result "---" is returned.
     */
    public static String formatDateFarsi(long timestamp) {

        try {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
            PersianDateFormat sdf = new PersianDateFormat(new Locale("fa"));
            return sdf.format(cal.getTime());
        } catch (Exception e) {

            Log.d("Exception", e.getMessage());
            // The reports get their own try, so a failure while reporting is swallowed and the
            // method still reaches its "---" result.
            try {
                sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getTrackCallback());
                logEvent(Prefs.getContext(), "ANDROID_STATS", "EXCEPTION", e.getMessage());

            } catch (Exception ex) {
            }

        }
        return "---";
    }

    /**
     * Returns the position of the first item whose status equals "now" ignoring case, wrapped in a
     * ProgramIndex; null entries and entries without a status are skipped. Example: statuses past,
     * NOW, now give index 1. A null list or no match returns null, so callers must check for it.
     */
    public static ProgramIndex findNowIndex(ArrayList<ProgramItem> programItems) {
        if (programItems != null) {
            for (int i = 0; i < programItems.size(); i++) {
                ProgramItem item = programItems.get(i);
                if (item != null && item.status != null) {
                    if (item.status.equalsIgnoreCase("now")) {
                        ProgramIndex index = new ProgramIndex();
                        index.index = i;
                        return index;

                    }

                }
            }

        }
        return null;
    }

    /**
     * Same Tehran conversion as formatDateTime, but only the "HH:mm:ss" time of day.
     */
    public static String formatTehranTime(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        return DateFormat.format("HH:mm:ss", cal).toString();
    }

    /**
     * Builds a Persian calendar date plus time for an instant. The Tehran string from
     * formatDateTime is parsed back in the device's default zone, so the calendar fields read
     * below equal Tehran's wall-clock values rather than the device's; those fields then seed the
     * GregorianCalendar handed to PersianDate. A parse failure or a null parse result gives "---".
     */
    public static String formatPersianDateTime(long timestamp) {
        String date = formatDateTime(timestamp);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", new Locale("fa"));
        SimpleDateFormat formatTimeOnly = new SimpleDateFormat("HH:mm:ss", new Locale("fa"));
        try {
            Date d = (Date) format.parse(date);
            Calendar calendar = Calendar.getInstance();
            if (d != null) {
                calendar.setTime(d);
                int calSecond = calendar.get(Calendar.SECOND);
                int calMinute = calendar.get(Calendar.MINUTE);
                int calHour = calendar.get(Calendar.HOUR_OF_DAY);
                int calDay = calendar.get(Calendar.DAY_OF_MONTH);
                int calMonth = calendar.get(Calendar.MONTH);
                int CalYear = calendar.get(Calendar.YEAR);

                // PersianDate receives the Gregorian fields; its toString separates the parts with
                // "-", which are changed to "/" on return.
                PersianDate shamsi = new PersianDate(
                        new GregorianCalendar(
                                CalYear,
                                calMonth,
                                calDay,
                                calHour,
                                calMinute,
                                calSecond
                        )

                );

                // The result is the Persian date, two spaces, and the time formatted from the same
                // calendar, which again holds Tehran wall-clock time.
                return shamsi.toString().replaceAll("-", "/") + "  " + formatTimeOnly.format(calendar.getTime());

            }
        } catch (ParseException ex) {
            Log.d("Exception", ex.getLocalizedMessage());

        }
        return "---";
    }

    /**
     * Converts a "yyyy-MM-dd" Gregorian date string into a Persian date string with "/"
     * separators. The input carries no time of day, so hour, minute and second all read as zero.
     * Unparseable input is logged and returns "---".
     */
    public static String formatPersianDate(String date) {

        SimpleDateFormat formatInput = new SimpleDateFormat("yyyy-MM-dd", new Locale("fa"));

        try {
            Date d = (Date) formatInput.parse(date);

            Calendar calendar = Calendar.getInstance();
            if (d != null) {
                calendar.setTime(d);
                int calSecond = calendar.get(Calendar.SECOND);
                int calMinute = calendar.get(Calendar.MINUTE);
                int calHour = calendar.get(Calendar.HOUR_OF_DAY);
                int calDay = calendar.get(Calendar.DAY_OF_MONTH);
                int calMonth = calendar.get(Calendar.MONTH);
                int CalYear = calendar.get(Calendar.YEAR);


                PersianDate shamsi = new PersianDate(
                        new GregorianCalendar(
                                CalYear,
                                calMonth,
                                calDay,
                                calHour,
                                calMinute,
                                calSecond
                        )

                );

                return shamsi.toString().replaceAll("-", "/");

            }
        } catch (ParseException ex) {
            Log.d("Exception", ex.getLocalizedMessage());


        }
        return "---";
    }

    /**
     * Builds a ChannelLink from the first stream only; later entries are ignored. The result is
     * never null: with a null or empty list, or a null first entry, its fields stay as the
     * ChannelLink constructor leaves them, and a null source URL becomes "". The publicFlag copied
     * here is what callers test to decide whether playback needs a stored profile.
     */
    public static ChannelLink getFirstStream(ArrayList<StreamSource> streams) {
        ChannelLink link = new ChannelLink();
        if (streams != null && streams.size() > 0) {
            StreamSource stream = streams.get(0);
            if (stream != null) {
                String url = stream.sourceUrl;
                link.url = url == null ? "" : url;
                link.publicFlag = stream.publicAccess;

            }

        }
        return link;
    }


    /**
     * Same contract as getFirstStream, applied to the first stream source: never null, and a missing
     * URL becomes "".
     */
    public static ChannelLink getFirstVodStream(ArrayList<StreamSource> streams) {
        ChannelLink link = new ChannelLink();

        if (streams != null && streams.size() > 0) {
            StreamSource stream = streams.get(0);
            if (stream != null) {
                String url = stream.sourceUrl;
                link.url = url == null ? "" : url;
                link.publicFlag = stream.publicAccess;
            }

        }
        return link;
    }

    /**
     * Routes playback: when the flag is true the stream is resolved in this class through
     * openProgramStream, otherwise the work is handed to ContentRequests.playProgram.
     */
    public static void playProgram(Context context, ProgramItem item, boolean loggedInViaFa) {

        if (loggedInViaFa) {
            openProgramStream(context, item);
        } else {
            ContentRequests.playProgram(context, item);
        }
    }

    /**
     * Resolves a recorded program's stream and switches the current player to it. The context is
     * cast to Activity for toasts and, in updateChannelUrl, to ActivityDetailChannelTV, so it must
     * be that screen or a ClassCastException follows. The request needs both the program id and
     * the channel id; without them only an error toast is shown.
     */
    public static void openProgramStream(Context context, ProgramItem item) {

        // A program whose status is "future" is refused with a toast before any request is made.
        if (item != null && item.status != null) {
            if (item.status.equalsIgnoreCase("future")) {
                ToastUtils.showError((Activity) context, "خطای برنامه آینده! برنامه هنوز ضبط نشده است!");
                return;
            }
        }

        if (item != null && item.channelId != null && item.id != null) {
            // enqueue is asynchronous; the reply arrives later through the callback methods below.
            Call<ProgramResponse> call = AppContext.getApi(true).getProgram(item.id, item.channelId);
            call.enqueue(new ApiCallback<ProgramResponse>(context, call) {
                @Override
                public void onErrorResponse(Call<ProgramResponse> call, Response<ProgramResponse> response) {
                    // A 404 gets its own toast; every other error code goes to ApiCallback's
                    // default handling.
                    if (response.code() == 404) {
                        ToastUtils.showError((Activity) context, "لینک پخش مشکل دارد!");
                    } else {
                        super.onErrorResponse(call, response);
                    }
                }

                @Override
                public void onSuccess(Call<ProgramResponse> call, Response<ProgramResponse> response) {
                    ProgramResponse body = response.body();
                    if (body != null) {
                        ArrayList<ProgramDetail> programs = body.programs;
                        if (programs != null && programs.size() > 0) {

                            // Only the first program in the reply is used, and from it only the
                            // first stream source, through getFirstVodStream.
                            ArrayList<StreamSource> sources = body.programs.get(0).sources;
                            if (sources != null) {
                                ChannelLink channelLink = AppUtils.getFirstVodStream(sources);
                                if (channelLink == null) {
                                    return;
                                }

                                boolean publicFlag = channelLink.publicFlag;
                                // A stream marked public plays for anyone; a non-public one plays
                                // only when a profile is stored, otherwise the auth dialog is
                                // shown instead.
                                if (publicFlag || AppUtils.isLoggedIn()) {
                                    String url = channelLink.url;
                                    // An empty URL, which getFirstVodStream produces for a missing
                                    // source URL, is reported with a toast rather than played.
                                    if (url == null || url.equals("")) {
                                        ToastUtils.showError((Activity) context, "لینک پخش مشکل دارد!");

                                    } else {

                                        updateChannelUrl(context, url);

                                    }

                                } else {
                                    AuthDialogHelper.showAuthErrorDialog(context);

                                }

                            }

                        }

                    }


                }
            });
        } else {
            ToastUtils.showError((Activity) context, "خطایی وجود دارد!");

        }


    }

    /**
     * Switches the running channel screen to a new URL without starting a new activity. The URL is
     * written onto the activity's own intent before onNewIntent receives it and before
     * reloadPlayer runs, and play() is then called on the static player held by BaseVideoActivity.
     * The context must be an ActivityDetailChannelTV.
     */
    public static void updateChannelUrl(Context context, String url) {
        ActivityDetailChannelTV activity = (ActivityDetailChannelTV) context;
        Intent intentPlay = activity.getIntent();
        intentPlay.setData(Uri.parse(url));
        intentPlay.setAction("com.google.android.exoplayer.demo.action.VIEW");
        activity.onNewIntent(intentPlay);
        activity.reloadPlayer();
        BaseVideoActivity.player.play();

    }

    /**
     * Delegates with the same arguments to openChannelDetail.
     */
    public static void openChannel(Context context, Channel channel, String title, View v) {
        openChannelDetail(context, channel, title, v);

    }

    /**
     * Opens the channel screen for a live channel. It stops silently when the channel has no id,
     * and shows the auth dialog when the first stream is not public and no profile is stored.
     * Otherwise the channel object, the title, an audio-service flag and, when a view is given, a
     * PNG of its logo travel as extras, with the stream URL as the intent data.
     */
    public static void openChannelDetail(Context context, Channel channel, String title, View v) {
        String id = channel.channelId;
        if (id == null) {
            return;
        }
        ChannelLink channelLink = AppUtils.getFirstStream(channel.streams);
        if (channelLink == null) {
            return;
        }
        boolean publicFlag = channelLink.publicFlag;
        if (!publicFlag && !AppUtils.isLoggedIn()) {
            AuthDialogHelper.showAuthErrorDialog(context);
            return;

        }


        // The URL falls back to "" so that Uri.parse below always receives a string.
        String urlToPlay = channelLink.url != null ? channelLink.url : "";

        Bundle extras = new Bundle();
        extras.putSerializable("BUNDLE_OBJECT", channel);
        extras.putString("BUNDLE_TOOLBAR_TITLE", title);
        // The service flag is true when channelType, lower-cased, is exactly radio, audio or
        // radio-nama. channelType must not be null, since toLowerCase is called on it outside any
        // try.
        boolean rules = channel.channelType.toLowerCase().equals("radio") || channel.channelType.toLowerCase().equals("audio") || channel.channelType.toLowerCase().equals("radio-nama");
        extras.putBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", rules);

        // The logo is read from the given view's channel_image_view; any exception while capturing
        // it is reported, and the launch still goes ahead without the logo extra.
        if (v != null) {
            try {
                ImageView imageView = v.findViewById(R.id.channel_image_view);
                if (imageView != null) {
                    imageView.invalidate();
                    Bitmap bitmap = AppUtils.drawableToBitmap((imageView.getDrawable()));

                    // The width times height capacity only sizes the buffer up front; the stream
                    // grows if the PNG is larger. PNG is lossless, so compress ignores the quality
                    // of 100.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight());
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    extras.putByteArray("BUNDLE_KEY_CHANNEL_LOGO", stream.toByteArray());
                }
            } catch (Exception e) {
                try {
                    sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getTrackCallback());
                    logEvent(context, "ANDROID_STATS", "EXCEPTION", e.getMessage());

                } catch (Exception ex) {
                }
            }
        }

        // The intent carries the stream URL as data and the same exoplayer VIEW action string as
        // the other player intents in this class.
        Intent intent = new Intent(context, ActivityDetailChannelTV.class);
        intent.setData(Uri.parse(urlToPlay));
        intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
        intent.putExtras(extras);
        context.startActivity(intent);


    }

    /**
     * Treats the user as logged in when the profile JSON stored under USER_PROFILE_GSON_NAME
     * deserializes to a non-null Profile. If the stored string is null, Gson returns null and the
     * result is false.
     */
    public static boolean isLoggedIn() {
        return new Gson().fromJson(Prefs.getString("USER_PROFILE_GSON_NAME"), Profile.class) != null;

    }

    /**
     * Dismisses every DialogFragment in the manager and, recursing depth first, in each fragment's
     * child manager, so dialogs nested inside other fragments are closed as well.
     * dismissAllowingStateLoss is used so the call does not throw when the state has already been
     * saved.
     */
    public static void dismissDialogs(FragmentManager fragmentManager) {
        for (Fragment f : fragmentManager.getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
            dismissDialogs(f.getChildFragmentManager());
        }
    }

    /**
     * Ends the current session through logout first, with fromStart and askForLogin both false,
     * and only then opens the login screen with its title.
     */
    public static void openLogin(Context context, boolean isFa) {
        logout(context, isFa, false, false);
        Bundle extras = new Bundle();

        extras.putString("BUNDLE_TOOLBAR_TITLE", "ورود / عضویت");
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtras(extras);
        context.startActivity(intent);

    }

    /**
     * Returns to the main screen: the remembered tab key is cleared first, CLEAR_TOP removes any
     * screens above an existing ActivityHomeMain, and the calling activity finishes itself.
     */
    public static void goToHome(Activity activity) {
        AppConstants.selectedTabKey = null;
        Intent intent = new Intent(activity, ActivityHomeMain.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * The logout itself is delegated to ContentRequests; the stats that follow read the username
     * from the stored profile. If getUserProfile gives null, reading username throws, and the
     * catch swallows that, so reporting errors never reach the caller.
     */
    public static void logout(Context context, boolean isFaUser, boolean fromStart, boolean askForLogin) {
        ContentRequests.logout(context, isFaUser, fromStart, askForLogin);
        try {
            sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.LOGOUT, AppUtils.getUserProfile().username, 1000.0F, AppContext.getTrackCallback());
            logEvent(context, "ANDROID_STATS", "LOGOUT", AppUtils.getUserProfile().username);
        } catch (Exception e) {
        }
    }

    /**
     * Dispatches a PlayRequest: its type picks the target and its value carries the id, hash or
     * URL that target needs. Most cases delegate to an open* method or to ContentRequests and
     * return; the cases that only build an intent break out of the switch to the shared
     * startActivity at the end. Any exception along the way is reported through sendStat and
     * logEvent instead of reaching the caller.
     */
    public static void handleNavigation(Context context, PlayRequest playRequest, String title) {
        try {
            Intent intent;
            // A null title is replaced so every target receives a non-null toolbar string.
            String titleToShow = title == null ? "" : title;
            if (playRequest == null) {
                return;
            }
            switch (playRequest.type) {
                case OPEN_PAGE_CHANNEL_LIST:
                    AppUtils.openLiveChannelGrid(context, titleToShow, playRequest.value);
                    return;
                // The home-page value is passed on as the BUNDLE_OBJECT string read by
                // ActivityHomePageOnline.
                case OPEN_HOME_PAGE:
                    intent = new Intent(context, ActivityHomePageOnline.class);
                    Bundle extras = new Bundle();
                    extras.putString("BUNDLE_OBJECT", playRequest.value);
                    extras.putString("BUNDLE_TOOLBAR_TITLE", titleToShow);
                    intent.putExtras(extras);
                    break;
                case OPEN_PAGE_VOD_CATS_GRID:
                    AppUtils.openVodGrid(context, titleToShow, playRequest.value);
                    return;
                case OPEN_PAGE_VOD_CATS:
                    AppUtils.openVodCategories(context, titleToShow, playRequest.value);
                    return;
                case OPEN_PAGE_VOD_LIST:
                    AppUtils.openVodList(context, titleToShow, playRequest.value);
                    return;
                case OPEN_PAGE_VIDEO_NEWS_CATS:
                    AppUtils.openVideoNewsCategories(context, titleToShow, playRequest.value);
                    return;
                case OPEN_PAGE_VIDEO_NEWS_LIST:
                    AppUtils.openVideoNewsList(context, titleToShow, playRequest.value);

                    return;
                case OPEN_PAGE_VIDEO_NEWS_STORY:
                    AppUtils.playVideoNewsStory(context, playRequest.value, titleToShow, null, null, false);

                    return;
                // The three favourites-list cases share one rule: with a stored profile they build
                // a grid list intent and break to the shared startActivity, otherwise an info
                // toast is shown and nothing opens.
                case OPEN_PAGE_FAVORITE_VIDEO_NEWS:
                    boolean loggedInViaFa = isLoggedIn();
                    if (loggedInViaFa) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VIDEO_NEWS);
                        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_FAV_VIDEO_NEWS);
                        bundle.putString("BUNDLE_TYPE_CALL_FIELD", "KEY_FAVORITE_VIDEO_NEWS");
                        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
                        intent = new Intent(context, ActivityListVerticalVideoNews.class);
                        bundle.putString("BUNDLE_TOOLBAR_TITLE", "اخبار مورد علاقه");
                        intent.putExtras(bundle);
                    } else {
                        ToastUtils.showInfo((Activity) context, "این صفحه مخصوص کاربران است!");
                        return;
                    }
                    break;
                case OPEN_PAGE_VIDEO_NEWS:
                    AppUtils.openVideoNewsList(context, titleToShow, playRequest.value);

                    return;
                case OPEN_PAGE_FAVORITE_VODS:
                    boolean loggedInViaFaVod = isLoggedIn();
                    if (loggedInViaFaVod) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VOD);
                        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VODS);
                        bundle.putString("BUNDLE_TYPE_CALL_FIELD", "KEY_FAVORITE_VOD");
                        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
                        intent = new Intent(context, ActivityListVertical.class);
                        bundle.putString("BUNDLE_TOOLBAR_TITLE", "ویدیو های مورد علاقه");
                        intent.putExtras(bundle);
                    } else {
                        ToastUtils.showInfo((Activity) context, "این صفحه مخصوص کاربران است!");
                        return;
                    }
                    break;
                case OPEN_PAGE_FAVORITE_CATS:
                    boolean loggedInViaFaCats = isLoggedIn();
                    if (loggedInViaFaCats) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VIDEO_NEWS_CATEGORY);
                        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VIDEO_NEWS_CATS);
                        bundle.putString("BUNDLE_TYPE_CALL_FIELD", "KEY_FAVORITE_CATS");
                        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
                        intent = new Intent(context, ActivityListVerticalVideoNews.class);
                        bundle.putString("BUNDLE_TOOLBAR_TITLE", "دسته بندی های مورد علاقه");
                        intent.putExtras(bundle);
                    } else {
                        ToastUtils.showInfo((Activity) context, "این صفحه مخصوص کاربران است!");
                        return;
                    }
                    break;
                // Favourite channels use their own grid screen, which is started inside the case,
                // so it returns instead of breaking.
                case OPEN_PAGE_FAVORITE_CHANNELS:
                    boolean loggedInViaFaCh = isLoggedIn();
                    if (loggedInViaFaCh) {
                        intent = new Intent(context, ActivityListGridWithSyncFavoriteChannels.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("BUNDLE_TOOLBAR_TITLE", titleToShow);
                        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_FAVORITE_CHANNEL_HORIZONTAL);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        return;
                    } else {
                        ToastUtils.showInfo((Activity) context, "این صفحه مخصوص کاربران است!");
                        return;
                    }

                case OPEN_PAGE_LIVE_CATS:
                    AppUtils.openLiveCategories(context, titleToShow, playRequest.value);
                    return;
                // Programs now playing are listed in a linear layout with the channels fill method
                // and the request value as the call field; the case starts the activity itself and
                // returns.
                case OPEN_PAGE_PLAYING_PROGRAMS:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_PLAYING_PROGRAM_VERTICAL);
                    bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_CHANNELS);
                    bundle.putString("BUNDLE_TYPE_CALL_FIELD", playRequest.value);
                    bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");
                    intent = new Intent(context, ActivityListVertical.class);
                    bundle.putString("BUNDLE_TOOLBAR_TITLE", titleToShow);
                    intent.putExtras(bundle);
                    context.startActivity(intent);


                    return;

                case OPEN_WEB_BROWSER:
                    AppUtils.openBrowser(context, playRequest.value, titleToShow);

                    return;
                // The EPG case hands the whole request, not just its value, to
                // DateTabAdapter.openEpg.
                case OPEN_EPG_TABLE:
                    DateTabAdapter.openEpg(context, titleToShow, playRequest);

                    return;
                case OPEN_PAGE_VOD:
                    ContentRequests.openFirstVod(context, titleToShow, playRequest.value);
                    return;
                case OPEN_PAGE_CHANNEL:
                    ContentRequests.openFirstChannel(context, titleToShow, playRequest.value);
                    // continues into the tab handling below
                case OPEN_TAB:
                    // Tab handling casts the context to ActivityHomeMain. A key with a known tab
                    // title loads that tab from ActivityHomeMain's static maps, stores the title
                    // in selectedTabKey and selects the bottom item by the tab's position: 1 to D,
                    // 2 to C, 3 to B and 4 to A, while any other position leaves the selection as
                    // it is.
                    String tabKey = playRequest.value;
                    String tabTitle = ActivityHomeMain.tabTitlesByKey.get(tabKey);
                    if (ActivityHomeMain.tabsByTitle.containsKey(tabTitle)) {

                        ((ActivityHomeMain) context).loadTab(ActivityHomeMain.tabsByTitle.get(tabTitle), false);

                        AppConstants.selectedTabKey = tabTitle;
                        if (ActivityHomeMain.tabsByTitle.get(tabTitle) != null) {
                            switch (ActivityHomeMain.tabsByTitle.get(tabTitle).position) {
                                case 1:
                                    ActivityHomeMain.bottomNavigation.setSelectedItemId(R.id.bottom_nav_tab_D);
                                    break;
                                case 2:
                                    ActivityHomeMain.bottomNavigation.setSelectedItemId(R.id.bottom_nav_tab_C);
                                    break;
                                case 3:
                                    ActivityHomeMain.bottomNavigation.setSelectedItemId(R.id.bottom_nav_tab_B);
                                    break;
                                case 4:
                                    ActivityHomeMain.bottomNavigation.setSelectedItemId(R.id.bottom_nav_tab_A);
                                default:
                                    break;
                            }
                        }
                        return;
                    } else {
                        // An unknown key is treated as a home-page hash and fetched; when the
                        // reply's status is 1 the fetched page is loaded as a new tab and the X
                        // item is selected. Other statuses change nothing.
                        String hash = playRequest.value;

                        Call<HomePageData> service = AppContext.getApi(true).getHomePage(hash);
                        service.enqueue(new ApiCallback<HomePageData>(context, service) {
                            @Override
                            public void onSuccess(Call<HomePageData> call, Response<HomePageData> response) {
                                HomePageData body = response.body();
                                if (body.status == 1) {
                                    ((ActivityHomeMain) context).loadTab(body, true);
                                    ActivityHomeMain.bottomNavigation.setSelectedItemId(R.id.bottom_nav_tab_X);

                                }


                            }

                            @Override
                            public void onErrorResponse(Call<HomePageData> call, Response<HomePageData> response) {
                                // error responses are ignored here
                            }
                        });
                    }


                    return;

                default:
                    return;
            }
            // Reached only by the cases that break: the home page, and the three favourites lists
            // when a profile is stored.
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getTrackCallback());
                logEvent(context, "ANDROID_STATS", "EXCEPTION", e.getMessage());

            } catch (Exception ex) {
            }
        }
    }

    /**
     * The open* list helpers each fill the same four keys, a view type, a fill method, a
     * call-field string and a layout name of "grid" or "linear", plus the toolbar title, and
     * differ only in those values and the target screen. This one opens live categories in
     * ActivityListVertical with a linear layout.
     */
    public static void openLiveCategories(Context context, String title, String value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_LIVE_CATEGORY);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_LIVE_CATS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", value);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");
        Intent intent = new Intent(context, ActivityListVertical.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * Same shape as openLiveCategories, with the VOD grid view type, the VOD-categories fill
     * method and a grid layout.
     */
    public static void openVodGrid(Context context, String title, String value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VOD_GRID);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VOD_CATS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", value);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
        Intent intent = new Intent(context, ActivityListVertical.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same shape, with the live TV grid view type and the channels fill method; value is handed
     * through unchanged as the call field.
     */
    public static void openLiveChannelGrid(Context context, String title, String value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_LIVE_TV_GRID);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_CHANNELS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", value);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");
        Intent intent = new Intent(context, ActivityListVertical.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void openReminders(Context context, String title) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_REMINDER_VERTICAL);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_REMINDERS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", "");
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");

        Intent intent = new Intent(context, ActivityListVertical.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the device-session list only when both values are non-null; otherwise it does nothing.
     * The two are packed into the single call-field string around a "####" separator, so user and
     * tok become "user####tok", and neither value should contain that separator.
     */
    public static void openDeviceSessions(Context context, String username, String token) {
        if (username != null && token != null) {
            String data = username + "####" + token;
            Bundle bundle = new Bundle();
            bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_DEVICE_SESSION);
            bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_SESSIONS);
            bundle.putString("BUNDLE_TYPE_CALL_FIELD", data);
            bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");

            Intent intent = new Intent(context, ActivityListVertical.class);
            bundle.putString("BUNDLE_TOOLBAR_TITLE", "خطا: دستگاه های اضافی را حذف نمایید!");

            intent.putExtras(bundle);
            context.startActivity(intent);
        }


    }

    /**
     * Opens the session list only when the limit info carries both a token and a username;
     * anything less ends in an error toast, which needs the context to be an Activity.
     */
    public static void handleDeviceLimit(Context context, SessionLimitInfo info) {
        if (info != null && info.token != null && info.username != null) {
            openDeviceSessions(context, info.username, info.token);
            return;
        }
        ToastUtils.showError((Activity) context, "خطای محدودیت تعداد دستگاه ، با پشتیبانی تماس بگیرید!");
    }

    /**
     * Accepts either a bare id or "id,catId". Example: "12,7" splits into id "12" and catId "7";
     * parts after the second are ignored, and only the comma form is trimmed. Without a category
     * the detail opens at once with no channel; with one, the category's channels are fetched and
     * the first is passed along, and if none comes back nothing opens.
     */
    public static void openVideoNewsList(Context context, String title, String contentId) {

        String catId;
        String id;

        if (contentId.contains(",")) {
            String[] splitted = contentId.trim().split(",");
            id = splitted[0];
            catId = splitted[1];
        } else {
            id = contentId;
            catId = "";
        }
        if (catId.equals("")) {
            openVideoNewsDetail(context, id, null, title, null, null);
        } else {

            Call<ChannelListResponse> call = AppContext.getApi(true).getChannels(1, 1, catId, "false");
            call.enqueue(new ApiCallback<ChannelListResponse>(context, call) {
                @Override
                public void onSuccess(Call<ChannelListResponse> call, Response<ChannelListResponse> response) {
                    ChannelListResponse body = response.body();
                    if (body != null && body.channels != null && body.channels.size() > 0) {
                        Channel channel = body.channels.get(0);
                        if (channel != null) {
                            openVideoNewsDetail(context, id, channel, title, null, null);
                        }
                    }
                }
            });
        }
    }

    /**
     * Same shape as the other list helpers, but targets ActivityListVerticalVideoNews with the
     * video-news category view in a grid.
     */
    public static void openVideoNewsCategories(Context context, String title, String value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VIDEO_NEWS_CATEGORY);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VIDEO_NEWS_CATS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", value);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");


        Intent intent = new Intent(context, ActivityListVerticalVideoNews.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);

        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * VOD categories use the same fill method as openVodGrid, but the category view type and a
     * linear layout.
     */
    public static void openVodCategories(Context context, String title, String value) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VOD_CATEGORY);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VOD_CATS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", value);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "linear");


        Intent intent = new Intent(context, ActivityListVertical.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Lists VOD items in a grid, with value as the call field.
     */
    public static void openVodList(Context context, String title, String value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_TYPE_VIEW", ListTypes.ViewType.TYPE_VOD);
        bundle.putSerializable("TYPE_FILL_DATA_METHOD", ListTypes.CallType.TYPE_SHOW_VODS);
        bundle.putString("BUNDLE_TYPE_CALL_FIELD", value);
        bundle.putString("BUNDLE_TYPE_LAYOUT_MANAGER", "grid");

        Intent intent = new Intent(context, ActivityListVertical.class);
        bundle.putString("BUNDLE_TOOLBAR_TITLE", title);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void handleDeepLink() {
        if (AppConstants.deepLinkEnabled) {
            if (AppConstants.deepLinkIntent != null && Intent.ACTION_VIEW.equals(AppConstants.deepLinkIntent.getAction())) {

                Uri uri = AppConstants.deepLinkIntent.getData();
                if (uri.toString().split(":").length > 1
                        && (uri.toString().split(":").length > 0 && uri.toString().split(":")[0].toLowerCase().startsWith("https") || uri.toString().split(":")[0].toLowerCase().startsWith("http"))
                        && uri.toString().split(":")[1].replace("//", "").toLowerCase().startsWith("sepehr")
                        && uri.toString().split("/").length > 5) {
                    String itemId = null;
                    String cat_id = uri.toString().split("/")[5];
                    if (uri.toString().split("/").length == 7) {

                        itemId = uri.toString().split("/")[6];
                    }

                    String sort = "RELEASE_DATE_DESC";

                    // The request carries the category, the optional item id and a newest-first
                    // sort; on success the first item's first category supplies the id and title,
                    // and the item itself is passed so the player opens on it.
                    Call<NewsListResponse> call = AppContext.getApi(true).getVideoNews(1, 1, cat_id, itemId, "true", sort);
                    call.enqueue(new ApiCallback<NewsListResponse>(Prefs.getContext(), call) {
                        @Override
                        public void onFailure(Call<NewsListResponse> call, Throwable t) {
                            super.onFailure(call, t);

                        }

                        @Override
                        public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> response) {
                            NewsListResponse body = response.body();
                            if (body != null && body.items != null && body.items.size() > 0) {
                                // Prefs.getContext() is used because no screen context is passed
                                // into this method; the item path of openVideoNewsDetail sets
                                // FLAG_ACTIVITY_NEW_TASK, which Android requires whenever the
                                // starting context is not an Activity.
                                AppUtils.openVideoNewsDetail(Prefs.getContext(), body.items.get(0).categories.get(0).id, null, body.items.get(0).categories.get(0).title, body.items.get(0), null);

                            }


                        }

                        @Override
                        public void onErrorResponse(Call<NewsListResponse> call, Response<NewsListResponse> response) {
                            super.onErrorResponse(call, response);
                        }
                    });


                }


            }
        }
    }

    /**
     * Same in-place switch as updateChannelUrl, for the video-news player; the context must be an
     * ActivityDetailVideoNewsChild.
     */
    public static void updateVideoNewsUrl(Context context, String url) {
        ActivityDetailVideoNewsChild activity = (ActivityDetailVideoNewsChild) context;
        Intent intentPlay = activity.getIntent();
        intentPlay.setData(Uri.parse(url));
        intentPlay.setAction("com.google.android.exoplayer.demo.action.VIEW");
        activity.onNewIntent(intentPlay);
        activity.reloadPlayer();
        BaseVideoActivity.player.play();

    }

    /**
     * Same in-place switch for the story player, which must be the context's type; it also sets
     * the static player view's resize mode to 1 before play().
     */
    public static void updateVideoNewsStoryUrl(Context context, String url) {
        ActivityDetailVideoNewsStoryChild activity = (ActivityDetailVideoNewsStoryChild) context;
        Intent intentPlay = activity.getIntent();
        intentPlay.setData(Uri.parse(url));
        intentPlay.setAction("com.google.android.exoplayer.demo.action.VIEW");
        activity.onNewIntent(intentPlay);
        activity.reloadPlayer();
        BaseVideoActivity.playerView.setResizeMode(1);
        BaseVideoActivity.player.play();

    }

    /**
     * Opens the video-news player and needs at least a category id or an item. With no channel,
     * the item decides the URL: missing source info stops silently, an empty first stream URL
     * shows a toast, a real URL is rewritten by applyBaseRules with AppConstants.urlRules, and an
     * item without streams, or no item at all, gets the fixed local URL instead. With a channel,
     * its first stream is used and gated on login as in openChannelDetail.
     */
    public static void openVideoNewsDetail(Context context, String uid, Channel channel, String title, VideoNewsItem item, View v) {
        if (uid == null && item == null) {
            return;
        }
        if (channel == null) {

            String data = "";
            Bundle extras = new Bundle();

            extras.putSerializable("BUNDLE_OBJECT", null);
            // The toolbar shows the item's first category title when there is one, and the given
            // title otherwise.
            extras.putString("BUNDLE_TOOLBAR_TITLE", item == null || item.categories == null || item.categories.isEmpty() ? title : item.categories.get(0).title);
            extras.putString("BUNDLE_VIDEO_NEWS_CAT_ID", uid);
            extras.putSerializable("BUNDLE_VIDEO_NEWS_ITEM", item);
            extras.putBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", false);

            Intent intent = new Intent(context, ActivityDetailVideoNewsChild.class);
            if (item != null) {
                VideoSourceInfo sourceInfo = item.sourceInfo;
                if (sourceInfo == null) {
                    return;
                }
                ArrayList<StreamSource> streams = sourceInfo.streams;
                if (streams != null && streams.size() > 0) {
                    ChannelLink currentChannelLink = AppUtils.getFirstVodStream(streams);
                    if (currentChannelLink == null) {
                        return;
                    }
                    boolean publicFlag;
                    publicFlag = currentChannelLink.publicFlag;

                    String url = currentChannelLink.url;

                    if (url.equals("")) {
                        ToastUtils.showError((Activity) context, context.getString(R.string.no_vod_hls));
                        return;
                    }

                    // The base rules rewrite the stream URL pattern by pattern before it becomes
                    // the intent data.
                    data = applyBaseRules(AppConstants.urlRules, url);

                } else {
                    // Without streams the item still opens, with the fixed local URL as data.
                    data = "https://localhost/no/item/wait-loading.mp4";

                }
                intent.setData(Uri.parse(data));
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                intent.putExtras(extras);
                // FLAG_ACTIVITY_NEW_TASK lets this path start even when the context is not an
                // Activity; handleDeepLink calls it with Prefs.getContext().
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                data = "https://localhost/no/item/wait-loading.mp4";
                intent.setData(Uri.parse(data));
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);

            }
            context.startActivity(intent);
        } else {
            String data = "";
            // Unlike the item path, the channel path applies the login gate to the first stream
            // and uses its URL as is, without the rewrite rules.
            ChannelLink currentChannelLink = AppUtils.getFirstStream(channel.streams);
            boolean publicFlag = currentChannelLink.publicFlag;
            if (!publicFlag && !AppUtils.isLoggedIn()) {
                AuthDialogHelper.showAuthErrorDialog(context);
                return;

            } else {
                data = currentChannelLink.url != null ? currentChannelLink.url : "";
            }
            Bundle extras = new Bundle();

            extras.putSerializable("BUNDLE_OBJECT", channel);
            extras.putString("BUNDLE_TOOLBAR_TITLE", title);
            extras.putString("BUNDLE_VIDEO_NEWS_CAT_ID", uid);
            extras.putSerializable("BUNDLE_VIDEO_NEWS_ITEM", item);
            extras.putBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", false);

            Intent intent = new Intent(context, ActivityDetailVideoNewsChild.class);
            intent.setData(Uri.parse(data));
            intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    /**
     * Reads back the profile written by saveUserProfile; when the stored string is null the result
     * is null, so callers such as logout must expect it.
     */
    public static Profile getUserProfile() {
        String userGson = Prefs.getString("USER_PROFILE_GSON_NAME");
        return new Gson().fromJson(userGson, Profile.class);

    }

    /**
     * Stores the profile as Gson JSON under the same key isLoggedIn reads; a null profile is
     * ignored, so this cannot clear the stored one.
     */
    public static void saveUserProfile(Profile profile) {

        if (profile != null) {
            String gson = new Gson().toJson(profile);
            Prefs.putString("USER_PROFILE_GSON_NAME", gson);


        }

    }

    /**
     * Returns the MD5 digest of the text's bytes, in the platform default charset, as lowercase
     * hex: 16 bytes give 32 characters. Each byte is masked to 0..255 and OR-ed with 0x100, so
     * toHexString yields exactly three digits and the leading 1 is cut off; byte 0x0A becomes
     * 0x10A, "10a", then "0a". It returns null only if MD5 is unavailable.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            StringBuffer hex = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                hex.append(Integer.toHexString(digest[i] & 0xff | 0x100).substring(1, 3));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Renders HTML into the TextView and makes its links open through openUrlInBrowser instead of
     * the default URLSpan handling. LinkMovementMethod is set because clickable spans receive taps
     * only when the TextView has it.
     */
    public static void setHtmlText(TextView view, String html, Context context) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // The spans are collected into an array first and then replaced one by one, so the loop
        // does not walk the span set it is changing.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            AppUtils.replaceUrlSpan(strBuilder, span, context);
        }
        view.setText(strBuilder);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Puts a ClickableSpan over exactly the range and flags of the URLSpan, then removes the
     * URLSpan so a tap reaches only the new span.
     */
    public static void replaceUrlSpan(SpannableStringBuilder strBuilder, final URLSpan span, final Context context) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                AppUtils.openUrlInBrowser(context, span.getURL(), span.toString());
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Logs an analytics event whose bundle holds item_category and item_name, with the analytics
     * object taken from AppContext; on failure it reports instead of throwing.
     */
    public static void logEvent(Context context, String eventName, String itemCategory, String itemName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_category", itemCategory);
            bundle.putString("item_name", itemName);
            AppContext.getAnalytics(context).logEvent(eventName, bundle);

        } catch (Exception e) {
            try {
                sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getTrackCallback());
                // A failure is reported once: a failing report of a failure does not report again.
                if (!"EXCEPTION".equals(itemCategory))
                    logEvent(context, "ANDROID_STATS", "EXCEPTION", e.getMessage());

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Sends a timed event created from Tracker with the events string as its label; any exception
     * is swallowed, so the caller gets no sign of failure.
     */
    public static void sendTimedEvent(String name, String events, TrackCallback callback) {
        try {
            Tracker.TimedEvent event = Tracker.getInstance().createTimed(name);
            event.setLabel(events);
            event.send(callback);

        } catch (Exception e) {


        }
    }

    /**
     * Sends an event whose category and action are the string forms of the two enums, with label
     * and value attached; any exception is swallowed.
     */
    public static void sendStat(AppConstants.EventCategory category, AppConstants.EventAction action, String label, float value, TrackCallback callback) {
        try {
            Tracker.EventBuilder persianEvent = Tracker.getInstance().create(String.valueOf(category), String.valueOf(action));
            persianEvent.setLabel(label);
            persianEvent.setValue(value);
            persianEvent.send(callback);
        } catch (Exception e) {


        }
    }

    /**
     * Like sendStat, but the key takes the action's place in create, and the action's string form
     * becomes the label.
     */
    public static void sendStatWithKey(AppConstants.EventCategory category, String key, AppConstants.EventAction action, float value, TrackCallback callback) {
        try {
            Tracker.EventBuilder persianEvent = Tracker.getInstance().create(String.valueOf(category), String.valueOf(key));
            persianEvent.setLabel(String.valueOf(action));
            persianEvent.setValue(value);
            persianEvent.send(callback);
        } catch (Exception e) {


        }
    }

    public static String getDayString(int day) {
        final Calendar cal = Calendar.getInstance();
        // The day is an offset from today: 0 is today, -1 yesterday, 1 tomorrow. It is formatted
        // as a Tehran "yyyy-MM-dd" date before its digits are normalized.
        cal.add(Calendar.DATE, day);
        cal.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        String date = DateFormat.format("yyyy-MM-dd", cal).toString();
        return DigitNormalizer.toAsciiDigits(date);

    }

    /**
     * Opens the story player for a video-news item or category id, and does nothing with neither.
     * It follows the item path of openVideoNewsDetail with two differences: comeFromAnother
     * travels as BUNDLE_COME_OVER_ANOTHER_PLAYER, and a playable stream starts the activity at
     * once and returns, while the other paths use the fixed local URL and start it at the end.
     */
    public static void playVideoNewsStory(Context context, String uid, String title, VideoNewsItem item, View v, Boolean comeFromAnother) {
        Log.d("DevTag", ">>> VideoNewsStoryOnClickPlayStream VideoNewsStoryOnClickPlayStream  CAT ID?" + uid);
        if(item != null){
            Log.d("DevTag", ">>> VideoNewsStoryOnClickPlayStream VideoNewsStoryOnClickPlayStream  ITEM Title?" + item.title);

        }

        if (uid == null && item == null) {
            return;
        }


            String data = "";
            Bundle extras = new Bundle();

            extras.putSerializable("BUNDLE_OBJECT", null);
            extras.putString("BUNDLE_TOOLBAR_TITLE", title);
            extras.putString("BUNDLE_VIDEO_NEWS_CAT_ID", uid);
            extras.putSerializable("BUNDLE_VIDEO_NEWS_ITEM", item);
            extras.putBoolean("BUNDLE_KEY_CHANNEL_NEED_SERVICE", false);
            // putBoolean unboxes comeFromAnother, so a null Boolean throws here.
            extras.putBoolean("BUNDLE_COME_OVER_ANOTHER_PLAYER", comeFromAnother);

            Intent intent = new Intent(context, ActivityDetailVideoNewsStoryChild.class);
            if (item != null) {
                VideoSourceInfo sourceInfo = item.sourceInfo;
                if (sourceInfo == null) {
                    return;
                }
                ArrayList<StreamSource> streams = sourceInfo.streams;
                if (streams != null && streams.size() > 0) {
                    ChannelLink currentChannelLink = AppUtils.getFirstVodStream(streams);
                    if (currentChannelLink == null) {
                        return;
                    }
                    boolean publicFlag;
                    publicFlag = currentChannelLink.publicFlag;

                    String url = currentChannelLink.url;

                    if (url.equals("")) {
                        ToastUtils.showError((Activity) context, context.getString(R.string.no_vod_hls));
                        return;
                    }

                    data = applyBaseRules(AppConstants.urlRules, url);
                    intent.setData(Uri.parse(data));
                    intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                    intent.putExtras(extras);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                    Log.d("DevTag", ">>> VideoNewsStoryOnClickPlayStream CHANNEL WAS NULL " + uid);
                    return;
                } else {
                    data = "https://localhost/no/item/wait-loading.mp4";

                }
                intent.setData(Uri.parse(data));
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                intent.putExtras(extras);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                data = "https://localhost/no/item/wait-loading.mp4";
                intent.setData(Uri.parse(data));
                intent.setAction("com.google.android.exoplayer.demo.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(extras);

            }
            context.startActivity(intent);


    }

    public static void openUrlInBrowser(Context context, String url, String toolbarTitle) {

        if (url != null && !url.equals("") && (url.startsWith("http") || url.startsWith("market://") || url.startsWith("www."))) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            int transparentColor = context.getResources().getColor(R.color.toolbar);
            builder.setToolbarColor(transparentColor);
            builder.setStartAnimations(context, R.anim.fade_in, 0);
            builder.setExitAnimations(context, 0, R.anim.fade_out);
            // A "www." link without a scheme is opened over http, as a browser would.
            builder.build().launchUrl(context, Uri.parse(url.startsWith("www.") ? "http://" + url : url));
        } else {
            ToastUtils.showError((Activity) context, "مشکلی وجود دارد");
        }
    }

    /**
     * Null-safe front for openUrlInBrowser: a null URL is replaced and then rejected there with
     * the toast, and a null title is replaced as well.
     */
    public static void openBrowser(Context context, String url, String toolbarTitle) {
        String urlToOpen = (url == null) ? "" : url;
        toolbarTitle = toolbarTitle == null ? "" : toolbarTitle;
        AppUtils.openUrlInBrowser(context, urlToOpen, toolbarTitle);

    }

    /**
     * Parses the toString form of a list: every "[" and "]" is removed and the rest is split on ",
     * ". Example: "[a, b, c]" gives a, b and c; "[]" gives one empty element, and an element that
     * itself contains ", " is split apart.
     */
    public static ArrayList<String> parseStringList(String str) {
        String cleanedStr = str.replace("[", "").replace("]", "");
        String[] elements = cleanedStr.split(", ");
        ArrayList<String> resultList = new ArrayList<>();
        resultList.addAll(Arrays.asList(elements));
        return resultList;
    }

    /**
     * Shows the program detail dialog with the program and the parent activity type as arguments.
     * The context must be a FragmentActivity; the dialog's canonical class name serves as its
     * fragment tag, and any failure, such as a wrong context type, is reported rather than thrown.
     */
    public static void showFragmentDialog(Context c, ProgramItem programItem, EpgListAdapter.ActivityType activityType) {
        try {

            Context context = c;

            FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();


            Bundle bundle = new Bundle();

            bundle.putSerializable("BUNDLE_TYPE_PARENT", activityType);
            bundle.putSerializable("BUNDLE_OBJECT", programItem);

            DialogFragment dialog = ProgramDetailFragment.newInstance(bundle);

            dialog.show(fm, dialog.getClass().getCanonicalName());

        } catch (Exception e) {
            try {
                sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, e.getMessage(), 1000.0F, AppContext.getTrackCallback());
                logEvent(c, "ANDROID_STATS", "EXCEPTION", e.getMessage());

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the bitmap of a BitmapDrawable directly, without copying. Other drawables are drawn
     * into a new ARGB_8888 bitmap sized from their bounds, or from their intrinsic size when the
     * bounds are empty; a size of zero or less, such as the -1 intrinsic size of a drawable that
     * has none, becomes 1, so the result is at least 1 by 1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        int width = !drawable.getBounds().isEmpty() ?
                drawable.getBounds().width() : drawable.getIntrinsicWidth();

        int height = !drawable.getBounds().isEmpty() ?
                drawable.getBounds().height() : drawable.getIntrinsicHeight();

        Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height,
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Drawing this way changes the drawable's own bounds to the bitmap size, and they stay
        // changed afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Joins the parsed elements, each passed through TextFormatter.format, with " ، " between them
     * and none after the last; "[a, b]" gives format(a), then " ، ", then format(b).
     */
    public static String formatList(String str) {
        ArrayList<String> list = parseStringList(str);
        StringBuilder resultBuilder = new StringBuilder();
        for (int jx = 0; jx < list.size(); jx++) {
            resultBuilder.append(jx != list.size() - 1 ? TextFormatter.format(list.get(jx)) + " ، " : TextFormatter.format(list.get(jx)));
        }
        return resultBuilder.toString();
    }

    /**
     * Rewrites a URL with the base rules: each pattern, in list order, is a regular expression
     * whose first match is replaced by the one shared replacement, and each step works on the
     * previous step's output. Missing rules leave the URL unchanged, and a null URL returns "".
     * Because replaceFirst is used, $ and backslash in the replacement act as group references and
     * escapes.
     */
    public static String applyBaseRules(UrlRules rules, String currentUrl) {
        if (currentUrl == null) {
            return "";
        }
        if (rules != null && rules.baseRules != null && rules.baseRules.patterns != null && rules.baseRules.replacement != null) {
            for (int i = 0; i < rules.baseRules.patterns.size(); i++) {
                currentUrl = currentUrl.replaceFirst(rules.baseRules.patterns.get(i), rules.baseRules.replacement);

            }
        }
        return currentUrl;
    }

    /**
     * Works exactly like applyBaseRules, but driven by the alternative rule set.
     */
    public static String applyAltRules(UrlRules rules, String currentUrl) {
        if (currentUrl == null) {
            return "";
        }
        if (rules != null && rules.altRules != null && rules.altRules.patterns != null && rules.altRules.replacement != null) {
            for (int i = 0; i < rules.altRules.patterns.size(); i++) {
                currentUrl = currentUrl.replaceFirst(rules.altRules.patterns.get(i), rules.altRules.replacement);

            }

        }
        return currentUrl;
    }

    /**
     * Builds a new Retrofit ApiService on each call, on top of the OkHttp builder from
     * HttpClientFactory, with a 16 second connect timeout, 9 second read and write timeouts and
     * retries on connection failure, against AppConstants.getBaseUrl().
     */
    public static ApiService createService() {

        OkHttpClient.Builder okHttpClientBuilder = HttpClientFactory.create(true);

        // The timeouts and the retry are set before the client is built, so that they apply.
        long connectionTimeOut = 16;
        long readTimeOut = 9;
        long writeTimeOut = 9;
        okHttpClientBuilder.connectTimeout(connectionTimeOut, TimeUnit.SECONDS);


        okHttpClientBuilder.readTimeout(readTimeOut, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(writeTimeOut, TimeUnit.SECONDS);
        okHttpClientBuilder.retryOnConnectionFailure(true);

        OkHttpClient okHttpClient = okHttpClientBuilder.build();


        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(AppConstants.getBaseUrl());

        // Retrofit asks converter factories in the order they were added, so the empty-body
        // converter is offered each response type before Gson.
        retrofitBuilder.addConverterFactory(HttpClientFactory.emptyBodyConverter());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());

        retrofitBuilder.client(okHttpClient);

        // Replies are handed to the callbacks on the main thread, as the callbacks update views
        // (Retrofit does so by itself only on a Dalvik VM, not on a JVM host).
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofitBuilder.callbackExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        });


        final Retrofit retrofit = retrofitBuilder.build();

        // Retrofit generates the implementation of the ApiService interface from its annotations.
        return retrofit.create(ApiService.class);


    }

    /**
     * Opens the VOD detail screen with the item as BUNDLE_OBJECT and the given title; a null item
     * opens nothing.
     */
    public static void openVodDetail(Context context, VideoNewsItem item, String title) {

        if (item == null) {
            return;
        }


        Bundle extras = new Bundle();

        extras.putSerializable("BUNDLE_OBJECT", item);


        extras.putString("BUNDLE_TOOLBAR_TITLE", title);


        Intent intent = new Intent(context, ActivityDetailVOD.class);
        intent.putExtras(extras);
        context.startActivity(intent);

    }


}
