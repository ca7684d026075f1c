package com.dataeye.core;

import android.content.Context;

class InitTask implements Runnable {
    private final Context context;

    InitTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        DataEyeConfig.collectDeviceInfo(this.context);
        OnlineConfig.restoreConfigParams();
        Worker.post(new CleanupTask(false));
    }
}
