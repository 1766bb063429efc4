/*
 * Exposes the chat_history table through a content provider whose URIs select all rows, one row by
 * _id, rows for one other_id, one row per other_id, or a raw SQL statement. Subclasses supply an
 * authority prefix, and onCreate builds the matcher and the public URIs from it, so query depends
 * on onCreate having run. Writes ignore the URI path, go straight to the table by _id or the
 * caller's selection, and report changes to observers of the passed URI, which cursors returned by
 * query are registered on.
 */
package com.nd.hairdressing.module.chat.mochat.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;

public abstract class ChatHistoryProvider extends ContentProvider {

    final static String logTag = ChatHistoryProvider.class.getName();

    // 与应用的 provider（ChatAppProviderHair，清单里的 authority）一致：它的 onCreate 可能晚于第一次读这些 Uri
    private static String authority = "com.nd.hairdressing.dao.im.data.CONTENT_PROVIDER";
    /**
     * Stays null until setAuthority runs; query matches against it.
     */
    private static UriMatcher uriMatcher;
    public static Uri contentUri = Uri.parse("content://" + authority + "/chats");
    public static Uri peopleUri = Uri.parse("content://" + authority + "/chats/PEOPLE");
    public static Uri rawUri = Uri.parse("content://" + authority + "/chats/RAW");
    public static Uri withUri = Uri.parse("content://" + authority + "/chats/WITH");

    private ChatDatabaseHelper dbHelper;

    /**
     * Each ordinal is used as the UriMatcher code: LIST 0, ITEM 1, PEOPLE 2, WITH 3, UNREADSIZE 4,
     * the last one mapped to the "chats/RAW" path.
     */
    enum URIs {

        LIST, ITEM, PEOPLE, WITH, UNREADSIZE
    }

    static void setAuthority(String authority) {

        // Only the first call takes effect, because later calls find the matcher already built and
        // leave authority and URIs unchanged.
        if (uriMatcher == null) {

            // A prefix such as "com.x" becomes the authority "com.x.data.CONTENT_PROVIDER".
            ChatHistoryProvider.authority = authority + ".data.CONTENT_PROVIDER";

            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(ChatHistoryProvider.authority, "chats", URIs.LIST.ordinal());
            // "#" matches digit-only segments, so "chats/42" is ITEM while "chats/PEOPLE" falls to
            // the PEOPLE pattern.
            uriMatcher.addURI(ChatHistoryProvider.authority, "chats" + "/#", URIs.ITEM.ordinal());
            uriMatcher.addURI(ChatHistoryProvider.authority, "chats" + "/PEOPLE", URIs.PEOPLE.ordinal());
            uriMatcher.addURI(ChatHistoryProvider.authority, "chats" + "/WITH/" + "#", URIs.WITH.ordinal());
            uriMatcher.addURI(ChatHistoryProvider.authority, "chats" + "/RAW", URIs.UNREADSIZE.ordinal());

            ChatHistoryProvider.contentUri = Uri.parse("content://" + ChatHistoryProvider.authority + "/chats");
            ChatHistoryProvider.peopleUri = Uri.parse("content://" + ChatHistoryProvider.authority + "/chats/PEOPLE");
            ChatHistoryProvider.rawUri = Uri.parse("content://" + ChatHistoryProvider.authority + "/chats/RAW");
            ChatHistoryProvider.withUri = Uri.parse("content://" + ChatHistoryProvider.authority + "/chats/WITH");

        }

    }

    /**
     * Prefix passed to setAuthority from onCreate.
     */
    protected abstract String getAuthority();

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The URI is not consulted, so the selection alone picks rows, and a null selection
        // removes every row.
        int count = db.delete(ChatHistoryTable.TABLE, selection, selectionArgs);
        Log.i(logTag, "deleted: " + count);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Log.i(logTag, "insert: " + uri);

        // Stays 0 if insert throws, which skips the update fallback below.
        long id = 0;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {

            id = db.insert(ChatHistoryTable.TABLE, "", values);

        } catch (Exception e) {

            Log.w("ChatHistoryProvider", e.getMessage());
        }


        Log.i(logTag, "inserted: " + id);

        // SQLiteDatabase.insert returns -1 when the row is refused, for instance when the _id
        // primary key already exists, so the existing row is updated instead.
        if (id < 0) {

            // Dropping the timestamp keeps the stored row's original time, and this also changes
            // the caller's ContentValues.
            values.remove(ChatHistoryTable.COLUMN_TIMESTAMP);

            String where = ChatHistoryTable.COLUMN_ID + "=?";
            String[] whereArgs = {String.valueOf(values.get(ChatHistoryTable.COLUMN_ID))};
            int count = db.update(ChatHistoryTable.TABLE, values, where, whereArgs);

            Log.i(logTag, "not inserted, updated: " + count);

        }

        getContext().getContentResolver().notifyChange(uri, null);

        // Built from the _id value rather than the row id, for example ".../chats/abc" for _id
        // "abc".
        Uri insertedUri = Uri.parse(contentUri + "/" + values.get(ChatHistoryTable.COLUMN_ID));

        return insertedUri;
    }

    @Override
    public boolean onCreate() {
        dbHelper = new ChatDatabaseHelper(getContext());
        // Authority and URIs are fixed here, after the helper exists; the database file itself is
        // opened on the first read or write.
        setAuthority(getAuthority());
        return false;
    }

    /**
     * A null projection passes and means all columns, while any name outside COLUMNS, such as
     * {"_id", "foo"}, throws IllegalArgumentException.
     */
    private static void validateProjection(String[] projection) {

        String[] available = ChatHistoryTable.COLUMNS;

        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String groupBy = null;

        // Runs before URI matching, so a projection on the RAW URI is checked too, even though
        // that branch ignores it.
        validateProjection(projection);

        builder.setTables(ChatHistoryTable.TABLE);

        int uriType = uriMatcher.match(uri);
        if (URIs.ITEM.ordinal() == uriType) {

            String with = uri.getLastPathSegment();
            // appendWhere is joined to any caller selection with AND.
            builder.appendWhere(ChatHistoryTable.COLUMN_ID + "=" + with);

        } else if (URIs.LIST.ordinal() == uriType) {

            Log.i("TAG","URIs.LIST.ordinal() == uriType");

        } else if (URIs.WITH.ordinal() == uriType) {

            String with = uri.getLastPathSegment();
            builder.appendWhere(ChatHistoryTable.COLUMN_OTHER_ID + "=" + with);

        } else if (URIs.PEOPLE.ordinal() == uriType) {

            // Grouping by other_id yields one row per conversation partner.
            groupBy = ChatHistoryTable.COLUMN_OTHER_ID;

        } else if (URIs.UNREADSIZE.ordinal() == uriType) {
            // the selection is run as a raw SQL statement
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Projection and sortOrder are ignored here, and no notification URI is set on this
            // cursor.
            return db.rawQuery(selection, selectionArgs);
        } else {

            throw new IllegalArgumentException("Unknown URI: " + uri);

        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = builder.query(db, projection, selection, selectionArgs, groupBy, null, sortOrder);
        // Lets loaders re-query when insert, update or delete notify this URI.
        c.setNotificationUri(getContext().getContentResolver(), uri);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        int count = db.update(ChatHistoryTable.TABLE, values, selection, selectionArgs);

        // Observers are told only when at least one row changed.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return count;
    }

}
