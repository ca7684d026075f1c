package com.dataeye.core;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.Event;
import com.dataeye.model.Record;
import com.dataeye.model.DeviceInfo;

import java.lang.reflect.Field;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.json.JSONArray;
import org.json.JSONObject;

public class SdkManager {
    public static final int REPORT_MODE_REALTIME = 1;
    static final int MAX_RECORDS = 1000;
    public static boolean privacyMode = false;
    public static int channelSource = 0;
    public static boolean internalEventsEnabled = false;
    public static int reportMode = 0;
    public static String serverUrl = "http://report.dataeye.example/agenda";
    private static long sessionStart = 0L;

    public static void startSession() {
        // Before init this is ignored, so a later onPause saves nothing.
        if (DataEyeConfig.initialized) {
            sessionStart = System.currentTimeMillis();
        }
    }

    public static void saveSession() {
        // A sessionStart of 0 means no session is running. Resetting it stops a second onPause
        // from saving the same session twice.
        if (sessionStart != 0L) {
            long now = System.currentTimeMillis();
            // Duration is in whole seconds. For example, 125400 ms gives 125.
            Worker.post(new SaveEventTask(new Event("session", (now - sessionStart) / 1000L), now));
            sessionStart = 0L;
        }
    }

    public static void exit() {
        // The session save is queued on the same handler ahead of the send, so the running session
        // goes out in the same batch.
        saveSession();
        if (DataEyeConfig.initialized) {
            Worker.post(new DatabaseTask() {
                @Override
                public void execute(Object data, SQLiteDatabase database) {
                    sendRecords(database);
                }
            });
        }
    }

    static Record createRecord(Event event, long time, SQLiteDatabase database, boolean history, boolean realtime) {
        // Fields are filled best-effort. On an exception, the fields put so far are kept and a
        // record is still returned.
        JSONObject data = new JSONObject();
        try {
            data.put("event", event.name);
            data.put("duration", event.duration);
            data.put("time", time);
            data.put("appId", DataEyeConfig.appId);
            data.put("channelId", DataEyeConfig.channelId);
            data.put("appVersion", DataEyeConfig.appVersion);
            JSONObject device = new JSONObject();
            if (DataEyeConfig.deviceInfo != null) {
                // Every public DeviceInfo field is copied by reflection, so a new public field
                // shows up in the payload without further changes.
                for (Field field : DeviceInfo.class.getFields()) {
                    device.put(field.getName(), field.get(DataEyeConfig.deviceInfo));
                }
            }
            data.put("device", device);
        } catch (Exception e) {
            Logger.error("createRecord error, reason:" + e.getMessage(), e);
        }
        // accountId is always "".
        return new Record(event.name, "", data.toString());
    }

    static boolean needsCleanup(Context context, SQLiteDatabase database, boolean force) {
        // True when forced or when the table holds more than MAX_RECORDS rows. Exactly 1000 rows
        // does not trigger it; 1001 does.
        return force || DatabaseUtils.queryNumEntries(database, RecordStore.TABLE) > MAX_RECORDS;
    }

    static void cleanup(SQLiteDatabase database) {
        // Keeps the MAX_RECORDS rows with the highest _id. With ids 1 to 1001, only id 1 is
        // deleted.
        database.execSQL("DELETE FROM " + RecordStore.TABLE + " WHERE _id NOT IN (SELECT _id FROM "
                + RecordStore.TABLE + " ORDER BY _id DESC LIMIT " + MAX_RECORDS + ")");
    }

    static void afterRecordSaved() {
        // In realtime mode, sends everything stored right after a record is saved.
        if (reportMode == REPORT_MODE_REALTIME) {
            sendRecords(Worker.getDatabase());
        }
    }

    static void sendRecords(SQLiteDatabase database) {
        JSONArray rows = new JSONArray();
        // lastId is the highest _id read. Rows inserted after the read stay for the next send.
        long lastId = -1L;
        Cursor cursor = database.query(RecordStore.TABLE, new String[]{"_id", "agenda_data"}, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                // lastId is set before parsing, so a row whose JSON fails to parse ends the read
                // but is still covered by the delete.
                lastId = cursor.getLong(0);
                rows.put(new JSONObject(cursor.getString(1)));
            }
        } catch (Exception e) {
            Logger.error("read records error, reason:" + e.getMessage(), e);
        } finally {
            cursor.close();
        }
        // Nothing is posted when the table is empty. Rows are deleted only after a 200 response.
        if (rows.length() > 0 && post(rows.toString())) {
            database.delete(RecordStore.TABLE, "_id <= ?", new String[]{String.valueOf(lastId)});
        }
    }

    /**
     * A new client for each call, registered for the http scheme only. Returns true only for
     * status 200; any exception returns false.
     */
    private static boolean post(String body) {
        CloseableHttpClient client = HttpClients.custom().setRetryHandler(new HttpRetryHandler()).setConnectionManager(
                new BasicHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.INSTANCE).build())).build();
        try {
            HttpPost request = new HttpPost(serverUrl);
            request.setEntity(new StringEntity(body, "UTF-8"));
            return client.execute(request).getStatusLine().getStatusCode() == 200;
        } catch (Exception e) {
            Logger.warn("send records fail, reason:" + e.getMessage());
            return false;
        } finally {
            try {
                client.close();
            } catch (Exception e) {
            }
        }
    }
}
