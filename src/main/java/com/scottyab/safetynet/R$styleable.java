package com.scottyab.safetynet;

public final class R$styleable {
    /**
     * These indexes point into the LoadingImageView array below. For example, index 1 holds the
     * same value as R$attr.imageAspectRatio.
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

    private R$styleable() {
    }
}
