/*
 * Names the chat_history table and its columns, and creates and migrates that table in the given
 * database. COLUMNS doubles as the projection list checked by the provider.
 */
package com.nd.hairdressing.module.chat.mochat.data;

import android.database.sqlite.SQLiteDatabase;

public final class ChatHistoryTable {

    public static final String TABLE = "chat_history";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_TIMESTAMP = "timestamp";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_OTHER_ID = "other_id";
    public static final String COLUMN_COMMUNICATE_ID = "communicate_id";
    public static final String COLUMN_SENDER = "sender";
    public static final String COLUMN_RECEIVER = "receiver";
    public static final String COLUMN_STATE = "state";
    public static final String COLUMN_SESSION = "session";

    public static final String[] COLUMNS = {COLUMN_ID, COLUMN_CONTENT, COLUMN_TIMESTAMP, COLUMN_USER_ID, COLUMN_OTHER_ID, COLUMN_COMMUNICATE_ID, COLUMN_SENDER, COLUMN_RECEIVER, COLUMN_STATE, COLUMN_SESSION};

    public static void createTable(SQLiteDatabase database) {

        // _id is TEXT, so message ids are strings, and a second insert with the same id conflicts.
        String sql = "CREATE TABLE " + TABLE + "(" + COLUMN_ID + " TEXT PRIMARY KEY, " + COLUMN_CONTENT + " TEXT , " + COLUMN_TIMESTAMP + " INTEGER DEFAULT 0 , " + COLUMN_USER_ID + " INTEGER , " + COLUMN_OTHER_ID + " TEXT , " + COLUMN_COMMUNICATE_ID + " INTEGER DEFAULT 0  , " + COLUMN_SENDER + " TEXT , " + COLUMN_RECEIVER + " TEXT , " + COLUMN_STATE + " INTEGER DEFAULT 0 , " + COLUMN_SESSION + " TEXT " + ");";

        database.execSQL(sql);
    }

    // adds the columns that older schema versions lack
    public static void upgradeTable(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Each branch tests oldVersion on its own, so an upgrade from 1 runs all three, from 2
        // adds session and communicate_id, and from 5 or 6 adds only communicate_id; newVersion is
        // not read.
        if (oldVersion < 2) {
            database.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_STATE + " INTEGER DEFAULT 0 ");
        }

        if (oldVersion < 5) {
            database.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_SESSION + " TEXT ");
        }

        if (oldVersion < 7) {
            database.execSQL("ALTER TABLE " + TABLE + " ADD COLUMN " + COLUMN_COMMUNICATE_ID + " INTEGER DEFAULT 0  ");
        }
    }
}
