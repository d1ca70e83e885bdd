/*
 * Holds process-wide state in statics: the Application instance set in onCreate, the REST service
 * with the base URL it was built for, the shared channel maps, and a tracker callback.
 * getApiService and getApi hand out the same service, which is rebuilt when the base URL changes.
 * getClient and getTrackCallback return the same logging callback.
 */
package ir.selratia.live.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.AnalyticsRecorder;
import com.ApiService;
import com.AppConstants;
import com.AppUtils;
import com.TrackCallback;

import java.util.LinkedHashMap;

/** The program's Application: its server clients and the channel maps every screen shares. */
public class AppContext extends Application {

    /** channel id to channel name */
    public static LinkedHashMap<String, String> channelNames = new LinkedHashMap<>();
    /** channel id to channel icon URL */
    public static LinkedHashMap<String, String> channelIconUrls = new LinkedHashMap<>();

    /**
     * Null until the framework calls onCreate, so getInstance returns null before then.
     */
    private static AppContext instance;

    private static ApiService apiService;
    private static String apiBaseUrl;

    /** Told of each event the tracker sends. */
    private static final TrackCallback trackCallback = new TrackCallback() {
        @Override
        public void onSent(String category, String action, String label) {
            // The callback only logs each sent event at debug level, as category/action/label.
            Log.d("Tracker", category + "/" + action + "/" + label);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The REST service (AppUtils.createService), made once for the current base URL and made
     * again when the base URL setting changes. The flag is true at every call site.
     */
    public static synchronized ApiService getApiService(boolean cached) {
        String baseUrl = AppConstants.getBaseUrl();
        // A new service is built when none exists yet, when the caller passes false, or when the
        // base URL no longer matches the one stored with the current service. Example: switching
        // the base URL setting to another host makes the next call build afresh. The method is
        // synchronized, so apiService and apiBaseUrl are always updated together.
        if (apiService == null || !cached || !baseUrl.equals(apiBaseUrl)) {
            apiService = AppUtils.createService();
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }

    /** The same service as {@link #getApiService(boolean)}. */
    public static ApiService getApi(boolean cached) {
        return getApiService(cached);
    }

    /** The callback handed to the tracker with each stats event. */
    public static TrackCallback getClient() {
        return trackCallback;
    }

    public static TrackCallback getTrackCallback() {
        return trackCallback;
    }

    /** The analytics client that AppUtils.logEvent reports named events to. */
    public static AnalyticsRecorder getAnalytics(Context context) {
        return AnalyticsRecorder.getInstance();
    }
}
