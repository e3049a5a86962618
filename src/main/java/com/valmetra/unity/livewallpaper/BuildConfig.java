package com.valmetra.unity.livewallpaper;

import java.util.Date;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final boolean EVALUATION_MODE = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.valmetra.unity.livewallpaper";
    public static final String BUILD_TYPE = "release";
    public static final String PROJECT_NAME = "uLiveWallpaper";
    public static final Date BUILD_DATE = new Date(1637842804810L);
}
