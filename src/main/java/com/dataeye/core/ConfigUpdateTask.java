package com.dataeye.core;

import com.dataeye.ConfigParamsUpdateListener;

/**
 * Hands the update result to the listener. A null listener makes the task do nothing.
 */
class ConfigUpdateTask implements Runnable {
    private final boolean updated;
    private final ConfigParamsUpdateListener listener;

    ConfigUpdateTask(boolean updated, ConfigParamsUpdateListener listener) {
        this.updated = updated;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (this.listener != null) {
            this.listener.onUpdate(this.updated);
        }
    }
}
