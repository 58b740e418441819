/*
 * Stand-in for the phone's telephony providers with the authorities "sms" and "mms-sms"
 * (Android's SmsProvider and MmsSmsProvider), which Robolectric does not have.
 * A plain SQLite database (file mmssms.db) with the tables the SDK's SMS DAO reads:
 * sms, threads and canonical_addresses. Register it once per authority (both instances
 * share the database file):
 *   Robolectric.setupContentProvider(SmsProvider.class, "sms");
 *   Robolectric.setupContentProvider(SmsProvider.class, "mms-sms");
 * URIs:
 *   content://sms, content://sms/#, content://sms/inbox   query, insert, update, delete
 *   content://sms/conversations/#                          delete (a thread's SMS; -1 = all threads)
 *   content://mms-sms/conversations (?simple=true)         query the threads
 * As on a phone, an SMS inserted without thread_id goes to the thread of its address (a
 * canonical_addresses row and a threads row are made for a new address), and every write
 * refreshes each thread's date, message_count, snippet and read; a thread left without
 * messages is removed. Projections go to SQLite unchanged, so the old-phone projections
 * "* from threads--" and "* from canonical_addresses --" on content://sms read those tables.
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

public class SmsProvider extends ContentProvider {

	private static final int SMS = 1;
	private static final int SMS_ID = 2;
	private static final int SMS_INBOX = 3;
	private static final int SMS_CONVERSATION = 4;
	private static final int CONVERSATIONS = 5;

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI("sms", null, SMS);
		MATCHER.addURI("sms", "#", SMS_ID);
		MATCHER.addURI("sms", "inbox", SMS_INBOX);
		MATCHER.addURI("sms", "conversations/*", SMS_CONVERSATION);
		MATCHER.addURI("mms-sms", "conversations", CONVERSATIONS);
	}

	private static final String REFRESH_THREADS = "UPDATE threads SET"
			+ " message_count=(SELECT COUNT(*) FROM sms WHERE sms.thread_id=threads._id),"
			+ " date=(SELECT MAX(date) FROM sms WHERE sms.thread_id=threads._id),"
			+ " snippet=(SELECT body FROM sms WHERE sms.thread_id=threads._id ORDER BY date DESC LIMIT 1),"
			+ " read=(SELECT COUNT(*)=0 FROM sms WHERE sms.thread_id=threads._id AND read=0)";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "mmssms.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER,"
						+ " address TEXT, person INTEGER, date INTEGER, protocol INTEGER, read INTEGER DEFAULT 0,"
						+ " seen INTEGER DEFAULT 0, type INTEGER, body TEXT, locked INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE threads (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER DEFAULT 0,"
						+ " message_count INTEGER DEFAULT 0, recipient_ids TEXT, snippet TEXT,"
						+ " snippet_cs INTEGER DEFAULT 0, read INTEGER DEFAULT 1, type INTEGER DEFAULT 0,"
						+ " error INTEGER DEFAULT 0, has_attachment INTEGER DEFAULT 0)");
				db.execSQL("CREATE TABLE canonical_addresses (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT)");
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
		switch (MATCHER.match(uri)) {
		case SMS:
			qb.setTables("sms");
			break;
		case SMS_ID:
			qb.setTables("sms");
			qb.appendWhere("_id=" + ContentUris.parseId(uri));
			break;
		case SMS_INBOX:
			qb.setTables("sms");
			qb.appendWhere("type=1");
			break;
		case CONVERSATIONS:
			qb.setTables("threads");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return qb.query(helper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = MATCHER.match(uri);
		if (match != SMS && match != SMS_INBOX) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues v = new ContentValues(values);
		if (match == SMS_INBOX) {
			v.put("type", 1);
		}
		if (!v.containsKey("thread_id") && v.getAsString("address") != null) {
			v.put("thread_id", getOrCreateThreadId(db, v.getAsString("address")));
		}
		long id = db.insert("sms", null, v);
		if (id < 0) {
			return null;
		}
		refreshThreads(db);
		return ContentUris.withAppendedId(Uri.parse("content://sms"), id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (MATCHER.match(uri)) {
		case SMS:
			count = db.update("sms", values, selection, selectionArgs);
			break;
		case SMS_ID:
			count = db.update("sms", values, where("_id=" + ContentUris.parseId(uri), selection), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		refreshThreads(db);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		int count;
		switch (MATCHER.match(uri)) {
		case SMS:
			count = db.delete("sms", selection, selectionArgs);
			break;
		case SMS_ID:
			count = db.delete("sms", where("_id=" + ContentUris.parseId(uri), selection), selectionArgs);
			break;
		case SMS_CONVERSATION:
			long threadId = Long.parseLong(uri.getLastPathSegment());
			count = db.delete("sms", threadId == -1 ? selection : where("thread_id=" + threadId, selection),
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		refreshThreads(db);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private static String where(String clause, String selection) {
		return (selection == null || selection.length() == 0) ? clause : clause + " AND (" + selection + ")";
	}

	/** The thread of a single address, made with its canonical address when new. */
	private static long getOrCreateThreadId(SQLiteDatabase db, String address) {
		long addressId = findId(db, "canonical_addresses", "address=?", address);
		if (addressId < 0) {
			ContentValues v = new ContentValues();
			v.put("address", address);
			addressId = db.insert("canonical_addresses", null, v);
		}
		String recipientIds = String.valueOf(addressId);
		long threadId = findId(db, "threads", "recipient_ids=?", recipientIds);
		if (threadId < 0) {
			ContentValues v = new ContentValues();
			v.put("recipient_ids", recipientIds);
			threadId = db.insert("threads", null, v);
		}
		return threadId;
	}

	private static long findId(SQLiteDatabase db, String table, String selection, String arg) {
		Cursor c = db.query(table, new String[] { "_id" }, selection, new String[] { arg }, null, null, null);
		try {
			return c.moveToFirst() ? c.getLong(0) : -1;
		} finally {
			c.close();
		}
	}

	private static void refreshThreads(SQLiteDatabase db) {
		db.execSQL(REFRESH_THREADS);
		db.execSQL("DELETE FROM threads WHERE message_count=0");
	}
}
