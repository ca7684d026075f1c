/*
 * Static entry points for the APK update. When Wi-Fi is connected, it builds the APK and version
 * file paths from serverUrl and a directory on external storage, then starts an ApkDownloadThread.
 * The call returns 0 at once, and the thread does the checking and downloading.
 */
package com.yg.leidian;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import java.io.File;

public class JniZpkUpdata {
    public static String GetApkFileName() {
        return Environment.getExternalStorageDirectory() + localDir;
    }

    public static boolean isWifiConnected(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static int CheckInstallResFromSer(Context context) {
        // Returns 0 both when the update is skipped for lack of Wi-Fi and when the thread was
        // started, so callers cannot tell the two apart.
        if (!isWifiConnected(context)) {
            return 0;
        }
        return new JniZpkUpdata().startUpdate();
    }

    public int startUpdate() {
        return startDownload();
    }

    public int startDownload() {
        String localPath = GetApkFileName();
        downloadProgress = 0;
        // apk and version file share the same server and local directories
        new ApkDownloadThread(serverUrl + "xxx.apk", localPath + "xxx.apk",
                serverUrl + "data_v.txt", localPath + "data_v.txt").start();
        return 0;
    }

    /**
     * Deletes a directory's contents depth first before the directory itself, since File.delete
     * does not remove a non-empty directory; for a plain file the second delete simply returns
     * false.
     */
    public static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                for (File f : file.listFiles()) {
                    deleteFile(f);
                }
            }
            file.delete();
        }
    }

    private static int bufferSize = 8096;
    public static int downloadProgress = 0;
    public static int downloadedCount = 0;
    public static String localDir = "/leidian/";
    public static String serverUrl = "http://update-server.example/ld/37/2/";
    public static int totalCount = 0;
    public static int updateCheckResult = 0;
    public static int wifiCheckResult = 0;
}
