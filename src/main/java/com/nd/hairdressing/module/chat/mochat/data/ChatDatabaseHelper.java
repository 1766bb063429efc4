/*
 * Opens the mo_chat.db SQLite file and hands its schema to ChatHistoryTable: the table is created
 * for a new file, and columns are added when the stored version is older.
 */
package com.nd.hairdressing.module.chat.mochat.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChatDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade with the stored number, so upgradeTable
	 * needs a matching branch.
	 */
	private static final int DATABASE_VERSION = 7;
	private static final String DATABASE_NAME = "mo_chat.db";

	public ChatDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		ChatHistoryTable.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		ChatHistoryTable.upgradeTable(db, oldVersion, newVersion);
	}

}
