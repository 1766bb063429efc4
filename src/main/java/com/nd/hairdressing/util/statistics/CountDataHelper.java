/*
 * Opens the SQLite database "count_data" and builds the count_statis table the first time that
 * database is created. The upgrade hook is empty, so the schema stays as built at version 1.
 */
package com.nd.hairdressing.util.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CountDataHelper extends SQLiteOpenHelper {

    public CountDataHelper(Context context) {
        // The arguments are the database name, no cursor factory, and schema version 1. Raising
        // the version would call onUpgrade, which changes nothing.
        super(context, "count_data", null, 1);
    }

    /**
     * 创建统计表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sBuffer = new StringBuffer();
        // Every column except os and remark is NOT NULL, so a record whose other fields are null
        // fails to insert. _id is filled in automatically and is never read by CountDB.
        sBuffer.append("create table ").append("count_statis")
                .append(" (")
                .append("_id integer primary key autoincrement, ")
                .append("client_ip").append(" text not null, ")
                .append("client_id").append(" INTEGER NOT NULL, ")
                .append("form").append(" text not null, ")
                .append("type").append(" text not null, ")
                .append("type_id").append(" text not null, ")
                .append("user_id").append(" text not null, ")
                .append("platform").append(" INTEGER NOT NULL,")
                .append("version").append(" text not null,")
                .append("os").append(" text,")
                .append("time").append(" INTEGER NOT NULL,")
                .append("remark").append(" text);");
        // If table creation throws, the error is printed and onCreate still returns normally.
        try {
            db.execSQL(sBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据库版本升级操作
     */

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


}
