/*
 * Builds the payload objects the SDK sends (events, action events, revenue events and session
 * records) from SDK, device, app and network snapshots. One instance is kept per process through
 * the synchronized getInstance, so the Context and debug flag of the first call are the ones used
 * from then on. Each snapshot getter builds its object on first use and returns that same object
 * afterwards, so later changes such as a network switch or locale change are not reflected. Every
 * event creator attaches user info with a null push id plus the SDK info. Session records attach
 * the session tracker and network info, and each one rebuilds the config.
 */
package ir.dorravo.sdk.session;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import ir.dorravo.sdk.SdkContext;
import ir.dorravo.sdk.model.event.SdkInfo;
import ir.dorravo.sdk.model.event.EventRecord;
import ir.dorravo.sdk.model.event.ActionEvent;
import ir.dorravo.sdk.model.event.RevenueEvent;
import ir.dorravo.sdk.model.config.SessionTracker;
import ir.dorravo.sdk.model.config.SdkConfig;
import ir.dorravo.sdk.model.session.NetworkInfo;
import ir.dorravo.sdk.model.session.SessionRecord;
import ir.dorravo.sdk.model.device.DeviceInfo;
import ir.dorravo.sdk.model.device.AppInfo;
import ir.dorravo.sdk.model.device.UserInfo;
import ir.dorravo.sdk.util.ConfigFactory;
import ir.dorravo.sdk.util.DeviceInfoProvider;
import ir.dorravo.sdk.util.NetworkInfoProvider;
import ir.dorravo.sdk.util.SdkInfoProvider;
import ir.dorravo.sdk.util.AppInfoProvider;
import ir.dorravo.sdk.util.MetrixUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RequestFactory {
    private Context mContext;
    /**
     * The default is always overwritten by the constructor argument.
     */
    private boolean debugMode = true;
    @SuppressLint("StaticFieldLeak")
    private static RequestFactory instance;
    // Session related data
    private SdkInfo sdkInfo;
    private DeviceInfo deviceInfo;
    private AppInfo appInfo;
    private NetworkInfo networkInfo;
    private SessionTracker sessionTracker;

    private SdkConfig config;

    /**
     * The config is built here so the first getSessionTracker call already has a non-null config
     * to hand to the tracker.
     */
    private RequestFactory(Context context, boolean debugMode) {
        this.mContext = context;
        this.debugMode = debugMode;
        initConfig();
    }

    /**
     * Only the first call's arguments take effect; later calls get the existing instance even with
     * a different Context or debugMode.
     */
    public static synchronized RequestFactory getInstance(Context context, boolean debugMode) {
        if (instance == null)
            instance = new RequestFactory(context, debugMode);
        return instance;
    }

    /**
     * Built once from the Context held since construction; the fixed version literal and the app
     * id read at first call stay in the cached object.
     */
    private SdkInfo getSdkInfo() {
        if (sdkInfo == null)
            sdkInfo = new SdkInfo(
                    SdkInfoProvider.getPackageName(mContext),
                    SdkInfoProvider.getAppVersionName(mContext),
                    SdkInfoProvider.getAppVersionCode(mContext),
                    "0.14.7",
                    SdkInfoProvider.getInstallerPackage(mContext),
                    SdkInfoProvider.getTargetSdkVersion(mContext),
                    SdkContext.getInstance().getAppId(),
                    "android");
        return sdkInfo;
    }

    /**
     * Every string is lowercased with Locale.US so the result does not depend on the device
     * locale, for example Turkish dotless i rules; the two null arguments are passed as-is.
     */
    private DeviceInfo getDeviceInfo() {
        if (deviceInfo == null)
            deviceInfo = new DeviceInfo(
                    "android",
                    Build.VERSION.SDK_INT,
                    MetrixUtils.toLowerCaseUs(Build.VERSION.RELEASE),
                    MetrixUtils.toLowerCaseUs(Locale.getDefault().getDisplayLanguage()),
                    MetrixUtils.toLowerCaseUs(DeviceInfoProvider.getCountry(mContext)),
                    MetrixUtils.toLowerCaseUs(DeviceInfoProvider.getTimeZone(mContext)),
                    null,
                    null,
                    MetrixUtils.toLowerCaseUs(DeviceInfoProvider.getScreenSize(mContext)),
                    MetrixUtils.toLowerCaseUs(DeviceInfoProvider.getScreenFormat(mContext)),
                    DeviceInfoProvider.getScreenDensity(mContext),
                    MetrixUtils.toLowerCaseUs(Build.MODEL),
                    MetrixUtils.toLowerCaseUs(Build.BRAND),
                    MetrixUtils.toLowerCaseUs(Build.BOARD),
                    MetrixUtils.toLowerCaseUs(Build.PRODUCT),
                    MetrixUtils.toLowerCaseUs(Build.DEVICE),
                    MetrixUtils.toLowerCaseUs(Build.DISPLAY),
                    MetrixUtils.toLowerCaseUs(Build.MANUFACTURER),
                    MetrixUtils.toLowerCaseUs(Build.BOOTLOADER),
                    MetrixUtils.toLowerCaseUs(DeviceInfoProvider.getCpuAbi()),
                    MetrixUtils.toLowerCaseUs(DeviceInfoProvider.getCarrierName(mContext)),
                    DeviceInfoProvider.getScreenWidth(mContext),
                    DeviceInfoProvider.getScreenHeight(mContext),
                    DeviceInfoProvider.getDensityDpi(mContext),
                    DeviceInfoProvider.getXdpi(mContext),
                    DeviceInfoProvider.getYdpi(mContext),
                    DeviceInfoProvider.isTablet(mContext),
                    DeviceInfoProvider.isRooted());
        return deviceInfo;
    }

    private AppInfo getAppInfo() {
        if (appInfo == null)
            appInfo = new AppInfo(
                    MetrixUtils.toLowerCaseUs(AppInfoProvider.getAppName(mContext)),
                    MetrixUtils.toLowerCaseUs(AppInfoProvider.getPackageName(mContext)),
                    AppInfoProvider.getVersionCode(mContext),
                    MetrixUtils.toLowerCaseUs(AppInfoProvider.getVersionName(mContext)));
        return appInfo;
    }

    /**
     * This snapshot is taken once, so connectivity values describe the moment of the first session
     * record, not the current one.
     */
    private NetworkInfo getNetworkInfo() {
        if (networkInfo == null)
            networkInfo = new NetworkInfo(
                    NetworkInfoProvider.getIpAddress(mContext),
                    MetrixUtils.toLowerCaseUs(NetworkInfoProvider.getActiveNetworkType(mContext)),
                    NetworkInfoProvider.isNetworkAvailable(mContext),
                    NetworkInfoProvider.isOnWifi(mContext),
                    NetworkInfoProvider.isOnMobileData(mContext),
                    NetworkInfoProvider.isOnEthernet(mContext),
                    NetworkInfoProvider.isRoaming(mContext),
                    NetworkInfoProvider.isMetered(mContext),
                    NetworkInfoProvider.isVpnActive(mContext));
        return networkInfo;
    }

    /**
     * The first call creates the tracker with the current config; later calls push the current
     * config into it. initConfig then builds a fresh config, so each call hands the tracker the
     * config that the previous call built.
     */
    private SessionTracker getSessionTracker() {
        if (sessionTracker == null)
            sessionTracker = new SessionTracker(config);
        else
            sessionTracker.updateConfig(config);
        initConfig();
        return sessionTracker;
    }

    private void initConfig(){
        config = ConfigFactory.create(mContext, debugMode);
    }

    /**
     * Every creator shown passes null as the push id.
     */
    private UserInfo createUserInfo(String pushId) {
        return new UserInfo(pushId, getDeviceInfo(), getAppInfo());
    }

    ///////////////////////////////////////
    ///////////// Event Creators
    ///////////////////////////////////////

    public EventRecord createEvent(long sessionNumber, String eventSlug) {
        // Delegates with null attribute and metric maps.
        return createEventWithAttributes(sessionNumber, eventSlug, null, null);
    }

    /**
     * The session number is sent as text, for example 42 becomes "42"; the fourth field is always
     * null here.
     */
    public EventRecord createEventWithAttributes(long sessionNumber, String eventSlug, Map<String, String> attrs, Map<String, Double> metrics) {
        return new EventRecord(
                String.valueOf(sessionNumber),
                createUserInfo(null),
                getSdkInfo(),
                null,
                attrs,
                metrics,
                eventSlug);
    }

    /**
     * A null sessionId does not throw: String.valueOf(Object) turns it into the text "null".
     */
    public ActionEvent createActionEvent(Long sessionId) {
        return new ActionEvent(
                String.valueOf(sessionId),
                createUserInfo(null),
                getSdkInfo(),
                null);
    }

    /**
     * A null sessionNumber likewise becomes "null"; tags, amount and orderId pass through
     * unchanged, nulls included.
     */
    public RevenueEvent createRevenueEvent(Long sessionNumber, List<String> tags, Long amount, Long orderId) {
        return new RevenueEvent(String.valueOf(sessionNumber),
                createUserInfo(null),
                getSdkInfo(),
                null,
                tags,
                amount,
                orderId);
    }

    ///////////////////////////////////////
    ///////////// Session Creators
    ///////////////////////////////////////

    public SessionRecord createSessionRecord(String currentActivity, Integer inBackgroundSince, Boolean hasDeepLink) {
        // Each call refreshes the tracker's config through getSessionTracker, while the network
        // info stays the cached snapshot.
        return new SessionRecord(
                currentActivity,
                inBackgroundSince,
                getSessionTracker(),
                getNetworkInfo(),
                hasDeepLink);
    }

}
