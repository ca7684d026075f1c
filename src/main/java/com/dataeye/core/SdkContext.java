package com.dataeye.core;

import android.content.Context;

/**
 * Shared application context. It stays null until DCAgent.initConfig or a test sets it.
 */
public class SdkContext {
    private static final String SDK_VERSION = "1.0.0";
    private static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
