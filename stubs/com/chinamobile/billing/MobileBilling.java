/*
 * Stand-in for China Mobile's billing SDK, which can't be had here.
 * It charges nothing: every payment answers unpaid, unless a test's own call sets it paid.
 */
package com.chinamobile.billing;

import android.content.Context;

public class MobileBilling {

    public interface Callback {
        void onResult(boolean paid);
    }

    private static boolean paid = false;
    private static boolean musicEnabled = true;

    public static void init(Context context) {
    }

    public static void pay(Context context, String productCode, String orderNo, Callback callback) {
        callback.onResult(paid);
    }

    public static boolean isMusicEnabled() {
        return musicEnabled;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onStop() {
    }

    /** For tests only. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** For tests only. */
    public static void setMusicEnabled(boolean enabled) {
        musicEnabled = enabled;
    }
}
