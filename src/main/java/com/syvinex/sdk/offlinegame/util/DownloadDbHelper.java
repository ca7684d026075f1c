/*
 * Defines the SQLite schema for download records: one table whose text columns hold the URL, a
 * downloading flag, the file name, a path and the DownloadManager id.
 */
package com.syvinex.sdk.offlinegame.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * sqlite数据库操作类
 *
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
	private static int dbVersion = 1;
	public static String tableName = "download";
	public static String dbName="download.db";

	public DownloadDbHelper(Context context, String name) {
		super(context, name,null,dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table if not exists " + tableName
				+ " ( _id integer primary key , "
				+ " url varchar , downloading varchar , filename varchar , path varchar , id varchar ) ");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the table, with all recorded downloads, before recreating it.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}



}
