package com.dataeye.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileOutputStream;
import java.util.Locale;
import java.util.TimeZone;

class SdkUtils {
    static String getDeviceId(Context context) {
        // ANDROID_ID from Settings.Secure.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    static String getMacAddress(Context context) {
        // Any exception, such as a missing Wi-Fi service, gives "".
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getModel() {
        return Build.MODEL;
    }

    static String getBrand() {
        return Build.BRAND;
    }

    static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    static String getNetworkType(Context context) {
        // Returns "" when there is no active network, otherwise a type name such as "WIFI" or
        // "MOBILE".
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    static String getOperator(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    static String getAppVersion(Context context) {
        // Returns "" if the package lookup throws.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    static void applyConfigParams() {
        // Calls the callback only when both the callback and the params are set. Otherwise it does
        // nothing.
        if (OnlineConfig.configCallback != null && OnlineConfig.configParams != null) {
            OnlineConfig.configCallback.onConfigParams(OnlineConfig.configParams);
        }
    }

    static void writeData(String target, byte[] data) {
        // Overwrites target. try-with-resources closes the stream, and failures are logged, not
        // thrown.
        try (FileOutputStream output = new FileOutputStream(target)) {
            output.write(data);
        } catch (Exception e) {
            Logger.error("write " + target + " error, reason:" + e.getMessage(), e);
        }
    }
}
