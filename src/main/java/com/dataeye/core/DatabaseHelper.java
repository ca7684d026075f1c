/*
 * SQLiteOpenHelper for a per-name database file at schema version 8. A new file gets the
 * agenda-log and history-log tables. Upgrading from any version below 8 drops the older device,
 * user, online, payment, oss, event and error-report tables and rebuilds both log tables empty,
 * discarding their rows. getDatabase and closeDatabase wrap opening and closing, so callers get
 * null instead of an exception.
 */
package com.dataeye.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * %1$s takes the name given to the constructor; for example, name "abc" gives
     * dataeye_database_abc.db.
     */
    private static String dbNameFormat = "dataeye_database_%1$s.db";
    private final String dropAgendaLogSql = "DROP TABLE IF EXISTS dataeye_agenda_log";
    private final String dropHistoryLogSql = "DROP TABLE IF EXISTS dataeye_history_log";
    private final String dropDeviceSql = "DROP TABLE IF EXISTS dataeye_device";
    private final String dropUserSql = "DROP TABLE IF EXISTS dataeye_user";
    private final String dropOnlineSql = "DROP TABLE IF EXISTS dataeye_online";
    private final String dropPaymentSql = "DROP TABLE IF EXISTS dataeye_payment";
    private final String dropOssSql = "DROP TABLE IF EXISTS dataeye_oss";
    private final String dropEventSql = "DROP TABLE IF EXISTS dataeye_event";
    private final String dropErrorReportSql = "DROP TABLE IF EXISTS dataeye_error_report";
    /**
     * Agenda rows carry a type, an account id and a text payload; every column rejects null and
     * defaults to the empty string.
     */
    private final String createAgendaLogSql = "CREATE TABLE dataeye_agenda_log  (_id INTEGER PRIMARY KEY AUTOINCREMENT, type VARCHAR not null default '' , account_id VARCHAR not null default '' , agenda_data TEXT not null default ''   )";
    private final String createHistoryLogSql = "CREATE TABLE dataeye_history_log  (_id INTEGER PRIMARY KEY AUTOINCREMENT, history_data VARCHAR not null default ''   )";

    public DatabaseHelper(Context context, String name) {
        // Version 8 is the value onUpgrade compares oldVersion against; raising it without adding
        // a branch there would run no migration.
        super(context, String.format(dbNameFormat, name), null, 8);
    }

    /**
     * Dropping before creating makes the call work both on a fresh file and for wiping an existing
     * table.
     */
    private void recreateAgendaLog(SQLiteDatabase database) {
        database.execSQL(dropAgendaLogSql);
        database.execSQL(createAgendaLogSql);
    }

    private void recreateHistoryLog(SQLiteDatabase database) {
        database.execSQL(dropHistoryLogSql);
        database.execSQL(createHistoryLogSql);
    }

    public SQLiteDatabase getDatabase() {
        SQLiteDatabase database = null;

        try {
            // A failure to open is logged and yields null, so every caller must check the result.
            database = this.getWritableDatabase();
        } catch (Exception e) {
            Logger.error("Invoke getSQLiteDatabase error, reason:" + e.getMessage(), e);
        }

        return database;
    }

    public void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }

    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        this.recreateAgendaLog(database);
        this.recreateHistoryLog(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (oldVersion < 8) {
            database.execSQL(dropDeviceSql);
            database.execSQL(dropUserSql);
            database.execSQL(dropOnlineSql);
            database.execSQL(dropPaymentSql);
            database.execSQL(dropOssSql);
            database.execSQL(dropEventSql);
            database.execSQL(dropErrorReportSql);
            this.recreateAgendaLog(database);
            this.recreateHistoryLog(database);
        }

    }
}
