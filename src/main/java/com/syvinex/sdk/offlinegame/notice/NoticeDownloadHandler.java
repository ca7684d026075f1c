/*
 * Reacts to a finished system download by looking it up in DownloadManager by its id. On success
 * it marks the stored record as done and opens the package installer on the downloaded file; on
 * failure it resets the record and shows a toast. The record lives in the receiver's downloadStore
 * table, keyed by the same download id.
 */
package com.syvinex.sdk.offlinegame.notice;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import com.syvinex.sdk.offlinegame.util.DownloadDbHelper;
import com.syvinex.sdk.offlinegame.util.DownloadHelper;

import java.io.File;

class NoticeDownloadHandler {
	final NoticeReceiver receiver;

	NoticeDownloadHandler(NoticeReceiver receiver) {
		this.receiver = receiver;
	}

	/**
	 * The "downloading" column is set to 2 for a completed download and 0 for a failed one; other
	 * statuses, such as running or paused, leave the record untouched. The first toast runs before
	 * the status check, so it appears even when the download failed.
	 */
	final void finishDownload(Context context, long id, String file) {
		Toast.makeText(context, "下载完成了....", Toast.LENGTH_LONG).show();
		DownloadManager dManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(id);
		Cursor cursor = dManager.query(query);
		if (cursor.moveToFirst()) {
			int columnIndex = cursor
					.getColumnIndex(DownloadManager.COLUMN_STATUS);
			int status = cursor.getInt(columnIndex);
			if (status == DownloadManager.STATUS_SUCCESSFUL) {
				// download complete
				ContentValues values = new ContentValues();
				values.put("downloading", 2);
				receiver.downloadStore.update(DownloadDbHelper.tableName, values,
						"id=?", new String[] { id + "" });
				// install
				if (DownloadHelper.getDownloadDirectory(context) != null) {
					Uri uri = Uri.fromFile(new File(DownloadHelper
							.getDownloadDirectory(context)
							+ "/" + file));
					Intent intent_pkg = new Intent(Intent.ACTION_VIEW);
					intent_pkg.setDataAndType(uri,
							"application/vnd.android.package-archive");
					// FLAG_ACTIVITY_NEW_TASK is required because the context passed in need not be
					// an Activity.
					intent_pkg.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent_pkg);
				}
			} else if (status == DownloadManager.STATUS_FAILED) {
				ContentValues values = new ContentValues();
				values.put("downloading", 0);
				receiver.downloadStore.update(DownloadDbHelper.tableName, values,
						"id=?", new String[] { id + "" });
				Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
			}
		}
		cursor.close();
	}

}
