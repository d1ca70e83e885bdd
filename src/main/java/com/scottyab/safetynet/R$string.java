package com.scottyab.safetynet;

/**
 * String resource IDs. Pass them to getString() to get the text; the integers themselves are not
 * text and are assigned by the resource build.
 */
public final class R$string {
    public static final int app_name = 2131820575;
    public static final int common_google_play_services_enable_button = 2131820585;
    public static final int common_google_play_services_enable_text = 2131820586;
    public static final int common_google_play_services_enable_title = 2131820587;
    public static final int common_google_play_services_install_button = 2131820588;
    public static final int common_google_play_services_install_text = 2131820589;
    public static final int common_google_play_services_install_title = 2131820590;
    public static final int common_google_play_services_notification_ticker = 2131820592;
    public static final int common_google_play_services_unknown_issue = 2131820593;
    public static final int common_google_play_services_unsupported_text = 2131820594;
    public static final int common_google_play_services_update_button = 2131820595;
    public static final int common_google_play_services_update_text = 2131820596;
    public static final int common_google_play_services_update_title = 2131820597;
    public static final int common_google_play_services_updating_text = 2131820598;
    public static final int common_google_play_services_wear_update_text = 2131820599;
    public static final int common_open_on_phone = 2131820600;
    public static final int common_signin_button_text = 2131820601;
    public static final int common_signin_button_text_long = 2131820602;

    /**
     * Constants only; never instantiated.
     */
    private R$string() {
    }
}
