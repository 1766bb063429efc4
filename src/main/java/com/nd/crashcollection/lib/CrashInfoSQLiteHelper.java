/*
 * Keeps crash records in one SQLite table keyed by crash_time, with an uploaded flag of 0 or 1
 * that marks a row as pending or sent. insert skips records whose stack hash is already stored,
 * queryUnuploaded hands out pending rows in batches, markUploaded flags rows by crash_time, and
 * deleteUploadedOutdated drops sent rows from app versions below the newest one stored. Each
 * public method opens the database and closes it before returning. onCreate builds the version 3
 * schema, and onUpgrade adds the columns that schemas 1 and 2 lack.
 */
package com.nd.crashcollection.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CrashInfoSQLiteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "crash_info";

	/**
	 * Raising this runs onUpgrade on existing databases, so the switch there needs a case that
	 * reaches the new version.
	 */
	private static final int VERSION = 3;// 数据库最新版本号

	private static final String TABLE_NAME = "crash_items";

	private static final String COL_ANDROID_SDK = "android_sdk";
	private static final String COL_ANDROID_RELEASE = "android_release";
	private static final String COL_LANGUAGE = "language";
	private static final String COL_APP_VERSION = "app_version";
	private static final String COL_NETWORK_TYPE = "network_type";
	private static final String COL_CRASH_TYPE = "crash_type";
	private static final String COL_CRASH_INFO = "crash_info";
	private static final String COL_CRASH_TIME = "crash_time";
	private static final String COL_CRASH_STACK_MD5 = "crash_stack_md5";
	private static final String COL_UPLOADED = "uploaded";


	public CrashInfoSQLiteHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	/**
	 * Returns the highest app_version over all rows, including pending ones, as a single-value
	 * query.
	 */
	private long queryMaxAppVersion(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT MAX(").append(COL_APP_VERSION).append(") FROM ").append(TABLE_NAME);
		SQLiteStatement stmt = db.compileStatement(sql.toString());
		long ret = stmt.simpleQueryForLong();
		stmt.close();
		return ret;
	}

	/**
	 * Copies the cursor's current row into a new CrashInfo; the uploaded column is not read.
	 */
	private CrashInfo readCrashInfo(Cursor cursor) {
		CrashInfo item = new CrashInfo();
		item.setCrashTime(cursor.getLong(cursor.getColumnIndex(COL_CRASH_TIME)));
		item.setSdkInt(cursor.getInt(cursor.getColumnIndex(COL_ANDROID_SDK)));
		item.setOsVersion(cursor.getString(cursor.getColumnIndex(COL_ANDROID_RELEASE)));
		item.setLanguage(cursor.getString(cursor.getColumnIndex(COL_LANGUAGE)));
		item.setVersionCode(cursor.getInt(cursor.getColumnIndex(COL_APP_VERSION)));
		item.setNetworkType(cursor.getString(cursor.getColumnIndex(COL_NETWORK_TYPE)));
		item.setDeviceInfo(cursor.getString(cursor.getColumnIndex(COL_CRASH_TYPE)));
		item.setCrashReport(cursor.getString(cursor.getColumnIndex(COL_CRASH_INFO)));
		item.setCrashStackMd5(cursor.getString(cursor.getColumnIndex(COL_CRASH_STACK_MD5)));
		return item;
	}

	/**
	 * A null or empty hash counts as absent, so records without a hash are never treated as
	 * duplicates.
	 */
	private boolean hasCrashStackMd5(SQLiteDatabase db, String crashStackMd5) {
		if (TextUtils.isEmpty(crashStackMd5))
			return false;
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM ").append(TABLE_NAME);
		sql.append(" WHERE ").append(COL_CRASH_STACK_MD5).append(" = ?");
		SQLiteStatement stmt = db.compileStatement(sql.toString());
		stmt.bindString(1, crashStackMd5);
		long count = stmt.simpleQueryForLong();
		stmt.close();
		return count != 0;
	}

	/**
	 * Returns up to count rows with uploaded = 0, with no ORDER BY. If no rows are pending, the
	 * list is empty.
	 */
	public List<CrashInfo> queryUnuploaded(int count) {

		List<CrashInfo> items = new ArrayList<CrashInfo>();
		SQLiteDatabase db = getReadableDatabase();
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT * FROM ").append(TABLE_NAME);
		sql.append(" WHERE ").append(COL_UPLOADED).append(" = 0 LIMIT ").append(count);
		Cursor cursor = db.rawQuery(sql.toString(), null);
		// On an empty cursor, moveToFirst leaves the position after the last row, so the loop body
		// never runs.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			items.add(readCrashInfo(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return items;
	}

	public void deleteUploadedOutdated() {
		SQLiteDatabase db = getWritableDatabase();
		String sql = COL_UPLOADED + " = ? AND " + COL_APP_VERSION + " < ?";
		// The cutoff is the newest stored app_version. For example, with rows at versions 3 and 5,
		// uploaded version-3 rows are deleted, and version-5 rows stay whatever their flag.
		String[] args = { "1", String.valueOf(queryMaxAppVersion(db)) };
		db.delete(TABLE_NAME, sql, args);
		db.close();
	}

	/**
	 * Writes the record only when no row already has its stack hash; a duplicate is dropped
	 * silently. crash_time is the primary key and the text columns are NOT NULL. A second record
	 * with the same time, or a null string field, therefore makes db.insert return -1 instead of
	 * adding a row.
	 */
	public void insert(CrashInfo crashInfo) {
		SQLiteDatabase db = getWritableDatabase();
		String crashStackMd5 = crashInfo.getCrashStackMd5();
		if (!hasCrashStackMd5(db, crashStackMd5)) {
			ContentValues cv = new ContentValues();
			cv.put(COL_CRASH_TIME, crashInfo.getCrashTime());
			cv.put(COL_ANDROID_SDK, crashInfo.getAndroidSdk());
			cv.put(COL_ANDROID_RELEASE, crashInfo.getAndroidRelease());
			cv.put(COL_LANGUAGE, crashInfo.getLanguage());
			cv.put(COL_APP_VERSION, crashInfo.getAppVersion());
			cv.put(COL_NETWORK_TYPE, crashInfo.getNetworkType());
			cv.put(COL_CRASH_TYPE, crashInfo.getCrashType());
			cv.put(COL_CRASH_INFO, crashInfo.getCrashInfo());
			cv.put(COL_CRASH_STACK_MD5, crashStackMd5);
			db.insert(TABLE_NAME, null, cv);
		}
		db.close();
	}

	/**
	 * Each id is compared with crash_time and that row is set to uploaded = 1. The updates share
	 * one transaction, so either all of them commit or, if one throws, none do.
	 */
	public void markUploaded(List<Long> ids) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			for (long id : ids) {
				ContentValues values = new ContentValues();
				values.put(COL_UPLOADED, 1);
				db.update(TABLE_NAME, values, COL_CRASH_TIME + " = " + id, null);
			}
			db.setTransactionSuccessful();
		} finally {
			// endTransaction rolls back unless setTransactionSuccessful was reached.
			db.endTransaction();
			db.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
		// As INTEGER PRIMARY KEY, crash_time is also the row id, which is why markUploaded
		// identifies rows by crash time.
		sql.append(COL_CRASH_TIME).append(" INTEGER PRIMARY KEY, ");
		sql.append(COL_ANDROID_SDK).append(" INTEGER NOT NULL, ");
		sql.append(COL_ANDROID_RELEASE).append(" TEXT NOT NULL, ");
		sql.append(COL_LANGUAGE).append(" TEXT NOT NULL, ");
		sql.append(COL_APP_VERSION).append(" INTEGER NOT NULL, ");
		sql.append(COL_NETWORK_TYPE).append(" TEXT NOT NULL, ");
		sql.append(COL_CRASH_TYPE).append(" TEXT NOT NULL, ");
		sql.append(COL_CRASH_INFO).append(" TEXT NOT NULL, ");
		sql.append(COL_CRASH_STACK_MD5).append(" TEXT NOT NULL DEFAULT '', ");
		sql.append(COL_UPLOADED).append(" INTEGER NOT NULL DEFAULT 0);");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		StringBuilder addColumnCrashStackMd5 = new StringBuilder();
		addColumnCrashStackMd5.append("ALTER TABLE ").append(TABLE_NAME);
		addColumnCrashStackMd5.append(" ADD COLUMN ").append(COL_CRASH_STACK_MD5).append(" TEXT NOT NULL DEFAULT ''");

		StringBuilder addColumnUploaded = new StringBuilder();
		addColumnUploaded.append("ALTER TABLE ").append(TABLE_NAME);
		addColumnUploaded.append(" ADD COLUMN ").append(COL_UPLOADED).append(" INTEGER NOT NULL DEFAULT 0");

		// The cases cascade by hand: from 1, both columns are added; from 2, only uploaded. Any
		// other oldVersion changes nothing. ADD COLUMN with NOT NULL needs the DEFAULT so that
		// existing rows get '' or 0.
		switch (oldVersion) {
		case 1:
			if (newVersion >= 2) {
				db.execSQL(addColumnCrashStackMd5.toString());
			}
			if (newVersion >= 3) {
				db.execSQL(addColumnUploaded.toString());
			}
			break;
		case 2:
			if (newVersion >= 3) {
				db.execSQL(addColumnUploaded.toString());
			}
			break;
		}
	}

}
