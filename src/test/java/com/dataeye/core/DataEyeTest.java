package com.dataeye.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dataeye.DCAgent;
import com.dataeye.model.ConfigParams;
import com.dataeye.model.Record;
import com.yg.leidian.mleidian;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.LocalServer;
import standin.Servers;

@RunWith(RobolectricTestRunner.class)
public class DataEyeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // Resets the shared statics so each test opens a new database bound to its own appId.
        server = Servers.start();
        DataEyeConfig.appId = "";
        DataEyeConfig.channelId = "";
        Worker.databaseHelper = null;
        SdkManager.channelSource = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void idleWorker() {
        // Runs every task queued on the worker looper, so the assertions that follow see its
        // effects.
        shadowOf(Worker.getHandler().getLooper()).idle();
    }

    private long rows() {
        return DatabaseUtils.queryNumEntries(Worker.getDatabase(), RecordStore.TABLE);
    }

    private void start(int reportMode) {
        DCAgent.setReportMode(reportMode);
        DCAgent.initConfig(app, "0123456789abcdef0123456789abcdef", "test");
        // Drains the queued init work before the session starts.
        idleWorker();
        DCAgent.onResume(app);
    }

    @Test
    public void anEmptyAppIdLeavesItUninitialised() throws Exception {
        // With the manifest DC_APPID removed, no source supplies an app id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("DC_APPID");
        DCAgent.initConfig(app, "", "test");
        assertFalse(DataEyeConfig.initialized);
    }

    @Test
    public void initKeepsTheGivenVersionAndTheChannelReadFromTheApk() throws Exception {
        File apk = new File(app.getCacheDir(), "game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/dc_channel_apk7"));
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
        // Channel source 2 makes init read the channel from the APK entry made above.
        SdkManager.channelSource = 2;
        SdkContext.setAppContext(app);
        DataEyeConfig.init(app, null, null, "2.0");
        assertEquals("2.0", Prefs.getString("DC_APPVERSION", ""));
        assertEquals("apk7", DataEyeConfig.channelId);
        assertEquals("A1B2C3D4E5F6A7B8C9D0E1F2A3B4C5D6", DataEyeConfig.appId);
    }

    @Test
    public void aPausedSessionIsPostedAndDeletedOnlyWhenTheServerTakesIt() throws Exception {
        // A 500 keeps the row. The next successful post carries the old and new sessions in _id
        // order, then deletes both.
        server.dataEyeStatus = 500;
        start(1);
        DCAgent.onPause(app);
        idleWorker();
        assertEquals(1, server.dataEyeBodies.size());
        assertEquals(1, rows());

        server.dataEyeStatus = 200;
        DCAgent.onResume(app);
        DCAgent.onPause(app);
        idleWorker();
        JSONArray sent = new JSONArray(server.dataEyeBodies.get(1));
        assertEquals(2, sent.length());
        JSONObject session = sent.getJSONObject(1);
        assertEquals("session", session.getString("event"));
        assertEquals("0123456789abcdef0123456789abcdef", session.getString("appId"));
        assertEquals(SdkContext.getSdkVersion(), session.getJSONObject("device").getString("sdkVersion"));
        assertEquals(0, rows());
    }

    @Test
    public void exitSendsTheRunningSession() throws Exception {
        // Mode 0 sends nothing on pause. Both sessions go out in one body only on the exit path.
        start(0);
        DCAgent.onPause(app);
        DCAgent.onResume(app);
        idleWorker();
        assertTrue(server.dataEyeBodies.isEmpty());

        mleidian.FromC_endGame();
        idleWorker();
        assertEquals(2, new JSONArray(server.dataEyeBodies.get(0)).length());
        assertEquals(0, rows());
    }

    @Test
    public void cleanupKeepsTheNewestRecordsWithinTheBound() {
        SdkContext.setAppContext(app);
        SQLiteDatabase database = Worker.getDatabase();
        for (int i = 0; i < SdkManager.MAX_RECORDS; i++) {
            RecordStore.getInstance().save(new Record("e", "", "{}"), database);
        }
        // Exactly MAX_RECORDS rows stay untouched, because the check is strictly greater.
        new CleanupTask(false).execute(null, database);
        assertEquals(SdkManager.MAX_RECORDS, rows());

        RecordStore.getInstance().save(new Record("e", "", "{}"), database);
        // The 1001st row triggers cleanup, which drops id 1, so the lowest remaining id is 2.
        new CleanupTask(false).execute(null, database);
        assertEquals(SdkManager.MAX_RECORDS, rows());
        assertEquals(2, DatabaseUtils.longForQuery(database, "SELECT MIN(_id) FROM " + RecordStore.TABLE, null));
    }

    @Test
    public void onlineParamsAreUpdatedRestoredAndHandedOn() throws Exception {
        SdkContext.setAppContext(app);
        AtomicReference<Map> handed = new AtomicReference<>();
        OnlineConfig.setConfigCallback(handed::set);
        ConfigParams config = new ConfigParams();
        config.tag = "v2";
        config.params.put("level", "5");

        OnlineConfig.updateConfig(config);
        assertEquals("v2", OnlineConfig.getEtag());
        assertEquals("{level=5}", handed.get().toString());

        handed.set(null);
        OnlineConfig.configParams = null;
        // The saved params are restored after the in-memory copy is cleared.
        OnlineConfig.restoreConfigParams();
        assertEquals("{level=5}", handed.get().toString());

        AtomicReference<Boolean> changed = new AtomicReference<>();
        OnlineConfig.notifyConfigUpdate(true, changed::set);
        // The listener runs on the worker thread, so the queue is drained before the check.
        idleWorker();
        assertEquals(true, changed.get());
    }
}
