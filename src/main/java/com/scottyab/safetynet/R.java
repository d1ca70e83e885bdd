package com.scottyab.safetynet;

public final class R {
    /**
     * Attribute resource IDs. The same values appear in the R.styleable arrays, so keep the two in
     * step.
     */
    public static final class attr {
        public static final int buttonSize = 2130968714;
        public static final int circleCrop = 2130968779;
        public static final int colorScheme = 2130968829;
        public static final int imageAspectRatio = 2130969193;
        public static final int imageAspectRatioAdjust = 2130969194;
        public static final int scopeUris = 2130969637;

        private attr() {
        }
    }

    /**
     * Color resource IDs for the sign-in button text in each state. Refer to them by name; the numbers
     * are assigned by the resource build.
     */
    public static final class color {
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
        private color() {
        }
    }

    /**
     * Drawable resource IDs for the sign-in button icons and text backgrounds. The numbering is not
     * contiguous, so never derive one ID from another by arithmetic.
     */
    public static final class drawable {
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
        private drawable() {
        }
    }

    /**
     * View and value IDs from the resource build. Reference them by name rather than by number.
     */
    public static final class id {
        public static final int adjust_height = 2131361865;
        public static final int adjust_width = 2131361866;
        public static final int auto = 2131361884;
        public static final int dark = 2131361990;
        public static final int icon_only = 2131362167;
        public static final int light = 2131362229;
        public static final int none = 2131362380;
        public static final int standard = 2131362564;
        public static final int wide = 2131362724;

        private id() {
        }
    }

    /**
     * Integer resource ID. This is the ID, not the version itself.
     */
    public static final class integer {
        public static final int google_play_services_version = 2131427338;

        private integer() {
        }
    }

    /**
     * String resource IDs. Pass them to getString() to get the text; the integers themselves are not
     * text and are assigned by the resource build.
     */
    public static final class string {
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
        private string() {
        }
    }

    public static final class styleable {
        /**
         * These indexes point into the LoadingImageView array below. For example, index 1 holds the
         * same value as R.attr.imageAspectRatio.
         */
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = {2130968779, 2130969193, 2130969194};
        /**
         * These indexes point into the SignInButton array below, in the same order as the array
         * entries.
         */
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130968714, 2130968829, 2130969637};

        private styleable() {
        }
    }
}
