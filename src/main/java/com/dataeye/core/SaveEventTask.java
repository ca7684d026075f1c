/*
 * Database task that builds a Record from the held event and timestamp through
 * SdkManager.createRecord, saves it with the RecordStore singleton on the same database, then
 * calls SdkManager.afterRecordSaved.
 */
package com.dataeye.core;

import android.database.sqlite.SQLiteDatabase;

import com.dataeye.model.Event;
import com.dataeye.model.Record;

class SaveEventTask implements DatabaseTask {
    private final Event event;
    private final long time;

    SaveEventTask(Event event, long time) {
        this.event = event;
        this.time = time;
    }

    @Override
    public void execute(Object data, SQLiteDatabase database) {
        Record record = SdkManager.createRecord(this.event, this.time, database, false, false);
        RecordStore.getInstance().save(record, database);
        SdkManager.afterRecordSaved();
    }
}
