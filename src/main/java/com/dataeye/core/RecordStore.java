package com.dataeye.core;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.Record;

class RecordStore {
    static final String TABLE = "dataeye_agenda_log";
    private static final RecordStore instance = new RecordStore();

    static RecordStore getInstance() {
        return instance;
    }

    /**
     * sendRecords and cleanup order rows by _id. They rely on later inserts getting higher ids.
     */
    void save(Record record, SQLiteDatabase database) {
        ContentValues values = new ContentValues();
        values.put("type", record.type);
        values.put("account_id", record.accountId);
        values.put("agenda_data", record.data);
        database.insert(TABLE, null, values);
    }
}
