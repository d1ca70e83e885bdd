package com.scottyab.safetynet;

/**
 * Attribute resource IDs. The same values appear in the R$styleable arrays, so keep the two in
 * step.
 */
public final class R$attr {
    public static final int buttonSize = 2130968714;
    public static final int circleCrop = 2130968779;
    public static final int colorScheme = 2130968829;
    public static final int imageAspectRatio = 2130969193;
    public static final int imageAspectRatioAdjust = 2130969194;
    public static final int scopeUris = 2130969637;

    private R$attr() {
    }
}
