package com.zalsato;

/** Stands in for the BuildConfig the Android Gradle plugin generates (release build). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalsato.jwp_reload";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
