package com.syvinex.sdk.offlinegame.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowDownloadManager downloads = shadowOf(app.getSystemService(DownloadManager.class));

    /**
     * Starts one download and waits for its request to reach the download manager, since the
     * request is made off the test thread. It then sets the given status and sends the completion
     * broadcast for that id.
     */
    private long download(String url, int status) throws Exception {
        int before = downloads.getRequestCount();
        DownloadHelper helper = new DownloadHelper(app);
        helper.download(url, "apk");
        // Compared with the count from before the call, because the manager keeps earlier requests
        // for the whole test.
        Servers.waitFor(() -> downloads.getRequestCount() == before + 1);
        shadowOf(downloads.getRequest(helper.downloadId)).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, helper.downloadId));
        // The helper's completion receiver runs only when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        return helper.downloadId;
    }

    private String row(long id) {
        Cursor cursor = DatabaseHolder.getInstance(app, DownloadDbHelper.dbName).getReadableDatabase().query(
                DownloadDbHelper.tableName, new String[] {"url", "filename", "downloading"}, "id=?",
                new String[] {id + ""}, null, null, null);
        cursor.moveToFirst();
        String row = cursor.getString(0) + " " + cursor.getString(1) + " " + cursor.getString(2);
        cursor.close();
        return row;
    }

    @Test
    public void downloadIsRecordedThenInstalledOrMarkedFailed() throws Exception {
        // Before external storage is mounted, the download is refused with this toast.
        new DownloadHelper(app).download("http://127.0.0.1/files/game.apk", "apk");
        assertEquals("请插入SD卡", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long done = download("http://127.0.0.1/files/game.apk", DownloadManager.STATUS_SUCCESSFUL);
        // The last column reads 2 after a successful download and 0 after a failed one.
        assertEquals("http://127.0.0.1/files/game.apk game.apk 2", row(done));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(DownloadHelper.getDownloadDirectory(app) + "/game.apk", install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());

        long failed = download("http://127.0.0.1/files/other.apk", DownloadManager.STATUS_FAILED);
        assertEquals("http://127.0.0.1/files/other.apk other.apk 0", row(failed));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download starts no install.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
