/*
 * Converts JsOAuthInfo to and from OAuthInfo table rows. NickName, AccessToken, TokenType and
 * Scope are encrypted with XXJEncrypt, while Uid, Sex and ExpiresIn are stored as they are.
 * toContentValues and fromCursor use the same column names and the same four encrypted columns, so
 * a row written by one reads back through the other.
 */
package com.nd.hairdressing.dao.db.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hairdressing.dao.net.model.JsOAuthInfo;
import com.nd.hairdressing.util.XXJEncrypt;

public class OAuthInfoDbParser {

  /**
   * If decryption throws, the raw stored string is returned, which matches the plain-text fallback
   * in encryptValue.
   */
  private String decryptColumn(Cursor cursor, String columnName) {
    String value = cursor.getString(cursor.getColumnIndex(columnName));    
    try {
      value = XXJEncrypt.decrypt(value);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return value;  
  }
  
  private String encryptValue(String plainText) {
    String value = plainText;    
    try {
      value = XXJEncrypt.encrypt(plainText);        
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return value;    
  }

  public ContentValues toContentValues(JsOAuthInfo data) {
    ContentValues values = new ContentValues();
    values.put("Uid", data.getUserId());
    values.put("NickName", encryptValue(data.getUserName()));
    values.put("Sex", data.getSex());
    values.put("AccessToken", encryptValue(data.getAccessToken()));
    values.put("ExpiresIn", data.getExpiresIn());
    values.put("TokenType", encryptValue(data.getTokenType()));
    values.put("Scope", encryptValue(data.getScope()));
    return values;
  }

  /**
   * The cursor must already be positioned on a row. Uid is read back as a string, whatever type
   * was stored.
   */
  public JsOAuthInfo fromCursor(Cursor cursor) {
    JsOAuthInfo data = new JsOAuthInfo();
    data.setUserId(cursor.getString(cursor.getColumnIndex("Uid")));
    data.setUserName(decryptColumn(cursor, "NickName"));
    data.setSex(cursor.getInt(cursor.getColumnIndex("Sex"))); 
    data.setAccessToken(decryptColumn(cursor, "AccessToken"));
    data.setExpiresIn(cursor.getInt(cursor.getColumnIndex("ExpiresIn")));
    data.setTokenType(decryptColumn(cursor, "TokenType"));
    data.setScope(decryptColumn(cursor, "Scope"));
    return data;
  }

}
