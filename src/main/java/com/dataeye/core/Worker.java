package com.dataeye.core;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

class Worker {
    private static Handler handler = null;
    static DatabaseHelper databaseHelper = null;

    /**
     * One lazily created HandlerThread. Every posted task runs serially on it in post order.
     */
    static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("DataEye");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    static synchronized SQLiteDatabase getDatabase() {
        // Bound to the appId current at first use. Tests reset databaseHelper to get a fresh
        // binding.
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(SdkContext.getAppContext(), DataEyeConfig.appId);
        }
        return databaseHelper.getDatabase();
    }

    static void post(final DatabaseTask task) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase database = getDatabase();
                // The task is skipped when the database cannot be opened.
                if (database != null) {
                    task.execute(null, database);
                }
            }
        });
    }
}
