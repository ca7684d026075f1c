/*
 * Stand-in for China Unicom's billing SDK (com.unicom.dcLoader.Utils), which can't be had here.
 * It charges nothing: every payment answers unpaid, unless a test's own call sets it paid.
 */
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

    public interface UnipayPayResultListener {
        void PayResult(String code, int flag, int subFlag, String message);
    }

    public static final int SUCCESS = 1;
    public static final int FAILED = 2;

    private static final Utils instance = new Utils();
    private boolean paid = false;
    private boolean musicEnabled = true;

    public static Utils getInstances() {
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        listener.PayResult("init", SUCCESS, 0, "stand-in initialised");
    }

    public void pay(Context context, String code, UnipayPayResultListener listener) {
        listener.PayResult(code, paid ? SUCCESS : FAILED, 0, paid ? "paid" : "unpaid");
    }

    public boolean isMusicEnabled() {
        return musicEnabled;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    /** For tests only. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** For tests only. */
    public void setMusicEnabled(boolean musicEnabled) {
        this.musicEnabled = musicEnabled;
    }
}
