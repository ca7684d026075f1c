package com.dataeye.core;

import android.util.Log;

/**
 * Every SDK log line uses the DataEye tag.
 */
class Logger {
    private static final String TAG = "DataEye";

    static void info(String message) {
        Log.i(TAG, message);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
