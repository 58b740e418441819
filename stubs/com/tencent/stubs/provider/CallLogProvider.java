/*
 * Stand-in for the phone's call log provider, authority "call_log" (Android's CallLogProvider,
 * CallLog.Calls), which Robolectric does not have. A plain SQLite database (file calllog.db) with
 * the table calls and the columns the SDK's call-log DAO uses: _id, number, name, date, duration,
 * type, new. Register it with Robolectric.setupContentProvider(CallLogProvider.class, "call_log").
 * URIs: content://call_log/calls and content://call_log/calls/#  (query, insert, update, delete).
 */
package com.tencent.stubs.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class CallLogProvider extends ContentProvider {

	private static final int CALLS = 1;
	private static final int CALLS_ID = 2;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("call_log", "calls", CALLS);
		MATCHER.addURI("call_log", "calls/#", CALLS_ID);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "calllog.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
						+ " date INTEGER, duration INTEGER, type INTEGER, new INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("calls");
		if (match(uri) == CALLS_ID) {
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
		}
		return qb.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (match(uri) != CALLS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long id = helper.getWritableDatabase().insert("calls", null, values);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update("calls", values, where(uri, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete("calls", where(uri, selection), selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	private static String where(Uri uri, String selection) {
		if (match(uri) != CALLS_ID) {
			return selection;
		}
		String clause = "_id=" + ContentUris.parseId(uri);
		return (selection == null || selection.length() == 0) ? clause : clause + " AND (" + selection + ")";
	}
}
