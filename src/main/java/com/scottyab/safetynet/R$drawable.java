package com.scottyab.safetynet;

/**
 * Drawable resource IDs for the sign-in button icons and text backgrounds. The numbering is not
 * contiguous, so never derive one ID from another by arithmetic.
 */
public final class R$drawable {
    public static final int common_full_open_on_phone = 2131230826;
    public static final int common_google_signin_btn_icon_dark = 2131230827;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230828;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230829;
    public static final int common_google_signin_btn_icon_light = 2131230832;
    public static final int common_google_signin_btn_icon_light_focused = 2131230833;
    public static final int common_google_signin_btn_icon_light_normal = 2131230834;
    public static final int common_google_signin_btn_text_dark = 2131230836;
    public static final int common_google_signin_btn_text_dark_focused = 2131230837;
    public static final int common_google_signin_btn_text_dark_normal = 2131230838;
    public static final int common_google_signin_btn_text_light = 2131230841;
    public static final int common_google_signin_btn_text_light_focused = 2131230842;
    public static final int common_google_signin_btn_text_light_normal = 2131230843;

    /**
     * Constants only; never instantiated.
     */
    private R$drawable() {
    }
}
