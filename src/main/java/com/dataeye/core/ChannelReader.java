package com.dataeye.core;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class ChannelReader {
    private static final String CHANNEL_FILE = "dc_channel";

    /**
     * Returns the first line of the dc_channel asset, trimmed. Returns "" when the asset is
     * missing, empty or unreadable.
     */
    static String readChannelFromAssets(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CHANNEL_FILE)));
            String line = reader.readLine();
            reader.close();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the suffix of the first APK entry named META-INF/dc_channel_<channel>. For example,
     * META-INF/dc_channel_apk7 gives "apk7". Returns "" when no entry matches or the APK cannot be
     * opened.
     */
    static String readChannelFromApk(Context context) {
        String prefix = "META-INF/" + CHANNEL_FILE + "_";
        try {
            ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
            try {
                Enumeration<? extends ZipEntry> entries = apk.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    if (name.startsWith(prefix)) {
                        return name.substring(prefix.length());
                    }
                }
            } finally {
                // Runs on the early return too, so the APK file is always released.
                apk.close();
            }
        } catch (Exception e) {
            Logger.warn("read channel from apk fail, reason:" + e.getMessage());
        }
        return "";
    }
}
