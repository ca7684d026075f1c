/*
 * Database task that asks SdkManager whether stored data needs cleanup, passing the app context,
 * the database and the force flag, and cleans up only when told to.
 */
package com.dataeye.core;

import android.database.sqlite.SQLiteDatabase;

class CleanupTask implements DatabaseTask {
    private final boolean force;

    CleanupTask(boolean force) {
        this.force = force;
    }

    @Override
    public void execute(Object data, SQLiteDatabase database) {
        if (SdkManager.needsCleanup(SdkContext.getAppContext(), database, this.force)) {
            SdkManager.cleanup(database);
        }

    }
}
