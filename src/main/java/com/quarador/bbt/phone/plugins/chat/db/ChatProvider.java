package com.quarador.bbt.phone.plugins.chat.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * The chat records (DBValue.CHAT_URI, table chats) and the roster (DBValue.ROSTER_URI, table
 * roster) in the ChatDataBaseHelper database. Every change is notified, so the open chat lists
 * requery.
 */
public class ChatProvider extends ContentProvider {

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Only the bare table paths match: 1 is chats, 2 is roster. A URI with an appended id
		// falls through to the exception in table().
		uriMatcher.addURI(DBValue.CHAT_AUTHORITY, DBValue.CHAT_TABLE, 1);
		uriMatcher.addURI(DBValue.ROSTER_AUTHORITY, DBValue.ROSTER_TABLE, 2);
	}

	private ChatDataBaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new ChatDataBaseHelper(getContext());
		return true;
	}

	private String table(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case 1:
			return DBValue.CHAT_TABLE;
		case 2:
			return DBValue.ROSTER_TABLE;
		default:
			throw new IllegalArgumentException("Unknown Uri : " + uri);
		}
	}

	@Override
	public String getType(Uri uri) {
		// The roster type is built from its table name. An unknown URI throws through table().
		return uriMatcher.match(uri) == 1 ? DBValue.CHAT_CONTENT_TYPE : "vnd.android.cursor.dir/" + table(uri);
	}

	/** A sortOrder may end in "LIMIT n" (the chat window loads the latest n). */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		// The cursor watches this URI, so the notifyChange calls below make open lists requery.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		// A failed insert returns null and sends no notification.
		if (id < 0) {
			return null;
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
		// Notifying only when rows changed keeps no-op updates from requerying every open list.
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
		if (count > 0) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return count;
	}
}
