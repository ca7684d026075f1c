/*
 * Keeps server-pushed configuration parameters. updateConfig stores the new tag as DC_ETAG and the
 * serialized ConfigParams as Base64 in DC_CONFIGPARAMS. restoreConfigParams then decodes that
 * stored copy back into the static configParams map and applies it through SdkUtils. The same
 * restore path also serves a cold start from preferences. notifyConfigUpdate hands the outcome to
 * the Worker handler and, when internal events are on, records a self-tracking event.
 */
package com.dataeye.core;

import android.text.TextUtils;
import android.util.Base64;

import com.dataeye.ConfigParamsUpdateListener;
import com.dataeye.codec.ByteReader;
import com.dataeye.model.ConfigParams;

import java.util.Map;

public class OnlineConfig {
    static ConfigParamsCallback configCallback = null;
    public static Map configParams = null;

    public OnlineConfig() {
    }

    /**
     * Returns the stored tag, which is empty when no config has been saved yet.
     */
    public static String getEtag() {
        return Prefs.getString("DC_ETAG", "");
    }

    public static void updateConfig(ConfigParams config) {
        Prefs.putString("DC_ETAG", config.tag);
        Logger.info("OnlineConfig update success, new tag = " + config.tag);
        Prefs.putString("DC_CONFIGPARAMS", Base64.encodeToString(config.toBytes(), Base64.DEFAULT));
        restoreConfigParams();
    }

    public static void setConfigCallback(ConfigParamsCallback callback) {
        configCallback = callback;
    }

    public static void notifyConfigUpdate(boolean updated, ConfigParamsUpdateListener listener) {
        Worker.getHandler().post(new ConfigUpdateTask(updated, listener));
        if (SdkManager.internalEventsEnabled) {
            SelfTracker.track("DCConfigParams_update");
        }

    }

    public static void restoreConfigParams() {
        try {
            String stored = Prefs.getString("DC_CONFIGPARAMS", "");
            // With nothing stored, configParams keeps its current value, yet
            // SdkUtils.applyConfigParams still runs.
            if (!TextUtils.isEmpty(stored)) {
                byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
                ByteReader reader = new ByteReader(bytes);
                ConfigParams config = new ConfigParams();
                config.readFrom(reader);
                configParams = config.params;
            }

            SdkUtils.applyConfigParams();
        } catch (Throwable e) {
            Logger.error("DCconfigParams init error , reason:" + e.getMessage(), e);
        }

    }
}
