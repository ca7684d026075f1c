package com.syvinex.sdk.offlinegame.util;

import android.app.DownloadManager;
import android.content.Context;

/**
 * 下载线程, 交给系统下载器排队
 *
 */
class DownloadTask extends Thread {

	final DownloadHelper helper;
	final DownloadManager downloadManager;

	DownloadTask(DownloadHelper helper) {
		this.helper = helper;
		// Looked up once, from the helper's context, when the task is built.
		this.downloadManager = (DownloadManager) helper.context
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	@Override
	public void run() {
		// Enqueuing runs on this thread, not the caller's.
		new DownloadEnqueuer(this).run();
	}

}
