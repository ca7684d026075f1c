/*
 * Lazily creates one shared DownloadDbHelper. After the first call, the context and dbName
 * arguments are ignored.
 */
package com.syvinex.sdk.offlinegame.util;

import android.content.Context;

/**
 * 数据库单例类
 * 
 */
public class DatabaseHolder {

	
	private static DownloadDbHelper instance;
	
	public static DownloadDbHelper getInstance(Context context,String dbName) {
		if (instance == null) {
			instance = new DownloadDbHelper(context,dbName);
		}
		return instance;
	}
}
