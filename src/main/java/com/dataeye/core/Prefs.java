package com.dataeye.core;

import android.content.Context;
import android.content.SharedPreferences;

class Prefs {
    /**
     * Looked up on every call. SdkContext.setAppContext must have run first.
     */
    private static SharedPreferences preferences() {
        return SdkContext.getAppContext().getSharedPreferences("dataeye_prefs", Context.MODE_PRIVATE);
    }

    static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    static void putString(String key, String value) {
        // commit writes synchronously and blocks until the value is stored.
        preferences().edit().putString(key, value).commit();
    }
}
