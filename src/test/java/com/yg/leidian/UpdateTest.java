package com.yg.leidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private LocalServer server;
    private mleidian game;
    private File apk;

    @Before
    public void setUp() throws Exception {
        server = Servers.start();
        // The server offers version 5 and a package to go with it.
        server.files.put("data_v.txt", "5".getBytes());
        server.files.put("xxx.apk", "new game".getBytes());
        game = Servers.startGame();
        // Drops the splash started by startGame, so only an install intent can be seen.
        shadowOf(game).clearNextStartedActivities();
        apk = new File(JniZpkUpdata.GetApkFileName(), "xxx.apk");
        // The installed game's signing key. The downloaded package is installed only when its key
        // matches.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        signApk("0a0b");
    }

    /** What the package manager reads from the downloaded package: signed with this key. */
    private void signApk(String key) {
        PackageInfo info = new PackageInfo();
        info.signatures = new Signature[] {new Signature(key)};
        shadowOf(game.getPackageManager()).setPackageArchiveInfo(apk.getPath(), info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the wifi state and runs the check. It then joins every download thread, so files and
     * intents are in place when it returns.
     */
    private int checkForUpdate(boolean wifi) throws InterruptedException {
        NetworkInfo.State state = wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        shadowOf(game.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
        int result = JniZpkUpdata.CheckInstallResFromSer(game);
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ApkDownloadThread) {
                thread.join();
            }
        }
        return result;
    }

    @Test
    public void onlyANewerVersionIsDownloadedAndInstalled() throws Exception {
        assertEquals(0, checkForUpdate(true));
        assertEquals("new game", Files.readString(apk.toPath()));
        assertEquals("5", Files.readString(new File(JniZpkUpdata.GetApkFileName(), "data_v.txt").toPath()));
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals("file://" + apk, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With version 5 already saved, a second check downloads nothing and starts no install.
        apk.delete();
        checkForUpdate(true);
        assertFalse(apk.exists());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aPackageSignedByAnotherKeyIsNotInstalled() throws Exception {
        signApk("0c0d");
        checkForUpdate(true);
        assertEquals("new game", Files.readString(apk.toPath()));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void aVersionLineWhoseDownloadFailedIsDownloadedAtTheNextCheck() throws Exception {
        // The version file is saved only when the package download succeeds, so a failed download
        // leaves it absent and the next check retries.
        server.files.put("data_v.txt", "5\n".getBytes());
        server.files.remove("xxx.apk");
        checkForUpdate(true);
        assertFalse(new File(JniZpkUpdata.GetApkFileName(), "data_v.txt").exists());

        server.files.put("xxx.apk", "new game".getBytes());
        checkForUpdate(true);
        assertNotNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void withoutWifiNothingIsChecked() throws Exception {
        // Without wifi the check returns 0 and fetches nothing.
        assertEquals(0, checkForUpdate(false));
        assertFalse(new File(JniZpkUpdata.GetApkFileName(), "data_v.txt").exists());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
