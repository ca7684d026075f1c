/*
 * Compares a remote version number with a locally saved one on a background thread. When the
 * remote number is higher, it downloads an APK and hands it to the system installer if the APK's
 * signatures match the running app's. run drives the sequence: checkUpdate reads the local version
 * file, needsUpdate fetches the remote number and saves it locally, then downloadFile streams the
 * APK to disk while updating contentLength and downloadedBytes.
 */
package com.yg.leidian;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

class ApkDownloadThread extends Thread {
    /**
     * Size in bytes of the buffer used for each chunk read from the APK stream.
     */
    private static int bufferSize = 8096;
    /**
     * Taken from the HTTP Content-Length header, which is -1 when the server sends none;
     * downloadedBytes grows by each chunk written, so together they give the download progress.
     */
    public int contentLength = 0;
    public int downloadedBytes = 0;
    String apkFilePath;
    String apkUrl;
    String versionFilePath = "";
    String versionUrl = "";

    ApkDownloadThread(String url, String filePath, String versionUrl, String versionFilePathString) {
        this.apkUrl = url;
        this.apkFilePath = filePath;
        this.versionUrl = versionUrl;
        this.versionFilePath = versionFilePathString;
    }

    /**
     * Returns the file's first line, or "" when the file is empty; the version file holds the
     * server's raw reply bytes, so its first line is the stored version number.
     */
    public String readFirstLine(File f) throws IOException {
        String ret = "";
        InputStream inputStream = new FileInputStream(f);
        if (inputStream != null) {
            InputStreamReader inputreader = new InputStreamReader(inputStream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = buffreader.readLine();
            if (line == null) {
                line = "";
            }
            ret = line;
            inputStream.close();
        }
        return ret;
    }

    /**
     * Installs from a fixed name under external storage plus localDir, not from apkFilePath;
     * JniZpkUpdata.startDownload builds apkFilePath from the same directory and name.
     */
    public void installApk() {
        File f = new File(Environment.getExternalStorageDirectory() + JniZpkUpdata.localDir + "xxx.apk");
        if (f.exists() && isSignedLikeThisGame(f)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + f.toString()), "application/vnd.android.package-archive");
            mleidian.instance.startActivity(i);
        }
    }

    // an update is handed to the installer only if it carries the game's own signature
    boolean isSignedLikeThisGame(File apk) {
        PackageManager pm = mleidian.instance.getPackageManager();
        // getPackageArchiveInfo returns null for a file that is not a readable package, which
        // gives false here; Arrays.equals needs the same signatures in the same order.
        PackageInfo update = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        try {
            return update != null && Arrays.equals(update.signatures,
                    pm.getPackageInfo(mleidian.instance.getPackageName(), PackageManager.GET_SIGNATURES).signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates missing parent directories and the file before writing; FileOutputStream truncates
     * any earlier copy. Only readedCount bytes are written per read, since the last chunk usually
     * fills less than the buffer. At end of stream everything is closed and installApk runs on
     * this thread.
     */
    public void downloadFile(String url, String outputFilePath) throws IOException {
        byte[] buffer = new byte[bufferSize];
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.connect();
        InputStream inputStream = new BufferedInputStream(conn.getInputStream());
        this.contentLength = conn.getContentLength();
        File file = new File(outputFilePath);
        if (!file.exists()) {
            File parentDirectory = file.getParentFile();
            if (!parentDirectory.exists()) {
                parentDirectory.mkdirs();
            }
            file.createNewFile();
        }
        FileOutputStream outputStream = new FileOutputStream(outputFilePath);
        while (true) {
            int readedCount = inputStream.read(buffer);
            if (readedCount == -1) {
                outputStream.close();
                inputStream.close();
                conn.disconnect();
                installApk();
                return;
            }
            outputStream.write(buffer, 0, readedCount);
            this.downloadedBytes += readedCount;
        }
    }

    /**
     * An empty oldVersion counts as 0. The reply is trimmed, so "12\n" parses as 12, and a
     * non-numeric reply throws NumberFormatException, which run catches. Example: stored "11" with
     * server "12" saves the reply bytes to versionFilePath and returns true; server "11" returns
     * false and leaves the file as it is.
     */
    public boolean needsUpdate(String oldVersion) throws IOException {
        int newVersionValue;
        boolean hasNewVersion;
        int oldVersionValue = 0;
        if (!oldVersion.equals("")) {
            oldVersionValue = Integer.parseInt(oldVersion);
        }
        boolean needsUpdate = false;
        URL url = new URL(this.versionUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.connect();
        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
        byte[] buffer = new byte[1024];
        // the server version number is read from at most the first 10 bytes
        int readedCount = inputStream.read(buffer, 0, 10);
        // read returns -1 only for an empty reply, which counts as version 0 and never asks for an
        // update.
        if (readedCount != -1) {
            String newVersion = new String(buffer, 0, readedCount);
            newVersionValue = Integer.parseInt(newVersion.trim());
            if (newVersionValue > oldVersionValue) {
                hasNewVersion = true;
                File file = new File(this.versionFilePath);
                if (!file.exists()) {
                    File parentDirectory = file.getParentFile();
                    if (!parentDirectory.exists()) {
                        parentDirectory.mkdirs();
                    }
                    file.createNewFile();
                }
                FileOutputStream outputStream = new FileOutputStream(this.versionFilePath);
                outputStream.write(buffer, 0, readedCount);
                outputStream.close();
                inputStream.close();
            } else {
                hasNewVersion = false;
            }
        } else {
            hasNewVersion = false;
            newVersionValue = 0;
        }
        if (newVersionValue > oldVersionValue) {
            needsUpdate = hasNewVersion;
        }
        urlConnection.disconnect();
        return needsUpdate;
    }

    /**
     * A missing version file is read as version "0", so any server number above 0 triggers a
     * download.
     */
    public boolean checkUpdate() throws IOException {
        String oldVersion;
        File file = new File(this.versionFilePath);
        if (!file.exists()) {
            oldVersion = "0";
        } else {
            oldVersion = readFirstLine(file);
        }
        return needsUpdate(oldVersion);
    }

    @Override
    public void run() {
        try {
            if (checkUpdate()) {
                try {
                    downloadFile(this.apkUrl, this.apkFilePath);
                } catch (IOException e) {
                    // the new version was recorded by the check: forget it, so the next check downloads it again
                    new File(this.versionFilePath).delete();
                    // Rethrown so the outer catch prints it; the version file is already gone by
                    // then.
                    throw e;
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
