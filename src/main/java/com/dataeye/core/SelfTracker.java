package com.dataeye.core;

import com.dataeye.model.Event;

class SelfTracker {
    static void track(String name) {
        // Zero-duration event. Dropped before DataEyeConfig is initialised.
        if (DataEyeConfig.initialized) {
            Worker.post(new SaveEventTask(new Event(name, 0L), System.currentTimeMillis()));
        }
    }
}
