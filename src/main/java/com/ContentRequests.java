/*
 * Wraps the app's server calls behind static methods that each enqueue one Retrofit request and
 * update the caller's views from the callback. The calls cover sign-in, profiles, channels, VOD
 * and video-news lists, favorites, EPG reminders, device sessions, search and logout. Most methods
 * follow one pattern: show the passed ProgressView, enqueue the call, then hide the bar and toast
 * or update lists and icons in the callback, and finally log an analytics event inside a try that
 * swallows every exception. State is shared through AppContext's static channel maps, PrefsUtils
 * keys holding the OAuth token, secret, region and profile id, and static favorite flags on detail
 * activities. Sign-in runs in order through loginUser, handleLoginResponse,
 * saveLoginAndFetchProfile and fetchProfileAndOpenHome, and many callbacks cast the Context to
 * Activity, so callers pass an Activity.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rey.material.widget.ProgressView;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.ActivityDetailVOD;
import ir.selratia.live.activity.ActivityEPGPrograms;
import ir.selratia.live.activity.ActivityHomeMain;
import ir.selratia.live.activity.core.ActivitySplash;
import ir.selratia.live.application.AppContext;
import ir.selratia.live.model.api.InputAuthenticate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.cyrenia.core.base.activity.ActivityExoPlayerFullScreen;

import retrofit2.Call;
import retrofit2.Response;

/**
 * All members are static and the class keeps no state of its own. Results arrive only through the
 * views, lists and adapters handed in, or through the shared AppContext, PrefsUtils and activity
 * fields. Each request is enqueued, so a method returns before its reply is handled, and any
 * statistics call placed after enqueue runs first. Retrofit on Android delivers callbacks on the
 * main thread, which lets them touch views directly.
 */
public class ContentRequests {


