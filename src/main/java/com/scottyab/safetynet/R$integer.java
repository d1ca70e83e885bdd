package com.scottyab.safetynet;

/**
 * Integer resource ID. This is the ID, not the version itself.
 */
public final class R$integer {
    public static final int google_play_services_version = 2131427338;

    private R$integer() {
    }
}
