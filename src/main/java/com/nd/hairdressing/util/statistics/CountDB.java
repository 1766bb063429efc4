/*
 * Stores statistics records in the SQLite table count_statis and reads them back. CountDataHelper
 * supplies the database. open() must run before insert or clearAll, because both use the database
 * field that open sets. loadAll fetches its own readable handle from the helper, so it also works
 * before open. close shuts the helper and with it the open database.
 */
package com.nd.hairdressing.util.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hairdressing.dao.net.model.JsStatisticses.JsStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计
 * 
 */

public class CountDB {
	/**
	 * Stays null until open() is called; insert and clearAll dereference it directly.
	 */
	private SQLiteDatabase database;
	private CountDataHelper dataHelper;
	/**
	 * Replaced with a new list on every loadAll call; the caller receives this same list object.
	 */
	private List<JsStatistics> statisticsList;

	public CountDB(Context context) {
		dataHelper = new CountDataHelper(context);
	}

	/**
	 * 添加一条统计记录
	 * 
	 * @param jsStatistics
	 */
	public long insert(JsStatistics jsStatistics) {
		ContentValues values = new ContentValues();
		values.put("client_ip", jsStatistics.getClientIp());
		values.put("client_id", jsStatistics.getClientId());
		// The column name "form" must match the one created in CountDataHelper.onCreate and the
		// one read back in loadAll.
		values.put("form", jsStatistics.getFrom());
		values.put("type", jsStatistics.getType());
		values.put("type_id", jsStatistics.getTypeId());
		values.put("user_id", jsStatistics.getUserId());
		values.put("platform", jsStatistics.getPlatform());
		values.put("version", jsStatistics.getVersion());
		values.put("os", jsStatistics.getOs());
		values.put("time", jsStatistics.getTime());
		values.put("remark", jsStatistics.getRemark());

		// SQLiteDatabase.insert returns the new row id, or -1 when the row is rejected, for
		// example a null value in one of the NOT NULL columns.
		return database.insert("count_statis", null, values);
	}

	/**
	 * 关闭数据库连接
	 */
	public void close() {
		if (dataHelper != null) {
			dataHelper.close();
		}
	}

	/**
	 * 打开可写的数据库连接
	 */
	public CountDB open() {
		// The first call on a new database file makes the helper run onCreate, which builds the
		// table.
		database = dataHelper.getWritableDatabase();
		return this;
	}

	/**
	 * 删除全部
	 */
	public void clearAll() {
		// Removes every row, but SQLite keeps the autoincrement counter, so later _id values
		// continue from the old maximum.
		database.execSQL("delete from count_statis");
	}

	/**
	 * 加载全部
	 */
	public List<JsStatistics> loadAll() {
		statisticsList = new ArrayList<JsStatistics>();
		// Uses its own handle from the helper rather than the database field.
		SQLiteDatabase db = dataHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM count_statis",
				null);

		// An empty table yields an empty list, not null.
		while (cursor.moveToNext()) {
			JsStatistics jsStatistics = new JsStatistics();
			jsStatistics.setClientIp(cursor.getString(cursor
					.getColumnIndex("client_ip")));
			// client_id and platform are read as int and time as long, matching their INTEGER
			// columns.
			jsStatistics.setClientId(cursor.getInt(cursor
					.getColumnIndex("client_id")));
			jsStatistics.setFrom(cursor.getString(cursor
					.getColumnIndex("form")));
			jsStatistics.setType(cursor.getString(cursor
					.getColumnIndex("type")));
			jsStatistics.setTypeId(cursor.getString(cursor
					.getColumnIndex("type_id")));
			jsStatistics.setUserId(cursor.getString(cursor
					.getColumnIndex("user_id")));
			jsStatistics.setPlatform(cursor.getInt(cursor
					.getColumnIndex("platform")));
			jsStatistics.setVersion(cursor.getString(cursor
					.getColumnIndex("version")));
			jsStatistics.setOs(cursor.getString(cursor
					.getColumnIndex("os")));
			jsStatistics.setTime(cursor.getLong(cursor
					.getColumnIndex("time")));
			jsStatistics.setRemark(cursor.getString(cursor
					.getColumnIndex("remark")));
			statisticsList.add(jsStatistics);
		}
		cursor.close();
		return statisticsList;
	}

}
