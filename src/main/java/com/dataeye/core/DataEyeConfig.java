/*
 * Holds the SDK's process-wide identity settings in static fields and fills them at startup. init
 * settles the app id and channel id from the caller's arguments, then an optional channel read
 * from the APK or assets, then manifest meta-data. It stops with initialized false when either id
 * stays empty; otherwise it posts an InitTask to the Worker handler and records the app version.
 * collectDeviceInfo builds a fresh DeviceInfo snapshot and blanks the device id and MAC when
 * SdkManager.privacyMode is set.
 */
package com.dataeye.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dataeye.model.DeviceInfo;

public class DataEyeConfig {
    /**
     * Set true only at the end of a successful init; each failing check sets it false and returns.
     */
    public static boolean initialized = false;
    public static String appVersion = "";
    public static String appId = "";
    public static String channelId = "";
    public static DeviceInfo deviceInfo = null;

    /**
     * Returns the trimmed string form of a manifest meta-data value, or null when the key is
     * absent or any lookup fails; every exception, including one from a null metaData bundle, is
     * swallowed.
     */
    private static String readMetaData(Context context, String key) {
        String result = null;

        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get(key);
            if (value != null) {
                result = value.toString().trim();
            }
        } catch (Exception ex) {
        }

        return result;
    }

    public static void collectDeviceInfo(Context context) {
        deviceInfo = new DeviceInfo();
        if (SdkManager.privacyMode) {
            deviceInfo.deviceId = "";
            deviceInfo.macAddress = "";
        } else {
            deviceInfo.deviceId = SdkUtils.getDeviceId(context);
            deviceInfo.macAddress = SdkUtils.getMacAddress(context);
        }

        deviceInfo.sdkVersion = SdkContext.getSdkVersion();
        deviceInfo.osVersion = SdkUtils.getOsVersion();
        deviceInfo.model = SdkUtils.getModel();
        deviceInfo.brand = SdkUtils.getBrand();
        deviceInfo.language = SdkUtils.getLanguage();
        deviceInfo.timezone = SdkUtils.getTimezone();
        deviceInfo.networkType = SdkUtils.getNetworkType(context);
        deviceInfo.operator = SdkUtils.getOperator(context);
        deviceInfo.country = SdkUtils.getCountry();
    }

    public static void init(Context context, String newAppId, String newChannelId, String version) {
        // The arguments replace both ids only as a pair; if either one is empty, the previously
        // held values are kept.
        if (!TextUtils.isEmpty(newAppId) && !TextUtils.isEmpty(newChannelId)) {
            appId = newAppId;
            channelId = newChannelId;
        }

        // channelSource 2 reads the channel from the APK and 1 from assets; any other non-zero
        // value leaves channel empty. A non-empty result overrides the channel passed to init.
        if (SdkManager.channelSource != 0) {
            String channel = "";
            if (SdkManager.channelSource == 2) {
                channel = ChannelReader.readChannelFromApk(context);
            } else if (SdkManager.channelSource == 1) {
                channel = ChannelReader.readChannelFromAssets(context);
            }

            if (!TextUtils.isEmpty(channel)) {
                channelId = channel;
            }
        }

        if (!TextUtils.isEmpty(version)) {
            Prefs.putString("DC_APPVERSION", version);
        }

        // The manifest fallback runs only when no app id arrived; the channel is loaded here too
        // if still empty, and the check below may load it once more.
        if (TextUtils.isEmpty(appId)) {
            loadAppId(context);
            if (TextUtils.isEmpty(channelId)) {
                loadChannelId(context);
            }
            if (TextUtils.isEmpty(appId)) {
                initialized = false;
                Logger.warn("DataEye SDK init fail , Please check APPID in AndroidManifest.xml. ");
                return;
            }

            // A non-empty id of any length other than 32 still lets init go on; it only logs a
            // warning.
            if (appId.length() != 32) {
                Logger.warn("Warning: maybe APPID configuration error , please check it!");
            }
        }

        if (TextUtils.isEmpty(channelId)) {
            loadChannelId(context);
            if (TextUtils.isEmpty(channelId)) {
                initialized = false;
                Logger.warn("DataEye SDK init fail , Please check CHANNELID in AndroidManifest.xml. ");
                return;
            }
        }

        // InitTask runs later on the Worker handler's thread, while appVersion and the flag are
        // set on the calling thread right after posting.
        Worker.getHandler().post(new InitTask(context));
        appVersion = SdkUtils.getAppVersion(context);
        initialized = true;
    }

    /**
     * Normalises a missing DC_CHANNEL value to the empty string, so callers can test channelId
     * with TextUtils.isEmpty.
     */
    public static void loadChannelId(Context context) {
        String channel = readMetaData(context, "DC_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channelId = "";
        } else {
            channelId = channel;
        }

    }

    /**
     * Unlike loadChannelId, this stores readMetaData's result as is, so appId becomes null when
     * DC_APPID is missing; TextUtils.isEmpty treats that null as empty.
     */
    public static void loadAppId(Context context) {
        appId = readMetaData(context, "DC_APPID");
    }
}
