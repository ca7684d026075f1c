package com.syvinex.sdk.offlinegame.notice;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvinex.sdk.offlinegame.util.DatabaseHolder;
import com.syvinex.sdk.offlinegame.util.DownloadDbHelper;

/**
 * 下载完成广播接收者
 *
 */
public class NoticeReceiver extends BroadcastReceiver {

	SQLiteDatabase downloadStore;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			return;
		}
		// -1 when the extra is missing.
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		downloadStore = DatabaseHolder.getInstance(context, DownloadDbHelper.dbName)
				.getWritableDatabase();
		// Looks up the file name stored for this download id. Unknown ids do nothing.
		Cursor cursor = downloadStore.query(DownloadDbHelper.tableName,
				new String[] { "filename" }, "id=?", new String[] { id + "" },
				null, null, null);
		if (cursor.moveToFirst()) {
			new NoticeDownloadHandler(this).finishDownload(context, id,
					cursor.getString(0));
		}
		// Closed whether or not a row matched.
		cursor.close();
	}

}
