/*
 * Serves the policy, photo and user tables over content URIs, backed by the database opened
 * through ChatDataBaseHelper. Each call resolves the URI to a table name through the static
 * UriMatcher (policyTable to 1, photoTable to 2, userTable to 5) and runs the matching
 * SQLiteDatabase operation. Insert, update and delete run inside a transaction that is committed
 * only when the operation finishes without error. The helper is created in onCreate, so every
 * other method depends on onCreate having run first.
 */
package com.quarador.bbt.phone.plugins.tbsy.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.quarador.bbt.phone.plugins.chat.db.ChatDataBaseHelper;

public class TBSYProvider extends ContentProvider {
    private ChatDataBaseHelper chatDataBaseHelper;
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI(DBUtil.AUTHORITY, DBUtil.policytable, 1);
        uriMatcher.addURI(DBUtil.AUTHORITY, DBUtil.photoTable, 2);
        uriMatcher.addURI(DBUtil.AUTHORITY, DBUtil.userTable, 5);
    }
    /**
     * Returns the deleted row count, or -1 if the delete threw, in which case the transaction ends
     * without being marked successful and nothing is removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase tDatabase = chatDataBaseHelper
                .getWritableDatabase();
        int count = 0;
        try {
            tDatabase.beginTransaction();
            String tableName = getTableName(uri);
            count = tDatabase.delete(tableName, selection, selectionArgs);
            tDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            count = -1;
        } finally {
            tDatabase.endTransaction();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String requestContentType = null;
        switch (uriMatcher.match(uri)) {
            case 1:
                requestContentType = "vnd.android.cursor.dir/"+DBUtil.policytable;
                break;
            case 2:
                requestContentType = "vnd.android.cursor.dir/"+DBUtil.photoTable;
                break;
            case 3:
            case 4:
            case 5:
                requestContentType = "vnd.android.cursor.dir/"+DBUtil.userTable;
                break;
            default:
                // Unmatched URIs throw here, whereas getTableName returns null for them.
                throw new IllegalArgumentException("Unknown Uri : " + uri);
        }
        return requestContentType;
    }

    /**
     * On failure returns null; SaveDataUtil relies on this to skip photo inserts.
     * SQLiteDatabase.insert returns -1 without throwing on some errors, and null is returned
     * then as well.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri tUri = null;
        SQLiteDatabase tDatabase = chatDataBaseHelper
                .getWritableDatabase();
        long id;
        try {
            tDatabase.beginTransaction();
            String tableName = getTableName(uri);
            id = tDatabase.insert(tableName, null, values);
            // Returning from inside the try still runs finally, which ends the unmarked
            // transaction and so rolls it back.
            if (id == -1) {
                return null;
            }
            tUri = Uri.parse("content://" + DBUtil.AUTHORITY + "/"
                    + getTableName(uri));
            tDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            return null;
        } finally {
            tDatabase.endTransaction();
        }
        return ContentUris.withAppendedId(tUri, id);
    }

    @Override
    public boolean onCreate() {
        chatDataBaseHelper = new ChatDataBaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase tDatabase = chatDataBaseHelper
                .getReadableDatabase();
        String tableName = getTableName(uri);
        // Queries run outside a transaction and hand the cursor straight to the caller, who must
        // close it.
        return tDatabase.query(tableName, projection, selection,
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase tDatabase = chatDataBaseHelper
                .getWritableDatabase();
        int count = 0;
        try {
            tDatabase.beginTransaction();
            String tableName = getTableName(uri);
            count = tDatabase.update(tableName, values, selection,
                    selectionArgs);
            tDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // -1 signals an exception, and the transaction is rolled back.
            count = -1;
        } finally {
            tDatabase.endTransaction();
        }
        return count;
    }
    /**
     * Returns null for a null or unmatched URI, and callers pass that null on to SQLiteDatabase.
     */
    public String getTableName(Uri uri) {
        String tableName = null;
        if (uri == null) {
            return tableName;
        }
        switch (uriMatcher.match(uri)) {
            case 1:
                tableName = DBUtil.policytable;
                break;
            case 2:
                tableName = DBUtil.photoTable;
                break;
            case 3:
            case 4:
            case 5:
                tableName = DBUtil.userTable;
                break;
            default:
                break;
        }

        return tableName;
    }
}
