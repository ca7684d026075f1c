package com.dataeye.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs on the Worker thread. Worker.post always passes null data and skips the task when no
 * database opens.
 */
interface DatabaseTask {
    void execute(Object data, SQLiteDatabase database);
}