    /**
     * Asks the API for the profile, with language "fa" and the home argument passed through. Once
     * a non-null body arrives, it saves the profile, drops AppConstants.cachedData and restarts
     * the task on ActivityHomeMain. A null body does nothing, so the user stays on the current
     * screen.
     */
    public static void fetchProfileAndOpenHome(Context context, String profileId, String home) {
        Call<Profile> apiCall = AppContext.getApiService(true).getProfile("fa", home);
        apiCall.enqueue(new ApiCallback<Profile>(context, apiCall) {
            @Override
            public void onSuccess(Call<Profile> call, Response<Profile> data) {
                Profile profile = data.body();
                if (profile != null) {
                    AppUtils.saveUserProfile(profile);
                    ActivitySplash.isIntroNotViewed();
                    // Resets the shared cache after the new profile is saved and before the home
                    // activity starts and can read it.
                    AppConstants.cachedData = null;
                    Intent i = new Intent(context, ActivityHomeMain.class);
                    // CLEAR_TASK together with NEW_TASK finishes every activity in the task, so
                    // ActivityHomeMain becomes its only one and Back cannot return to the screens
                    // that led here. NEW_TASK is also what lets startActivity work from a
                    // non-Activity Context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(i);
                }
            }

        });

        // Runs right after enqueue, not after the reply, so getUserProfile() here returns whatever
        // profile was saved before. If it returns null, reading id throws inside the try and is
        // swallowed, which keeps analytics from breaking the flow.
        try {
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.PROFILE_OPEN, AppUtils.getUserProfile().id, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "PROFILE_OPEN", AppUtils.getUserProfile().id);
        } catch (Exception e) {

        }
    }

    /** A sign-in reply: 207 (too many devices) opens the sessions list, any other is saved. */
    public static void handleLoginResponse(Context context, Response<LoginResponse> data) {
        // The body may be null. The 207 branch tolerates that through its checks, and the other
        // branch hands it to saveLoginAndFetchProfile, which rejects a null body with a toast.
        LoginResponse loginResponse = data.body();
        if (data.code() == 207) {
            // Too many devices: the first user's profile id and temporary token open the
            // sessions list, where a device can be signed out.
            SessionLimitInfo info = new SessionLimitInfo();
            if (loginResponse != null && loginResponse.users != null && loginResponse.users.size() > 0) {
                info.username = loginResponse.users.get(0).profileId;
                info.token = loginResponse.users.get(0).token;
            }
            // handleDeviceLimit receives an empty SessionLimitInfo when the reply lists no users.
            AppUtils.handleDeviceLimit(context, info);
        } else {
            saveLoginAndFetchProfile(context, loginResponse);
        }
    }

    /**
     * Stores the credentials of the first user in a sign-in reply and then fetches that user's
     * profile. The reply must hold at least one user; otherwise a toast is shown and nothing is
     * written. The Context is cast to Activity for that toast, so a non-Activity context throws
     * ClassCastException there.
     */
    public static void saveLoginAndFetchProfile(Context context, LoginResponse content) {
        LoginUser user = null;
        // Only users.get(0) is read; further entries in the reply are ignored.
        if (content != null && content.users != null && content.users.size() > 0) {
            user = content.users.get(0);
        }
        if (user == null) {

            ToastUtils.show((Activity) context, "خطایی در هویت سنجی وجود دارد!");
            return;
        }
        String profileId, userRegionId, oAuthToken, oAuthTokenSecret;
        profileId = user.profileId;
        // The region comes from the reply itself, not from the user entry.
        userRegionId = content.regionId;
        // Default region when the server sends none
        if (userRegionId == null || userRegionId.equals("")) {
            userRegionId = "43";
            // Writing the fallback back into content keeps the reply object in step with what is
            // stored under APP_USER_REGION_ID.
            content.regionId = userRegionId;
        }

        oAuthToken = user.token;
        oAuthTokenSecret = user.tokenSecret;
        // Written before the profile request is enqueued. refreshSession and logout read the token
        // and secret back from these same keys, and logout blanks all four.
        PrefsUtils.putString("APP_USER_REGION_ID", userRegionId);
        PrefsUtils.putString("USER_PROFILE_ID", profileId);

        PrefsUtils.putString("OAUTH_TOKEN", oAuthToken);
        PrefsUtils.putString("OAUTH_TOKEN_SECRET",
                oAuthTokenSecret);

        // Clears stored data with the flags true, true, false before the new profile is loaded;
        // logout passes true as the third flag only when freeCache is set.
        PrefsUtils.getInstance().clearData(AppConstants.getAppContext(), true, true, false);
        // Passes "true" through as the home argument, which getProfile receives as its second
        // parameter.
        fetchProfileAndOpenHome(context, profileId, "true");
    }




    /**
     * Returns map.get(key), or null when the map is null, empty or lacks the key, so a null map
     * never throws here.
     */
    public static String getMapValue(String key, LinkedHashMap<String, String> map) {
        String value = null;
        if (map != null && map.size() > 0) {
            value = map.get(key);
        }
        return value;
    }

    /**
     * Behaves exactly like getMapValue, with the same three null cases.
     */
    public static String getMapValueOrNull(String key, LinkedHashMap<String, String> map) {
        String value = null;
        if (map != null && map.size() > 0) {
            value = map.get(key);
        }
        return value;
    }

    /**
     * Returns the shared channel id to icon URL map once it has entries. While it is empty, it
     * starts loadChannelMaps with cacheFirst "false" and returns null. The fill happens in a later
     * callback, so the first call after start-up gets null and the caller must ask again.
     * AppContext.channelIconUrls must be non-null, since size() is called on it.
     */
    public static LinkedHashMap<String, String> getChannelList(Context context) {
        LinkedHashMap<String, String> channelHeaders = AppContext.channelIconUrls;
        if (channelHeaders.size() == 0) {
            loadChannelMaps(context, "false");
            return null;
        } else if (channelHeaders.size() > 0) {
            return channelHeaders;
        } else {
            ToastUtils.show((Activity) context, "خطا در دریافت لیست کانال ها");
            return null;
        }
    }

    /**
     * Works like getChannelList but returns AppContext.channelNames, the channel id to name map.
     * loadChannelMaps fills both maps together, so an empty one triggers a reload of both.
     */
    public static LinkedHashMap<String, String> getCategoryMap(Context context) {
        LinkedHashMap<String, String> headers = AppContext.channelNames;
        if (headers.size() == 0) {
            loadChannelMaps(context, "false");
            return null;
        } else if (headers.size() > 0) {
            return headers;
        } else {
            ToastUtils.show((Activity) context, "خطا در دریافت لیست کانال ها");
            return null;
        }
    }

    /**
     * Sends one view-count request for the content id and ignores the reply; a null id sends
     * nothing.
     */
    public static void countContentView(Context context, String contentId) {
        if (contentId == null) return;
        Call<Object> apiCall = AppContext.getApiService(true).increaseContentView(contentId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                // The status code is read and discarded; the callback does nothing else.
                data.code();
            }
        });
    }

    /**
     * Fetches channels 1 to 9999 in one call and fills AppContext.channelNames and
     * channelIconUrls, both keyed by channelId. onResponse and onFailure are overridden without
     * super, so ApiCallback's own handling is skipped: errors stay silent and only a null body or
     * channel list is filtered out. Entries are added or overwritten, never removed. A repeated
     * channelId keeps its first position in each LinkedHashMap but holds the latest value.
     */
    public static void loadChannelMaps(final Context context, String cacheFirst) {
        Call<ChannelListResponse> apiCall = AppContext.getApiService(true).getChannelMaps(1, 9999, null, cacheFirst);
        apiCall.enqueue(new ApiCallback<ChannelListResponse>(context, apiCall) {
            @Override
            public void onFailure(Call<ChannelListResponse> call, Throwable data) {

            }

            @Override
            public void onResponse(Call<ChannelListResponse> call, Response<ChannelListResponse> data) {
                ChannelListResponse channelListResponse = data.body();
                if (channelListResponse != null && channelListResponse.channels != null) {
                    for (int i = 0; i < channelListResponse.channels.size(); i++) {
                        Channel ch = channelListResponse.channels.get(i);
                        AppContext.channelNames.put(ch.channelId, ch.channelName);
                        AppContext.channelIconUrls.put(ch.channelId, ch.getIconUrl());
                    }
                }
            }
        });
    }

    /**
     * Requests a single channel, range 1 to 1, for cartId and opens it with AppUtils.openChannel;
     * an empty or null reply does nothing.
     */
    public static void openFirstChannel(final Context context, String useNowUrl, String cartId) {
        // cartId goes in the third argument and "false" in the fourth, the slot loadChannelPage
        // fills with useNowUrl; this method's own useNowUrl reaches only openChannel.
        Call<ChannelListResponse> apiCall = AppContext.getApiService(true).getChannels(1, 1, cartId, "false");
        apiCall.enqueue(new ApiCallback<ChannelListResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<ChannelListResponse> call, Response<ChannelListResponse> data) {
                ChannelListResponse channelListResponse = data.body();
                if (channelListResponse != null && channelListResponse.channels != null && channelListResponse.channels.size() > 0) {
                    Channel channel = channelListResponse.channels.get(0);
                    if (channel != null) {
                        AppUtils.openChannel(context, channel, useNowUrl, null);
                    }
                }
            }
        });
    }



    /**
     * Returns a new list that keeps the first occurrence of each element, compared by equals, in
     * the original order; for example, [A, B, A, C] gives [A, B, C]. The input list is not
     * changed. Each element is checked with contains against the growing result, so the time grows
     * with the square of the list size. A null list throws NullPointerException from the for-each.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * Adds an EPG reminder for epgId and shows the bar while the request runs. 201 and 208 are
     * read in onSuccess and each gets its own toast, while 409 is read in onError and gets a toast
     * instead of the shared error handling. Other error codes fall back to super.onError, and any
     * other success code only hides the bar.
     */
    public static void addEpgReminder(final Context context, String epgId, final ProgressView bar) {
        if (epgId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<Object> apiCall = AppContext.getApiService(true).addReminder(epgId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onError(Call call, Response content) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                // 409 is handled here without super, so ApiCallback's own error handling runs for
                // every error code except this one.
                if (content.code() == 409) {
                    ToastUtils.show((Activity) context, "خظا: این آیتم در لیست یادآوری ها موجود است! ");
                } else {
                    super.onError(call, content);
                }
            }

            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 201) {
                    ToastUtils.show((Activity) context, "لیست یادآوری برنامه ها به روز رسانی شد!");
                } else if (data.code() == 208) {
                    ToastUtils.show((Activity) context, "قبلا در لیست یادآوری ها وجود دارد!");
                }
            }
        });

        // The statistic is logged as soon as the request is enqueued, whatever the server later
        // answers.
        try {
            AppUtils.sendStat(AppConstants.EventCategory.EPG, AppConstants.EventAction.REMINDER_ADD, epgId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "EPG_REMIND_ADD", epgId);
        } catch (Exception e) {

        }
    }

    /**
     * Opens the detail screen of the first VOD item for cartId. A null cartId sends nothing, an
     * empty reply does nothing, and a null title becomes "" before openVodDetail.
     */
    public static void openFirstVod(final Context context, String useNowUrl, String cartId) {
        if (cartId == null) return;
        Call<NewsListResponse> apiCall = AppContext.getApiService(true).getVods(1, 1, null, cartId, "true", null, null);
        apiCall.enqueue(new ApiCallback<NewsListResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> data) {
                NewsListResponse newsListResponse = data.body();
                if (newsListResponse != null && newsListResponse.items != null && newsListResponse.items.size() > 0) {

                    VideoNewsItem item = newsListResponse.items.get(0);
                    String title = item.title;
                    if (title == null) title = "";
                    AppUtils.openVodDetail(context, item, title);
                }
            }
        });
    }

    /**
     * Signs in with the username and password after both pass through DigitNormalizer.normalize.
     * The password is normalized before md5, so the hash is taken over the normalized text. A 401
     * gets a credentials toast and any other error a generic one, a network failure gets its own
     * toast, and a reply routes through handleLoginResponse, which also covers 207.
     */
    public static void loginUser(final Context context, String username, String password, final ProgressView bar) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        String pwd = AppUtils.md5(DigitNormalizer.normalize(password));
        final InputAuthenticate authenticate = new InputAuthenticate();
        authenticate.username = DigitNormalizer.normalize(username);
        authenticate.password = pwd;
        Call<LoginResponse> apiCall = AppContext.getApiService(true).authenticate(authenticate);
        apiCall.enqueue(new ApiCallback<LoginResponse>(context, apiCall) {
            @Override
            public void onError(Call call, Response content) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (content.code() == 401) {
                    ToastUtils.show((Activity) context, "نام کاربری یا رمز عبور اشتباه است!");
                } else {
                    ToastUtils.show((Activity) context, "خطایی وجود دارد!");
                }
            }

            @Override
            public void onSuccess(Call<LoginResponse> call, Response<LoginResponse> data) {
                // super.onSuccess runs first, then the bar is hidden, then the reply is routed;
                // handleLoginResponse may start a new activity.
                super.onSuccess(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                handleLoginResponse(context, data);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable data) {
                super.onFailure(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                ToastUtils.show((Activity) context, "خطا در اتصال به سامانه!");
            }
        });

        // The normalized username is logged with the LOGIN event before the server answers.
        try {
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.LOGIN, authenticate.username, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "LOGIN", authenticate.username);
        } catch (Exception e) {

        }
    }

    /**
     * Sends a session check only when both the stored token and secret are non-empty. onResponse
     * and onFailure are overridden empty without super, so the reply is ignored and nothing
     * changes locally whatever the server says. PrefsUtils.getString must return non-null here,
     * since equals is called on its result.
     */
    public static void refreshSession(final Context context) {
        String token = PrefsUtils.getString("OAUTH_TOKEN");
        String tokenSecret = PrefsUtils.getString("OAUTH_TOKEN_SECRET");
        if (!token.equals("") && !tokenSecret.equals("")) {
            Call<Object> apiCall = AppContext.getApiService(true).checkSession();
            apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
                @Override
                public void onFailure(Call<Object> call, Throwable data) {

                }

                @Override
                public void onResponse(Call<Object> call, Response<Object> data) {

                }
            });
        }
    }

    /**
     * Removes an EPG reminder and, on 204, drops row position from items and tells the adapter.
     * position is captured when the method is called, so the list must not be reordered or
     * shortened before the reply arrives. 403 gets a toast, and other codes only hide the bar.
     */
    public static void removeEpgReminder(Context context, String epgId, final ProgressView bar, ArrayList<?> items, ContentAdapter adapter, int position) {
        if (epgId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<Object> apiCall = AppContext.getApiService(true).removeReminder(epgId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 204) {
                    if (items != null && adapter != null) {
                        // remove(int) removes by index, since position is an int. With 5 rows and
                        // position 2, notifyItemRemoved(2) animates the removal, and if the
                        // adapter shows items, notifyItemRangeChanged(2, 4) rebinds the rows that
                        // moved up so they show their new positions.
                        items.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                    }
                    ToastUtils.show((Activity) context, "لیست یادآوری برنامه ها به روز رسانی شد!");
                }
            }

            @Override
            public void onError(Call call, Response data) {
                // super.onError runs before the bar is hidden and before the 403 toast.
                super.onError(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 403) {
                    ToastUtils.show((Activity) context, "خطا : از قبل در لیست یادآوری وجود ندارد!");
                }
            }
        });


        try {
            AppUtils.sendStat(AppConstants.EventCategory.EPG, AppConstants.EventAction.REMINDER_REMOVE, epgId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "EPG_REMIND_REMOVE", epgId);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes a device session and needs its profileId, regionId and sessionId. loadUserSessions
     * writes the first two onto each item; if any of the three is null, nothing is sent. On 205
     * the row is removed as in removeEpgReminder, other codes only hide the bar, and the statistic
     * uses item.label.
     */
    public static void deleteUserSession(Context context, UserSession item, final ProgressView bar, ArrayList<?> items, ContentAdapter adapter, int position) {
        if (item == null || item.regionId == null || item.profileId == null || item.sessionId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<Object> apiCall = AppContext.getApiService(true).deleteSession(item.profileId, item.regionId, item.sessionId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onError(Call call, Response content) {
                super.onError(call, content);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 205) {
                    if (items != null && adapter != null) {
                        items.remove(position);
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                    }
                    ToastUtils.show((Activity) context, "با موفقیت حذف گردید!");
                }

            }
        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.USER_SESSION, item.label, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "DELETE_USER_SESSION", item.label);
        } catch (Exception e) {

        }
    }

    /**
     * Adds a news category to favorites. On 201 and 208, icon, newsItems and item are used without
     * null checks, so they must be non-null for those codes. Both codes fill the icon and append
     * item to the caller's list. Any success code, even one that empties the row icon, sets
     * VideoNewsDetailActivity.isFavoriteCategory to true and fills the header icon.
     */
    public static void addNewsFavorite(final Context context, String newsId, final ProgressView bar, final ImageView icon, final ArrayList<NewsItem> newsItems, final NewsItem item) {
        if (newsId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        // Looked up before enqueue so the callback reuses the same view, which may be absent from
        // the layout. The Context must be an Activity or this cast throws.
        final ImageView headerIcon = ((Activity)context).findViewById(R.id.ic_cat_favorite);
        Call<Object> apiCall = AppContext.getApiService(true).addNewsFavorite(newsId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 201) {
                    ToastUtils.show((Activity) context, "این دسته خبری با موفقیت به لیست علاقمندی ها اضافه گردید!");
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                    // Appending to the caller's list keeps it in step with the server without a
                    // reload.
                    newsItems.add(item);

                } else if (data.code() == 208) {
                    ToastUtils.show((Activity) context, "این دسته قبلا در لیست علاقه مندی ها وجود دارد!");
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                    newsItems.add(item);

                } else {
                    // An unexpected success code still makes the icon visible, now empty.
                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                }
                icon.setVisibility(View.VISIBLE);
                VideoNewsDetailActivity.isFavoriteCategory = true;
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                // On error the shared flag and the header icon go back to the not-favorite state;
                // the row icon passed in is left as it was.
                VideoNewsDetailActivity.isFavoriteCategory = false;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }
        });

        try {
            // Logged under the Live category with the FAV_ADD event, the same pair
            // addChannelFavorite uses.
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.FAVORITES_ADD, newsId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "FAV_ADD", newsId);
        } catch (Exception e) {

        }
    }

    /**
     * Adds a channel to favorites. Every success code sets ChannelDetailBaseActivity.isFavorite
     * and fills the R.id.ic_favorite icon, and only 201 and 208 toast. An error sets both back to
     * the not-favorite state after super.onError.
     */
    public static void addChannelFavorite(final Context context, String channelId, final ProgressView bar) {
        if (channelId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView icon = ((Activity)context).findViewById(R.id.ic_favorite);

        Call<Object> apiCall = AppContext.getApiService(true).addChannelFavorite(channelId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 201) {
                    ToastUtils.show((Activity) context, "لیست علاقه مندی ها به روز رسانی شد!");
                } else if (data.code() == 208) {
                    ToastUtils.show((Activity) context, "قبلا در لیست علاقه مندی ها وجود دارد!");
                }
                ChannelDetailBaseActivity.isFavorite = true;
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                ChannelDetailBaseActivity.isFavorite = false;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }
        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.FAVORITES_ADD, channelId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "FAV_ADD", channelId);
        } catch (Exception e) {

        }
    }

    /**
     * Delegates unchanged to addChannelFavorite.
     */
    public static void addChannelFavoriteShortcut(final Context context, String channelId, final ProgressView bar) {
        addChannelFavorite(context, channelId, bar);
    }

    /**
     * Delegates unchanged to addVodFavoriteRequest.
     */
    public static void addVodFavorite(final Context context, String vodId, final ProgressView bar) {
        ContentRequests.addVodFavoriteRequest(context, vodId, bar);
    }

    /**
     * Adds a VOD item to favorites with the same code handling as addChannelFavorite, but it sets
     * ActivityDetailVOD.isFavorite. On error only the icon is emptied, and the statistic uses the
     * VOD category and VOD_FAV_ADD.
     */
    public static void addVodFavoriteRequest(final Context context, String vodId, final ProgressView bar) {
        if (vodId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView icon = ((Activity)context).findViewById(R.id.ic_favorite);
        Call<Object> apiCall = AppContext.getApiService(true).addVodFavorite(vodId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 201) {
                    ToastUtils.show((Activity) context, "لیست علاقه مندی ها به روز رسانی شد!");
                } else if (data.code() == 208) {
                    ToastUtils.show((Activity) context, "قبلا در لیست علاقه مندی ها وجود دارد!");
                }
                ActivityDetailVOD.isFavorite = true;
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }


        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.VOD, AppConstants.EventAction.FAVORITES_ADD, vodId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "VOD_FAV_ADD", vodId);
        } catch (Exception e) {

        }
    }

    /**
     * Video-news counterpart of addNewsFavorite, with the same code handling. It uses vnItems for
     * the list, VideoNewsDetailActivity.isFavoriteNews for the flag and R.id.btn_fav for the
     * header icon.
     */
    public static void addVideoNewsFavorite(final Context context, String vnId, final ProgressView bar, final ImageView icon, final ArrayList<VideoNewsItem> vnItems, final VideoNewsItem item) {
        if (vnId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView headerIcon = ((Activity)context).findViewById(R.id.btn_fav);
        Call<Object> apiCall = AppContext.getApiService(true).addVideoNewsFavorite(vnId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 201) {
                    ToastUtils.show((Activity) context, "این خبر با موفقیت به لیست علاقمندی ها اضافه گردید!");
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                    vnItems.add(item);

                } else if (data.code() == 208) {
                    ToastUtils.show((Activity) context, "این خبر قبلا در لیست علاقه مندی ها وجود دارد!");
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                    vnItems.add(item);

                } else {
                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                }
                icon.setVisibility(View.VISIBLE);
                VideoNewsDetailActivity.isFavoriteNews = true;
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                VideoNewsDetailActivity.isFavoriteNews = false;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }
        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.FAVORITES_ADD, vnId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "FAV_ADD", vnId);
        } catch (Exception e) {

        }
    }

    /**
     * Removes a news category from favorites. Only 204 toasts, empties the row icon and removes
     * item from newsItems, so icon and newsItems must be non-null for that code. Every success
     * code clears isFavoriteCategory and empties the header icon, and an error restores both to
     * the favorite state.
     */
    public static void removeNewsFavorite(final Context context, String newsId, final ProgressView bar, final ImageView icon, final ArrayList<NewsItem> newsItems, final NewsItem item) {
        if (newsId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView headerIcon = ((Activity)context).findViewById(R.id.ic_cat_favorite);
        Call<Object> apiCall = AppContext.getApiService(true).removeNewsFavorite(newsId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 204) {
                    ToastUtils.show((Activity) context, "با موفقیت از لیست علاقمندی ها حذف گردید!");

                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                    // remove(Object) removes the first element equal to item and does nothing if
                    // none is present.
                    newsItems.remove(item);
                }
                VideoNewsDetailActivity.isFavoriteCategory = false;
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                VideoNewsDetailActivity.isFavoriteCategory = true;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }

        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.FAVORITES_REMOVE, newsId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "FAV_REMOVE", newsId);
        } catch (Exception e) {

        }
    }

    /**
     * Channel counterpart of the removals. Any success clears ChannelDetailBaseActivity.isFavorite
     * and empties the icon, with a toast only on 204. An error sets the flag back to true and
     * fills the icon.
     */
    public static void removeChannelFavorite(final Context context, String channelId, final ProgressView bar) {
        if (channelId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView icon = ((Activity)context).findViewById(R.id.ic_favorite);
        Call<Object> apiCall = AppContext.getApiService(true).removeChannelFavorite(channelId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 204) {

                    ToastUtils.show((Activity) context, "لیست علاقه مندی ها به روز رسانی شد!");
                }
                ChannelDetailBaseActivity.isFavorite = false;
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                ChannelDetailBaseActivity.isFavorite = true;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }
        });


        try {
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.FAVORITES_REMOVE, channelId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "FAV_REMOVE", channelId);
        } catch (Exception e) {

        }
    }

    /**
     * VOD counterpart of the removals. Success clears ActivityDetailVOD.isFavorite and empties the
     * icon, and an error refills only the icon.
     */
    public static void removeVodFavorite(final Context context, String vodId, final ProgressView bar) {
        if (vodId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView icon = ((Activity)context).findViewById(R.id.ic_favorite);
        Call<Object> apiCall = AppContext.getApiService(true).removeVodFavorite(vodId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 204) {
                    ToastUtils.show((Activity) context, "لیست علاقه مندی ها به روز رسانی شد!");
                }
                ActivityDetailVOD.isFavorite = false;
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (icon != null) {
                    icon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }

        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.VOD, AppConstants.EventAction.FAVORITES_REMOVE, vodId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "VOD_FAV_REMOVE", vodId);
        } catch (Exception e) {

        }
    }

    /**
     * Video-news counterpart of removeNewsFavorite, using vnItems, isFavoriteNews and
     * R.id.btn_fav.
     */
    public static void removeVideoNewsFavorite(final Context context, String vnId, final ProgressView bar, final ImageView icon, final ArrayList<VideoNewsItem> vnItems, final VideoNewsItem item) {
        if (vnId == null) return;
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        final ImageView headerIcon = ((Activity)context).findViewById(R.id.btn_fav);
        Call<Object> apiCall = AppContext.getApiService(true).removeVideoNewsFavorite(vnId);
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 204) {
                    ToastUtils.show((Activity) context, "با موفقیت از لیست علاقمندی ها حذف گردید!");

                    icon.setImageResource(R.mipmap.ic_favorite_empty);
                    vnItems.remove(item);
                }
                VideoNewsDetailActivity.isFavoriteNews = false;
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_empty);
                }
            }

            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                VideoNewsDetailActivity.isFavoriteNews = true;
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (headerIcon != null) {
                    headerIcon.setImageResource(R.mipmap.ic_favorite_full);
                }
            }


        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.Live, AppConstants.EventAction.FAVORITES_REMOVE, vnId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "FAV_REMOVE", vnId);
        } catch (Exception e) {

        }
    }

    /**
     * Appends one page of favorite categories to listItems. "KEY_FAVORITE_CATS" asks for favorite
     * categories, any other source goes to getNewsList as a category key, and null sends nothing.
     * Both replies are read through response.categories. The bar is only hidden here, never shown,
     * so it stays as the caller left it until the reply arrives.
     */
    public static void loadFavoritePage(String source, final Context context, final ArrayList<Object> listItems, final RecyclerView.Adapter adapter, int start, int end, final ProgressView bar, final View noItem) {
        if (source == null) return;
        Call<FavoriteListResponse> apiCall;

        switch (source) {
            case "KEY_FAVORITE_CATS":
                apiCall = AppContext.getApiService(true).getFavoriteCategories(start, end, "true", "false");
                break;

            default:
                apiCall = AppContext.getApiService(true).getNewsList(source, start, end);
                break;
        }
        apiCall.enqueue(new ApiCallback<FavoriteListResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<FavoriteListResponse> call, Response<FavoriteListResponse> data) {

                FavoriteListResponse response = data.body();
                if (response != null && response.categories != null && response.categories.size() > 0) {
                    listItems.addAll(response.categories);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The Context is cast to Refreshable inside a try, so a screen that does not
                    // implement it gets no onDataLoaded call and the ClassCastException is
                    // swallowed.
                    try {
                        ((Refreshable) context).onDataLoaded();
                    } catch (Exception ex) {

                    }
                    if (listItems.size() == 0 && noItem != null) {
                        noItem.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty or missing page shows noItem; noItem must be non-null on this path,
                    // since it is not checked here.
                    noItem.setVisibility(View.VISIBLE);
                }
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response content) {
                super.onError(call, content);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FavoriteListResponse> call, Throwable data) {
                super.onFailure(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Appends one page of channels. An empty or null source becomes "KEY_ALL_CATS", which lists
     * all channels with useNowUrl. "KEY_FAVORITE_CAT_CHANNEL" asks for favorite channels, and any
     * other value goes to getCategoryChannels as a category id. When isMovable is true, the
     * Context must be ActivityEPGPrograms, whose refreshPrograms runs after each appended page.
     */
    public static void loadChannelPage(final Context context, final ArrayList<Object> listItems, String source, final RecyclerView.Adapter adapter, int start, int end, final ProgressView bar, final View noItem, final boolean isMovable, String useNowUrl) {
        // The try covers only building and enqueueing the request. Exceptions thrown later inside
        // the callbacks are not caught here, since those run after this method has returned.
        try {
            if (bar != null) {
                bar.setVisibility(View.VISIBLE);
            }
            if (source == null || source.equals("")) source = "KEY_ALL_CATS";
            Call<ChannelListResponse> apiCall;
            switch (source) {
                case "KEY_ALL_CATS":
                    apiCall = AppContext.getApiService(true).getChannels(start, end, null, useNowUrl);
                    break;


                case "KEY_FAVORITE_CAT_CHANNEL":
                    apiCall = AppContext.getApiService(true).getFavoriteChannels(start, end);
                    break;
                default:
                    apiCall = AppContext.getApiService(true).getCategoryChannels(source, start, end);
                    break;
            }
            apiCall.enqueue(new ApiCallback<ChannelListResponse>(context, apiCall) {
                @Override
                public void onError(Call call, Response content) {
                    super.onError(call, content);
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<ChannelListResponse> call, Throwable data) {
                    super.onFailure(call, data);
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(Call<ChannelListResponse> call, Response<ChannelListResponse> data) {
                    ChannelListResponse channelResponse = data.body();
                    if (channelResponse != null) {
                        if (channelResponse.channels != null) {
                            int previous = listItems.size();
                            int updated = channelResponse.channels.size();
                            listItems.addAll(channelResponse.channels);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (bar != null) {
                                bar.setVisibility(View.GONE);
                            }


                            if (listItems.size() == 0 && noItem != null) {
                                noItem.setVisibility(View.VISIBLE);
                            }
                            if (isMovable) {
                                ((ActivityEPGPrograms) context).refreshPrograms();
                            }
                        }
                    }
                }
            });

        } catch (Exception ex) {
            // The exception message is logged as an Error statistic, and a failure while logging
            // is swallowed too.
            try {
                AppUtils.sendStat(AppConstants.EventCategory.Error, AppConstants.EventAction.EXCEPTION, ex.getMessage(), 1000f, AppContext.getClient());
                AppUtils.logEvent(context, "ANDROID_STATS", "EXCEPTION", ex.getMessage());
            } catch (Exception ex2) {

            }
        }
    }

    /**
     * Fetches program info for cpCode and appends its description to the TextView's current text
     * with no separator, so two calls append it twice. A null body or description leaves the text
     * as it is.
     */
    public static void loadAndAppendText(final Context context, String cpCode, final TextView holder, final ProgressView bar) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<ProgramInfo> apiCall = AppContext.getApiService(true).getProgramInfo(cpCode);
        apiCall.enqueue(new ApiCallback<ProgramInfo>(context, apiCall) {
            @Override
            public void onSuccess(Call<ProgramInfo> call, Response<ProgramInfo> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                ProgramInfo info = data.body();
                if (info != null && info.description != null) {
                    holder.setText(holder.getText() + info.description);
                }
            }

            @Override
            public void onError(Call call, Response content) {
                super.onError(call, content);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ProgramInfo> call, Throwable data) {
                super.onFailure(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Plays a recorded program full screen. A program whose status is "future", in any case, is
     * rejected first, and then a null program, id or channelId gets a generic toast.
     * AppUtils.getFirstStream picks the link from the reply, and a non-public link needs a
     * signed-in user. The URL passes through AppUtils.applyAltRules with AppConstants.urlRules
     * before it becomes the Intent data.
     */
    public static void playProgram(final Context context, final ProgramItem program) {
        // Checking program != null here lets a null program reach the generic check below instead
        // of throwing.
        if (program != null && program.status != null && program.status.equalsIgnoreCase("future")) {
            ToastUtils.show((Activity) context, "خطای برنامه آینده! برنامه هنوز ضبط نشده است!");
            return;
        }
        if (program == null || program.id == null || program.channelId == null) {
            ToastUtils.show((Activity) context, "خطایی وجود دارد!");
            return;
        }
        Call<ProgramResponse> apiCall = AppContext.getApiService(true).getProgramStreams(program.channelId, program.id);
        apiCall.enqueue(new ApiCallback<ProgramResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<ProgramResponse> call, Response<ProgramResponse> data) {
                ProgramResponse programResponse = data.body();
                if (programResponse != null) {
                    if (programResponse.programs != null && programResponse.programs.size() > 0) {
                        // Only programs.get(0) is used, even when the reply lists several.
                        ArrayList<StreamSource> sources = programResponse.programs.get(0).sources;
                        // A null source list or no usable link returns silently, with no toast.
                        if (sources == null) return;
                        ChannelLink link = AppUtils.getFirstStream(sources);
                        if (link == null) return;
                        // Non-free streams need a signed-in user
                        if (!link.publicFlag && !AppUtils.isLoggedIn()) {
                            AuthDialogHelper.showAuthErrorDialog(context);
                            return;
                        }
                        if (link.url != null && !link.url.equals("")) {
                            Bundle bundle = new Bundle();
                            // Only the title goes into the bundle, under BUNDLE_TOOLBAR_TITLE, and
                            // an absent title becomes "".
                            String title = (program.title != null) ? program.title : "";
                            String subtitle = (program.channelId != null) ? program.channelId : "";
                            bundle.putString("BUNDLE_TOOLBAR_TITLE", title);

                            Intent intent = new Intent(context, ActivityExoPlayerFullScreen.class);
                            String finalUrl = AppUtils.applyAltRules(AppConstants.urlRules, link.url);
                            intent.setData(Uri.parse(finalUrl));

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            return;
                        } else {
                            ToastUtils.show((Activity) context, "لینک پخش وجود ندارد");
                        }

                    } else {
                        ToastUtils.show((Activity) context, "خطا : خطایی در پخش ویدیو وجود دارد!");
                    }
                }
            }

            @Override
            public void onError(Call call, Response content) {
                // 404 gets its own toast without super; every other error code goes to
                // ApiCallback's handling.
                if (content.code() == 404) {
                    ToastUtils.show((Activity) context, "برنامه وجود ندارد!");
                } else {
                    super.onError(call, content);
                }
            }
        });
    }

    /**
     * Appends reminders to listItems. Only an HTTP 200 reply is read, so other success codes hide
     * the bar and change nothing. BarHidingCallback hides the bar on error or failure.
     */
    public static void loadReminders(final Context context, final ArrayList<Object> listItems, RecyclerView.Adapter adapter, int start, int end, final ProgressView bar, final View noItem) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<ReminderResponse> apiCall = AppContext.getApiService(true).getReminders(start, end);
        apiCall.enqueue(new BarHidingCallback<ReminderResponse>(context, apiCall, bar) {
            @Override
            public void onSuccess(Call<ReminderResponse> call, Response<ReminderResponse> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                if (data.code() == 200) {
                    ReminderResponse response = data.body();
                    if (response != null && response.items != null) {
                        // Items are appended, never replaced, so successive calls with advancing
                        // start and end build up the full list.
                        listItems.addAll(response.items);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        try {
                            ((Refreshable) context).onDataLoaded();
                        } catch (Exception ex) {

                        }
                        if (listItems.size() == 0 && noItem != null) {
                            noItem.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        try {
            AppUtils.sendStat(AppConstants.EventCategory.EPG, AppConstants.EventAction.REMIND_OPEN, "OPEN_REMINDERS", 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "REMIND_OPEN", "OPEN_REMINDERS");
        } catch (Exception e) {

        }
    }

    /**
     * Loads the device sessions of profileId in regionId, and a null for either sends nothing.
     * Each session gets both values written onto it, because deleteUserSession refuses sessions
     * lacking them. An empty or null reply leaves listItems and noItem untouched. The bar is
     * hidden here but not shown.
     */
    public static void loadUserSessions(final Context context, final String profileId, final String regionId, final ArrayList<Object> listItems, final RecyclerView.Adapter adapter, final ProgressView bar, final View noItem) {
        if (profileId == null || regionId == null) return;
        Call<ArrayList<UserSession>> apiCall = AppContext.getApiService(true).getUserSessions(profileId, regionId);
        apiCall.enqueue(new BarHidingCallback<ArrayList<UserSession>>(context, apiCall, bar) {
            @Override
            public void onSuccess(Call<ArrayList<UserSession>> call, Response<ArrayList<UserSession>> data) {
                super.onSuccess(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                ArrayList<UserSession> userSessions = data.body();
                if (userSessions != null && userSessions.size() > 0) {
                    for (int i = 0; i < userSessions.size(); i++) {
                        userSessions.get(i).regionId = regionId;
                        userSessions.get(i).profileId = profileId;
                        listItems.add(userSessions.get(i));
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        ((Refreshable) context).onDataLoaded();
                    } catch (Exception ex) {

                    }
                    if (listItems.size() == 0 && noItem != null) {
                        noItem.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        try {
            // The profile id is logged as soon as the request is enqueued.
            AppUtils.sendStat(AppConstants.EventCategory.Account, AppConstants.EventAction.USER_SESSION, profileId, 1000f, AppContext.getClient());
            AppUtils.logEvent(context, "ANDROID_STATS", "GET_USER_SESSION", profileId);
        } catch (Exception e) {

        }
    }

    /**
     * Appends one page of VOD items. "KEY_FAVORITE_VOD" asks for favorites. Any other source is a
     * category, sent to getRandomVods when shuffle is set and to getVods otherwise. source must be
     * non-null, since a switch on a null String throws NullPointerException.
     */
    public static void loadVodPage(final Context context, final ArrayList<Object> listItems, final int start, final int end, final ProgressView bar, final RecyclerView.Adapter adapter, final View noItem,
                                   final String source, final String useNowUrl, final boolean shuffle) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<NewsListResponse> apiCall;
        switch (source) {
            case "KEY_FAVORITE_VOD":
                apiCall = AppContext.getApiService(true).getFavoriteVods(start, end, useNowUrl);
                break;
            default:
                if (shuffle) {
                    apiCall = AppContext.getApiService(true).getRandomVods(start, end, source, null, useNowUrl, "RANDOM");
                } else {
                    apiCall = AppContext.getApiService(true).getVods(start, end, source, null, useNowUrl, null, null);
                }
                break;
        }
        apiCall.enqueue(new ApiCallback<NewsListResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                NewsListResponse response = data.body();
                if (response != null && response.items != null) {
                    ArrayList<?> newsItems = response.items;
                    // With shuffle, the page is merged and deduplicated across everything loaded
                    // so far. For example, with listItems [A, B] and a page [B, C], listItems
                    // becomes [A, B, B, C] and newsItems becomes [A, B, C]; after clear and
                    // addAll, listItems is [A, B, C]. removeDuplicates returns a new list, so
                    // clearing listItems does not empty newsItems. Without shuffle, the page is
                    // appended as it is, duplicates included.
                    if (shuffle) {
                        listItems.addAll(response.items);
                        newsItems = removeDuplicates(listItems);
                        listItems.clear();
                    }
                    listItems.addAll(newsItems);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        ((Refreshable) context).onDataLoaded();
                    } catch (Exception ex) {

                    }
                    if (listItems.size() == 0 && noItem != null) {
                        noItem.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Response content) {
                super.onError(call, content);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<NewsListResponse> call, Throwable data) {
                super.onFailure(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Video-news counterpart of loadVodPage. "KEY_FAVORITE_VIDEO_NEWS" loads favorites, and other
     * sources load a category, newest release first unless shuffle asks for random order. shuffle
     * and autoLoadFirstRow are Boolean objects unboxed in if statements, so null throws
     * NullPointerException. mHandler must be non-null when autoLoadFirstRow is true.
     */
    public static void loadVideoNewsPage(final Context context, final ArrayList<Object> listItems, final int start, final int end, final ProgressView bar, final RecyclerView.Adapter adapter, final View noItem,
                                         final String source, final String useNowUrl, final Boolean shuffle, final Boolean autoLoadFirstRow, final Handler mHandler, final RecyclerView mListRecyclerView) {
        if (bar != null) {
            bar.setVisibility(View.VISIBLE);
        }
        Call<NewsListResponse> apiCall;
        switch (source) {
            case "KEY_FAVORITE_VIDEO_NEWS":
                apiCall = AppContext.getApiService(true).getFavoriteVideoNews(start, end, useNowUrl, useNowUrl);
                break;
            default:
                if (shuffle) {
                    apiCall = AppContext.getApiService(true).getRandomVideoNews(start, end, source, null, useNowUrl, "RANDOM");
                } else {
                    apiCall = AppContext.getApiService(true).getVideoNews(start, end, source, null, useNowUrl, "RELEASE_DATE_DESC");
                }
                break;
        }
        apiCall.enqueue(new ApiCallback<NewsListResponse>(context, apiCall) {
            @Override
            public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> data) {
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
                NewsListResponse response = data.body();
                if (response != null && response.items != null) {
                    ArrayList<?> newsItems = response.items;
                    // Unlike loadVodPage, the page is also shuffled locally before the same merge
                    // and dedupe, so new items land in random order after the ones already shown.
                    if (shuffle) {
                        Collections.shuffle(response.items);
                        listItems.addAll(response.items);
                        newsItems = removeDuplicates(listItems);
                        listItems.clear();
                    }
                    listItems.addAll(newsItems);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    try {
                        ((Refreshable) context).onDataLoaded();
                    } catch (Exception ex) {

                    }
                    if (listItems.size() == 0 && noItem != null) {
                        noItem.setVisibility(View.VISIBLE);
                    }

                    // Select and open the first row once its view holder exists, retrying up to 30 times
                    if (autoLoadFirstRow && mListRecyclerView != null) {
                        // A one-element array lets the anonymous Runnable change the count,
                        // because captured locals must be effectively final.
                        final int[] counter = {0};
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The first check runs 1 s after the page arrives and each retry 1
                                // s later. The 31st run raises the counter to 31 and returns, so
                                // at most 30 checks are made over about 30 s.
                                counter[0]++;
                                if (counter[0] > 30) return;

                                // findViewHolderForAdapterPosition returns null until the
                                // RecyclerView has laid out row 0, as right after
                                // notifyDataSetChanged, hence the polling. Once it exists, its
                                // R.id.root_epg view is selected and clicked once and no further
                                // posts are made.
                                if (mListRecyclerView.findViewHolderForAdapterPosition(0) == null) {
                                    mHandler.postDelayed(this, 1000);
                                } else {
                                    ((RecyclerView.ViewHolder) mListRecyclerView.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.root_epg).setSelected(true);
                                    ((RecyclerView.ViewHolder) mListRecyclerView.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.root_epg).performClick();
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onError(Call call, Response content) {
                super.onError(call, content);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<NewsListResponse> call, Throwable data) {
                super.onFailure(call, data);
                if (bar != null) {
                    bar.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Signs out. With logoutFromServer false, the six stored keys are blanked at once and nothing
     * is sent. With it true, nothing is blanked until the server confirms. If the stored token or
     * secret is already empty, the method returns with no request and no change, and goHome and
     * freeCache act only in the server path.
     */
    public static void logout(final Context context, final boolean freeCache, final boolean goHome, boolean logoutFromServer) {
        String token = PrefsUtils.getString("OAUTH_TOKEN");
        String tokenSecret = PrefsUtils.getString("OAUTH_TOKEN_SECRET");
        if (!logoutFromServer) {
            PrefsUtils.putString("OAUTH_TOKEN", "");
            PrefsUtils.putString("OAUTH_TOKEN_SECRET", "");
            PrefsUtils.putString("APP_USER_REGION_ID", "");
            PrefsUtils.putString("USER_PROFILE_ID", "");
            PrefsUtils.putString("USER_PROFILE_GSON_NAME", "");
            PrefsUtils.putString("KEY_IS_FIRST_MOVIE_VIEWED", "");
        }
        // The tokens were read before the local clear above, so this test uses the values stored
        // on entry.
        if (token.equals("") || tokenSecret.equals("") || !logoutFromServer) {

            return;
        }

        Call<Object> apiCall = AppContext.getApiService(true).logout();
        apiCall.enqueue(new ApiCallback<Object>(context, apiCall) {
            @Override
            public void onError(Call call, Response data) {
                super.onError(call, data);
                // On a server error the credentials stay stored, so the user remains signed in
                // locally and can retry.
                ToastUtils.showAlert((Activity) context, "ارتباط با سرور برقرار نشد! لطفا مجددا تلاش کنید.");
            }

            @Override
            public void onSuccess(Call<Object> call, Response<Object> data) {
                super.onSuccess(call, data);

                PrefsUtils.putString("OAUTH_TOKEN", "");
                PrefsUtils.putString("OAUTH_TOKEN_SECRET", "");
                PrefsUtils.putString("APP_USER_REGION_ID", "");
                PrefsUtils.putString("USER_PROFILE_ID", "");
                PrefsUtils.putString("USER_PROFILE_GSON_NAME", "");
                PrefsUtils.putString("KEY_IS_FIRST_MOVIE_VIEWED", "");
                if (freeCache) {
                    // The third flag is true here, unlike the false passed at sign-in, and this
                    // clear runs only when freeCache is set.
                    PrefsUtils.getInstance().clearData(AppConstants.getAppContext(), true, true, true);

                }
                // save() runs after the keys are blanked and the optional clear, before the home
                // screen opens.
                PrefsUtils.getInstance().save();
                if (goHome) {
                    AppUtils.goToHome((Activity) context);
                }
            }
        });
    }


    /**
     * Runs one search page for query, with null treated as "", and appends results to listItems
     * without clearing it, so a new query needs an emptied list from the caller or results
     * accumulate. Each type branch enqueues its own request, logs a statistic with the query and
     * returns. A null contentType throws NullPointerException from the enum switch. The raw Call
     * lets one variable hold each branch's differently typed request.
     */
    public static void searchContent(final Context context, final ArrayList<Object> listItems, final RecyclerView.Adapter adapter, final ProgressView bar, final View noItem,
                                     final boolean clearCache, final String query, AppConstants.SearchType contentType, int start, int end) {
        Call apiCall;
        String title = (query != null) ? query : "";
        switch (contentType) {
            case CHANNEL:
                apiCall = AppContext.getApiService(true).searchChannels(title, start, end);
                apiCall.enqueue(new BarHidingCallback<ChannelListResponse>(context, apiCall, bar) {
                    @Override
                    public void onSuccess(Call<ChannelListResponse> call, Response<ChannelListResponse> data) {
                        if (bar != null) {
                            bar.setVisibility(View.GONE);
                        }
                        ChannelListResponse response = data.body();
                        if (response != null && response.channels.size() > 0) {
                            listItems.addAll(response.channels);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listItems != null && listItems.size() == 0 && noItem != null) {
                            noItem.setVisibility(View.VISIBLE);
                        }
                    }
                });

                try {
                    AppUtils.sendStat(AppConstants.EventCategory.Search, AppConstants.EventAction.SEARCH_CHANNEL, title, 1000f, AppContext.getClient());
                    AppUtils.logEvent(context, "ANDROID_STATS", "SEARCH_CH", title);
                } catch (Exception e) {

                }
                return;

            case EPG:
                apiCall = AppContext.getApiService(true).searchEpg(title, start, end);
                apiCall.enqueue(new BarHidingCallback<ChannelEpgResponse>(context, apiCall, bar) {
                    @Override
                    public void onSuccess(Call<ChannelEpgResponse> call, Response<ChannelEpgResponse> data) {
                        if (bar != null) {
                            bar.setVisibility(View.GONE);
                        }
                        ChannelEpgResponse chResponse = data.body();
                        if (chResponse != null) {
                            if (chResponse.items.size() > 0) {
                                listItems.addAll(chResponse.items);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listItems != null && listItems.size() == 0 && noItem != null) {
                            noItem.setVisibility(View.VISIBLE);
                        }

                        // For EPG results the adapter must be a ContentAdapter; backupItems runs
                        // after every reply, including an empty one.
                        if (adapter != null) {
                            ((ContentAdapter) adapter).backupItems();
                        }
                    }


                });
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.Search, AppConstants.EventAction.SEARCH_EPG, title, 1000f, AppContext.getClient());
                    AppUtils.logEvent(context, "ANDROID_STATS", "SEARCH_EPG", title);
                } catch (Exception e) {

                }
                return;

            case VOD:
                apiCall = AppContext.getApiService(true).searchVods(title, start, end);
                apiCall.enqueue(new BarHidingCallback<NewsListResponse>(context, apiCall, bar) {
                    @Override
                    public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> data) {
                        if (bar != null) {
                            bar.setVisibility(View.GONE);
                        }
                        NewsListResponse response = data.body();
                        if (response != null) {
                            if (response.items.size() > 0) {
                                listItems.addAll(response.items);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listItems != null && listItems.size() == 0 && noItem != null) {
                            noItem.setVisibility(View.VISIBLE);
                        }
                    }
                });
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.Search, AppConstants.EventAction.SEARCH_VOD, title, 1000f, AppContext.getClient());
                    AppUtils.logEvent(context, "ANDROID_STATS", "SEARCH_VOD", title);
                } catch (Exception e) {

                }
                return;

            case VN:
                apiCall = AppContext.getApiService(true).searchVideoNews(title, start, end);
                apiCall.enqueue(new BarHidingCallback<NewsListResponse>(context, apiCall, bar) {
                    @Override
                    public void onSuccess(Call<NewsListResponse> call, Response<NewsListResponse> data) {
                        if (bar != null) {
                            bar.setVisibility(View.GONE);
                        }
                        NewsListResponse response = data.body();
                        if (response != null) {
                            if (response.items.size() > 0) {
                                listItems.addAll(response.items);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (listItems != null && listItems.size() == 0 && noItem != null) {
                            noItem.setVisibility(View.VISIBLE);
                        }
                    }

                });
                try {
                    AppUtils.sendStat(AppConstants.EventCategory.Search, AppConstants.EventAction.SEARCH_VIDEONEWS, title, 1000f, AppContext.getClient());
                    AppUtils.logEvent(context, "ANDROID_STATS", "SEARCH_VIDEONEWS", title);
                } catch (Exception e) {

                }
                return;

            // Any other SearchType sends nothing and logs nothing.
            default:
                return;
        }
    }

    /**
     * Hides the list's progress bar when the request ends in an error or a failure, after the
     * shared handling (the search, reminder and session lists hide it only on success).
     */
    abstract static class BarHidingCallback<T> extends ApiCallback<T> {
        /**
         * The bar to hide; when it is null, only the shared handling runs.
         */
        private final ProgressView bar;

        /**
         * Passes context and call to ApiCallback unchanged.
         */
        BarHidingCallback(Context context, Call<T> call, ProgressView bar) {
            super(context, call);
            this.bar = bar;
        }

        /**
         * super runs first, so the shared error handling has returned before the bar disappears.
         */
        @Override
        public void onError(Call<T> call, Response<T> response) {
            super.onError(call, response);
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }

        /**
         * Same order as onError: the shared failure handling first, then the bar is hidden.
         */
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if (bar != null) {
                bar.setVisibility(View.GONE);
            }
        }
    }

}
