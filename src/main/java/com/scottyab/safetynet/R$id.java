package com.scottyab.safetynet;

/**
 * View and value IDs from the resource build. Reference them by name rather than by number.
 */
public final class R$id {
    public static final int adjust_height = 2131361865;
    public static final int adjust_width = 2131361866;
    public static final int auto = 2131361884;
    public static final int dark = 2131361990;
    public static final int icon_only = 2131362167;
    public static final int light = 2131362229;
    public static final int none = 2131362380;
    public static final int standard = 2131362564;
    public static final int wide = 2131362724;

    private R$id() {
    }
}
