/*
 * Opens the per-user database file at schema version 2. Older files are migrated by encrypting
 * their stored OAuth text columns. The tables come from the copied asset, so onCreate has nothing
 * to build.
 */
package com.nd.hairdressing.dao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.hairdressing.util.XXJEncrypt;

public class SQLiteDataHelper extends SQLiteOpenHelper {
  
  private static final int VERSION = 2;

  public SQLiteDataHelper(Context context, String dbName) {
    super(context, dbName, null, VERSION);
  }

  /**
   * Falls back to the plain text when encryption throws, so a value is stored either way.
   */
  private String encryptValue(String plainText) {
    String value = plainText;    
    try {
      value = XXJEncrypt.encrypt(plainText);        
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return value;    
  }
  
  @Override
  public void onCreate(SQLiteDatabase database) {   
    
  }
  
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {   
      
    // Reads only the first OAuthInfo row and writes its four encrypted text columns with a null
    // where clause, so every row receives them; Uid, Sex and ExpiresIn stay untouched. An empty
    // table leaves values null, and nothing is updated.
    if (newVersion == 2) {
      Cursor cursor = database.query("OAuthInfo", null, null, null, null, null, null);
      ContentValues values = null;
      if (cursor.moveToNext()) {
        values = new ContentValues();
        String nickName = cursor.getString(cursor.getColumnIndex("NickName"));
        String accessToken = cursor.getString(cursor.getColumnIndex("AccessToken"));
        String tokenType = cursor.getString(cursor.getColumnIndex("TokenType"));
        String scope = cursor.getString(cursor.getColumnIndex("Scope"));     
        values.put("NickName", encryptValue(nickName));   
        values.put("AccessToken", encryptValue(accessToken));
        values.put("TokenType", encryptValue(tokenType));
        values.put("Scope", encryptValue(scope));
      }
      cursor.close();
      if (values != null) {
    	  database.update("OAuthInfo", values, null, null);
      }
    }      
  }
}
