/*
 * Hands one download to the system DownloadManager and records it. The request saves to the public
 * Downloads directory under the helper's file name, allows Wi-Fi and mobile networks but not
 * roaming, and shows a notification. The returned id is written back to the helper and inserted as
 * a row in the download table, along with the URL, the file name and downloading set to "1".
 */
package com.syvinex.sdk.offlinegame.util;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

/**
 * 下载管理celue类
 *
 */
class DownloadEnqueuer implements Runnable {

	final DownloadTask task;

	DownloadEnqueuer(DownloadTask task) {
		super();
		this.task = task;
	}

	@Override
	public void run() {

		Uri uri = Uri.parse(task.helper.url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type is looked up from the URL's extension and may be null if the extension is
		// unknown.
		String mimeString = mimeTypeMap
				.getMimeTypeFromExtension(MimeTypeMap
						.getFileExtensionFromUrl(task.helper.url));
		request.setMimeType(mimeString);
		request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				task.helper.fileName);
		request.setTitle(task.helper.fileName);

		task.helper.downloadId = task.downloadManager.enqueue(request);
		ContentValues cValues = new ContentValues();
		cValues.put("url", task.helper.url);
		cValues.put("downloading", "1");
		cValues.put("filename", task.helper.fileName);
		cValues.put("id", task.helper.downloadId + "");
		task.helper.database.insert(DownloadDbHelper.tableName, null, cValues);
	}

}
