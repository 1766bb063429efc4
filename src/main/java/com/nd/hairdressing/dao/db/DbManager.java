/*
 * Keeps one process-wide SQLite connection to a per-user database that is seeded from a bundled
 * asset. It stores the OAuth record in the OAuthInfo table, using OAuthInfoDbParser to convert
 * rows. getInstance opens the connection on first use. close releases it and clears the singleton,
 * so the next getInstance can open a different user's file.
 */
package com.nd.hairdressing.dao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hairdressing.dao.db.parser.OAuthInfoDbParser;
import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class DbManager {
  
  private Context context;  
  private SQLiteDatabase database;
  
  private static DbManager instance = null;  
  /**
   * Static, so it always holds the file name of the most recently constructed instance.
   */
  private static String dbName = "";
  
  private DbManager(Context context, long userId) {
    this.context = context.getApplicationContext();    
    // A userId of 42 gives the file name hairstyle42.db3.
    dbName = "hairstyle" + String.valueOf(userId) + ".db3";

    // The copy must come before the helper opens the file; otherwise SQLiteOpenHelper would create
    // an empty database, and its empty onCreate would leave no OAuthInfo table.
    copyDatabaseFromAssets(dbName);    
    SQLiteDataHelper info = new SQLiteDataHelper(context, dbName);
    database = info.getWritableDatabase();    
  }  
  
  public static DbManager getInstance(Context context, long userId) {    
    // Only the first call's userId counts: until close(), later calls return the existing instance
    // whatever userId they pass.
    if (instance == null) {
      instance = new DbManager(context, userId);
    }    
    return instance;
  }
  
  private void closeCursor(Cursor cursor) {  
    if (cursor != null) {
      cursor.close();
     }
  }
  
  private void copyDatabaseFromAssets(String dbName) {    
    File file = context.getDatabasePath(dbName);
    // An existing database is never overwritten. Copy errors are logged and swallowed; a part
    // copied is deleted rather than kept as the database.
    if (!file.exists()) {
      try {
        file.getParentFile().mkdirs();
        InputStream inputStream = context.getAssets().open("hair.db3");
        FileOutputStream outputStream = new FileOutputStream(file.getPath());
        byte[] bytes = new byte[1024]; 
        int byteRead = 0;
        while ((byteRead = inputStream.read(bytes)) != - 1) {
          outputStream.write(bytes, 0, byteRead);
        }
        inputStream.close();
        outputStream.close();           
      } catch (Exception ex) {
        ex.printStackTrace();
        LogUtil.logDebug(ex.getMessage());
        file.delete();
      }
    }    
  }

  public void close() {    
    if (database != null && database.isOpen()) {
      database.close();
    }     
    // Clearing the singleton lets the next getInstance build a fresh connection.
    instance = null;
  }
  
  public void saveOAuthInfo(JsOAuthInfo data) {
	  OAuthInfoDbParser parser = new OAuthInfoDbParser();
	  ContentValues values = parser.toContentValues(data);
	  // Deleting every row first leaves the table holding only the row just written.
	  database.delete("OAuthInfo", null, null);
    database.replace("OAuthInfo", null, values);
  }
  
  public JsOAuthInfo loadOAuthInfo() {
	  Cursor cursor = database.query("OAuthInfo", null, null, null, null, null, null);    
	  JsOAuthInfo data = null;    
	  // Only the first row is read; an empty table gives null.
	  if (cursor.moveToNext()) {
	  	OAuthInfoDbParser parser = new OAuthInfoDbParser();
	  	data = parser.fromCursor(cursor);
	  }
	  closeCursor(cursor);  
	  return data;    
  }
  
  public void deleteOAuthInfo() {
	  database.delete("OAuthInfo", null, null);
  }
}
