package com.scottyab.safetynet;

/**
 * Color resource IDs for the sign-in button text in each state. Refer to them by name; the numbers
 * are assigned by the resource build.
 */
public final class R$color {
    public static final int common_google_signin_btn_text_dark = 2131099709;
    public static final int common_google_signin_btn_text_dark_default = 2131099710;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099711;
    public static final int common_google_signin_btn_text_dark_focused = 2131099712;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099713;
    public static final int common_google_signin_btn_text_light = 2131099714;
    public static final int common_google_signin_btn_text_light_default = 2131099715;
    public static final int common_google_signin_btn_text_light_disabled = 2131099716;
    public static final int common_google_signin_btn_text_light_focused = 2131099717;
    public static final int common_google_signin_btn_text_light_pressed = 2131099718;

    /**
     * Constants only; never instantiated.
     */
    private R$color() {
    }
}
