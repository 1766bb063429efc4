/*
 * Keeps crash records in a local SQLite table and gives the crash module its operations on that
 * table: insert with a duplicate check by stack hash, delete by hash, trim the oldest row, purge
 * old uploaded rows, count, and read all. HairErrorHandler saves through saveCrashInfo when a
 * crash happens. UploadCrashThread later prunes and reads rows, and deletes them after posting.
 * Each write method opens the writable database itself and closes it before returning.
 */
package com.nd.hairdressing.module.crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "crash_info";

    /**
     * Version 3 is the schema that onCreate builds; onUpgrade brings versions 1 and 2 up to it by
     * adding columns.
     */
    private static final int DATABASE_VERSION = 3;

    private static final String ID = "id";

    private static final String TABLE_NAME = "crash_items";

    private static final String FIELD_CRASH_TIME = "crash_time";

    private static final String FIELD_CRASH_STACK_MD5 = "crash_stack_md5";

    private static final String FIELD_ANDROID_SDK = "android_sdk";

    private static final String FIELD_ANDROID_RELEASE = "android_release";

    private static final String FIELD_LANGUAGE = "language";

    private static final String FIELD_APP_VERSION = "app_version";

    private static final String FIELD_NETWORK_TYPE = "network_type";

    private static final String FIELD_CRASH_TYPE = "crash_type";

    private static final String FIELD_CRASH_INFO = "crash_info";

    private static final String FIELD_UPLOADED = "uploaded";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the highest app_version stored, computed by SQLite in one compiled statement.
     * deleteOutdated uses it as the cutoff.
     */
    private long queryMaxAppVersion(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT MAX(").append(FIELD_APP_VERSION).append(") FROM ").append(TABLE_NAME);
        SQLiteStatement statement = db.compileStatement(sql.toString());
        long count = statement.simpleQueryForLong();
        statement.close();
        return count;
    }

    /**
     * Maps the cursor's current row to a CrashInfo. The uploaded column is not read, so that flag
     * does not round-trip.
     */
    private CrashInfo readCrashInfo(Cursor cursor) {
        CrashInfo crashInfo = new CrashInfo();
        crashInfo.setCrashTime(cursor.getLong(cursor.getColumnIndex(FIELD_CRASH_TIME)));
        crashInfo.setAndroidSdk(cursor.getInt(cursor.getColumnIndex(FIELD_ANDROID_SDK)));
        crashInfo.setAndroidRelease(cursor.getString(cursor.getColumnIndex(FIELD_ANDROID_RELEASE)));
        crashInfo.setLanguage(cursor.getString(cursor.getColumnIndex(FIELD_LANGUAGE)));
        crashInfo.setAppVersion(cursor.getInt(cursor.getColumnIndex(FIELD_APP_VERSION)));
        crashInfo.setNetworkType(cursor.getString(cursor.getColumnIndex(FIELD_NETWORK_TYPE)));
        crashInfo.setCrashType(cursor.getString(cursor.getColumnIndex(FIELD_CRASH_TYPE)));
        crashInfo.setCrashInfo(cursor.getString(cursor.getColumnIndex(FIELD_CRASH_INFO)));
        crashInfo.setCrashStackMd5(cursor.getString(cursor.getColumnIndex(FIELD_CRASH_STACK_MD5)));
        return crashInfo;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder dbCreate = new StringBuilder();
        dbCreate.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // crash_time is an INTEGER PRIMARY KEY, so no two rows can hold the same value.
        dbCreate.append(FIELD_CRASH_TIME).append(" INTEGER PRIMARY KEY, ");
        dbCreate.append(FIELD_ANDROID_SDK).append(" INTEGER NOT NULL, ");
        dbCreate.append(FIELD_ANDROID_RELEASE).append(" TEXT NOT NULL, ");
        dbCreate.append(FIELD_LANGUAGE).append(" TEXT NOT NULL, ");
        dbCreate.append(FIELD_APP_VERSION).append(" INTEGER NOT NULL, ");
        dbCreate.append(FIELD_NETWORK_TYPE).append(" TEXT NOT NULL, ");
        dbCreate.append(FIELD_CRASH_TYPE).append(" TEXT NOT NULL, ");
        dbCreate.append(FIELD_CRASH_INFO).append(" TEXT NOT NULL, ");
        // ALTER TABLE ADD COLUMN with NOT NULL needs a non-null default. onUpgrade repeats these
        // same definitions, so fresh and upgraded installs end up with the same columns.
        dbCreate.append(FIELD_CRASH_STACK_MD5).append(" TEXT NOT NULL DEFAULT '', ");
        // saveCrashInfo never sets uploaded, so new rows start at 0.
        dbCreate.append(FIELD_UPLOADED).append(" INTEGER NOT NULL DEFAULT 0);");
        db.execSQL(dbCreate.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        StringBuilder dbUpgrade1 = new StringBuilder();
        dbUpgrade1.append("ALTER TABLE ").append(TABLE_NAME);
        dbUpgrade1.append(" ADD COLUMN ").append(FIELD_CRASH_STACK_MD5);
        dbUpgrade1.append(" TEXT NOT NULL DEFAULT ''");

        StringBuilder dbUpgrade2 = new StringBuilder();
        dbUpgrade2.append("ALTER TABLE ").append(TABLE_NAME);
        dbUpgrade2.append(" ADD COLUMN ").append(FIELD_UPLOADED);
        dbUpgrade2.append(" INTEGER NOT NULL DEFAULT 0");

        // Upgrade steps cascade by hand. From 1 to 3, both ALTERs run in order; from 2, only
        // uploaded is added. Any other old version leaves the table alone.
        switch (oldVersion) {
            case 1:
                if (newVersion >= 2) db.execSQL(dbUpgrade1.toString());
                if (newVersion >= 3) db.execSQL(dbUpgrade2.toString());
                break;
            case 2:
                if (newVersion >= 3) db.execSQL(dbUpgrade2.toString());
                break;
            default:
                break;
        }
    }

    private boolean isStackMd5Exists(SQLiteDatabase db, final String stackMd5) {
        // A null or empty hash counts as unseen, so such records are always inserted without a
        // duplicate check.
        if (TextUtils.isEmpty(stackMd5)) return false;

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT COUNT(*) FROM ").append(TABLE_NAME);
        sql.append(" WHERE ").append(FIELD_CRASH_STACK_MD5).append(" = ?");
        SQLiteStatement statement = db.compileStatement(sql.toString());
        statement.bindString(1, stackMd5);
        long count = statement.simpleQueryForLong();
        statement.close();
        return count != 0;
    }

    public int deleteByStackMd5(final String stackMd5) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this hash and returns how many were removed, which is zero when
        // none match.
        int deletes = db.delete(TABLE_NAME, "crash_stack_md5=?", new String[]{stackMd5});
        db.close();
        return deletes;
    }

    public void deleteOutdated() {
        SQLiteDatabase db = getWritableDatabase();
        long appVersion = queryMaxAppVersion(db);
        // Deletes rows flagged uploaded = 1 whose app_version is below the highest one stored.
        // With versions 3 and 5 present, uploaded rows of version 3 go and all version 5 rows
        // stay.
        db.delete(TABLE_NAME, FIELD_UPLOADED + " = ? AND " + FIELD_APP_VERSION + " < ?", new String[]{"1", String.valueOf(appVersion)});
        db.close();
    }

    public void saveCrashInfo(CrashInfo info) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String stackMd5 = info.getCrashStackMd5();
        // A record whose hash is already stored is dropped, so repeated identical crashes within
        // one app version keep only the first row.
        boolean stackExists = isStackMd5Exists(sqLiteDatabase, stackMd5);
        if (!stackExists) {
            ContentValues values = new ContentValues();
            values.put(FIELD_CRASH_TIME, info.getCrashTime());
            values.put(FIELD_ANDROID_SDK, info.getAndroidSdk());
            values.put(FIELD_ANDROID_RELEASE, info.getAndroidRelease());
            values.put(FIELD_LANGUAGE, info.getLanguage());
            values.put(FIELD_APP_VERSION, info.getAppVersion());
            values.put(FIELD_NETWORK_TYPE, info.getNetworkType());
            values.put(FIELD_CRASH_TYPE, info.getCrashType());
            values.put(FIELD_CRASH_INFO, info.getCrashInfo());
            values.put(FIELD_CRASH_STACK_MD5, stackMd5);
            // The text columns are NOT NULL, so a record with any null text field is not stored.
            // SQLiteDatabase.insert reports that by returning -1 rather than throwing.
            sqLiteDatabase.insert(TABLE_NAME, null, values);
        }
        sqLiteDatabase.close();
    }

    public void deleteFirst() {
        SQLiteDatabase db = getWritableDatabase();
        // Deletes the row with the smallest crash_time, which is the oldest, and does nothing on
        // an empty table.
        db.delete(TABLE_NAME, FIELD_CRASH_TIME + " = (SELECT MIN(" + FIELD_CRASH_TIME + ") FROM " + TABLE_NAME + ")", null);
        db.close();
    }

    /**
     * Counts rows by opening a cursor over the whole table and reading its size.
     */
    public int getCount2() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Returns every row as a new CrashInfo in the order the query yields them; an empty table
     * gives an empty list.
     */
    public List<CrashInfo> queryAll() {
        List<CrashInfo> list = new ArrayList<CrashInfo>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(readCrashInfo(cursor));
        }
        cursor.close();
        return list;
    }

}
