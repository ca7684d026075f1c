/*
 * Starts a file download from a URL. download picks the file name and checks that external storage
 * is mounted. It then runs a DownloadTask on API 9 and above, or opens the URL in an ACTION_VIEW
 * intent on older devices. The constructor opens a writable database from the shared
 * DownloadDbHelper. The url, fileName, downloadId and database fields are package-visible so the
 * download task can read and write them.
 */
package com.syvinex.sdk.offlinegame.util;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

/**
 * 下载驱动 下载工具
 * 
 * 
 */
public class DownloadHelper {

	String url;
	String fileName;
	Context context;
	long downloadId;
	private DownloadDbHelper dbHelper;
	SQLiteDatabase database;

	public DownloadHelper(Context context) {
		this.context = context;
		dbHelper = DatabaseHolder.getInstance(context, DownloadDbHelper.dbName);
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * 开始文件下载startDownload()
	 * 
	 * Android设备系统判断，API<9弹出浏览器进行下载，否则通过下载器进行下载
	 * 
	 */
	private String startDownload() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			DownloadTask task = new DownloadTask(this);
			task.start();
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
		}
		return null;
	}

	/**
	 * 获得下载目录 getDownloadDirectory()
	 * 
	 * 检测SD卡工作状态，if判断
	 * 
	 * SD卡已挂载，创建下载文件目录，返回目录路径
	 * 
	 * else 返回null
	 * 
	 * @return dir 返回路径
	 */
	public static String getDownloadDirectory(Context context) {
		String dir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/");
			try {
				// mkdirs runs when the path is missing or is already a directory. The absolute
				// path is returned whenever storage is mounted.
				if (!file.exists() || file.isDirectory()) {
					file.mkdirs();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			dir = file.getAbsolutePath();
		}

		return dir;
	}

	/**
	 * 文件下载设置 download(String url,String extension)
	 * 
	 * 获取URL文件名，设置文件类型及URL地址
	 * 
	 * 检查下载目录后开始下载
	 * 
	 * @param url
	 *            存放URL地址 获得URL文件名，设置文件类型
	 */
	public void download(String url, String extension) {
		this.url = url;
		// For example, a url ending in /game.apk with extension apk keeps "game.apk"; a URL
		// without that suffix gets the current time in milliseconds plus ".apk".
		if (url.endsWith(("." + extension))) {
			fileName = url.substring(url.lastIndexOf("/") + 1);
		} else {
			fileName = System.currentTimeMillis() + "." + extension;
		}
		if (getDownloadDirectory(context) != null) {
			startDownload();
		} else {
			Toast.makeText(context, "请插入SD卡", Toast.LENGTH_SHORT).show();
		}
	}

}
