package com.dataeye;

import android.content.Context;

import com.dataeye.core.DataEyeConfig;
import com.dataeye.core.SdkContext;
import com.dataeye.core.SdkManager;

public class DCAgent {
    /**
     * Mode 1 (REPORT_MODE_REALTIME) sends records as each one is saved. Any other value keeps them
     * until exit.
     */
    public static void setReportMode(int mode) {
        SdkManager.reportMode = mode;
    }

    public static void initConfig(Context context, String appId, String channelId) {
        // The application context is stored before init so that Prefs and Worker can find it while
        // init runs.
        SdkContext.setAppContext(context.getApplicationContext());
        DataEyeConfig.init(context, appId, channelId, null);
    }

    public static void onResume(Context context) {
        SdkManager.startSession();
    }

    public static void onPause(Context context) {
        SdkManager.saveSession();
    }

    public static void onKillProcessOrExit() {
        SdkManager.exit();
    }
}
