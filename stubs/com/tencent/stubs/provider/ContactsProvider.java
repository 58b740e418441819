/*
 * Stand-in for the phone's contacts provider, authority "com.android.contacts" (Android's
 * ContactsProvider2, ContactsContract), which Robolectric does not have. A plain SQLite database
 * (file contacts2.db) with the tables and columns the SDK's contact and group DAOs use:
 * <ul>
 * <li>raw_contacts: _id, contact_id (= _id, no aggregation), deleted, account_name, account_type,
 * starred, custom_ringtone, dirty, sync1..sync4</li>
 * <li>data: _id, raw_contact_id, mimetype, is_primary, is_super_primary, data1..data14 (text),
 * data15 (blob, the photo)</li>
 * <li>groups: _id, title, notes, system_id, deleted, group_visible, account_name, account_type,
 * dirty, sourceid</li>
 * </ul>
 * URIs: content://com.android.contacts/raw_contacts[/#], /data[/#], /groups[/#] (query, insert,
 * update, delete) and /phone_lookup/NUMBER (query: _id, display_name, number, type, label of the
 * contacts having a phone number equal to NUMBER by PhoneNumberUtils.compare). Deleting a raw
 * contact deletes its data rows; deleting a group deletes its membership rows. applyBatch runs in
 * one transaction and honours back-references. Register it with
 * Robolectric.setupContentProvider(ContactsProvider.class, "com.android.contacts").
 */
package com.tencent.stubs.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsProvider extends ContentProvider {

	private static final String AUTHORITY = "com.android.contacts";

	private static final int RAW_CONTACTS = 1;
	private static final int RAW_CONTACTS_ID = 2;
	private static final int DATA = 3;
	private static final int DATA_ID = 4;
	private static final int GROUPS = 5;
	private static final int GROUPS_ID = 6;
	private static final int PHONE_LOOKUP = 7;

	private static final String[] TABLES = { null, "raw_contacts", "raw_contacts", "data", "data", "groups",
			"groups" };

	private static final String PHONE_ITEM_TYPE = "vnd.android.cursor.item/phone_v2";
	private static final String NAME_ITEM_TYPE = "vnd.android.cursor.item/name";
	private static final String GROUP_ITEM_TYPE = "vnd.android.cursor.item/group_membership";

	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
		MATCHER.addURI(AUTHORITY, "raw_contacts/#", RAW_CONTACTS_ID);
		MATCHER.addURI(AUTHORITY, "data", DATA);
		MATCHER.addURI(AUTHORITY, "data/#", DATA_ID);
		MATCHER.addURI(AUTHORITY, "groups", GROUPS);
		MATCHER.addURI(AUTHORITY, "groups/#", GROUPS_ID);
		MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "contacts2.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
						+ " deleted INTEGER NOT NULL DEFAULT 0, account_name TEXT, account_type TEXT,"
						+ " starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT, dirty INTEGER NOT NULL DEFAULT 0,"
						+ " sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT)");
				StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL,"
						+ " is_primary INTEGER NOT NULL DEFAULT 0, is_super_primary INTEGER NOT NULL DEFAULT 0");
				for (int i = 1; i <= 14; i++) {
					data.append(", data").append(i).append(" TEXT");
				}
				data.append(", data15 BLOB)");
				db.execSQL(data.toString());
				db.execSQL("CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, notes TEXT,"
						+ " system_id TEXT, deleted INTEGER NOT NULL DEFAULT 0, group_visible INTEGER NOT NULL DEFAULT 0,"
						+ " account_name TEXT, account_type TEXT, dirty INTEGER NOT NULL DEFAULT 0, sourceid TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		if (match == PHONE_LOOKUP) {
			return phoneLookup(uri.getLastPathSegment(), projection);
		}
		return helper.getReadableDatabase().query(TABLES[match], projection, where(uri, match, selection),
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		if (match != RAW_CONTACTS && match != DATA && match != GROUPS) {
			throw new IllegalArgumentException("Cannot insert into " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = db.insert(TABLES[match], null, values);
		if (id < 0) {
			return null;
		}
		if (match == RAW_CONTACTS) {
			db.execSQL("UPDATE raw_contacts SET contact_id=_id WHERE _id=" + id);
		}
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		if (match == PHONE_LOOKUP) {
			throw new IllegalArgumentException("Cannot update " + uri);
		}
		return helper.getWritableDatabase().update(TABLES[match], values, where(uri, match, selection), selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		if (match == PHONE_LOOKUP) {
			throw new IllegalArgumentException("Cannot delete " + uri);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		String where = where(uri, match, selection);
		db.beginTransaction();
		try {
			List<String> ids = ids(db, TABLES[match], where, selectionArgs);
			for (String id : ids) {
				if (match == RAW_CONTACTS || match == RAW_CONTACTS_ID) {
					db.delete("data", "raw_contact_id=?", new String[] { id });
				} else if (match == GROUPS || match == GROUPS_ID) {
					db.delete("data", "mimetype=? AND data1=?", new String[] { GROUP_ITEM_TYPE, id });
				}
				db.delete(TABLES[match], "_id=?", new String[] { id });
			}
			db.setTransactionSuccessful();
			return ids.size();
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentProviderResult[] results = super.applyBatch(operations);
			db.setTransactionSuccessful();
			return results;
		} finally {
			db.endTransaction();
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	private Cursor phoneLookup(String number, String[] projection) {
		if (projection == null) {
			projection = new String[] { "_id", "display_name", "number", "type", "label" };
		}
		MatrixCursor out = new MatrixCursor(projection);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT d.raw_contact_id, d.data1, d.data2, d.data3, (SELECT n.data1 FROM data n"
				+ " WHERE n.raw_contact_id=d.raw_contact_id AND n.mimetype=? ORDER BY n._id LIMIT 1)"
				+ " FROM data d JOIN raw_contacts r ON r._id=d.raw_contact_id"
				+ " WHERE d.mimetype=? AND r.deleted=0 ORDER BY d._id", new String[] { NAME_ITEM_TYPE, PHONE_ITEM_TYPE });
		List<String> seen = new ArrayList<String>();
		try {
			while (c.moveToNext()) {
				String id = c.getString(0);
				if (seen.contains(id) || !PhoneNumberUtils.compare(number, c.getString(1))) {
					continue;
				}
				seen.add(id);
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					String column = projection[i];
					if ("_id".equals(column)) {
						row[i] = id;
					} else if ("display_name".equals(column)) {
						row[i] = c.getString(4);
					} else if ("number".equals(column)) {
						row[i] = c.getString(1);
					} else if ("type".equals(column)) {
						row[i] = c.getString(2);
					} else if ("label".equals(column)) {
						row[i] = c.getString(3);
					}
				}
				out.addRow(row);
			}
		} finally {
			c.close();
		}
		return out;
	}

	private static List<String> ids(SQLiteDatabase db, String table, String where, String[] args) {
		List<String> ids = new ArrayList<String>();
		Cursor c = db.query(table, new String[] { "_id" }, where, args, null, null, null);
		try {
			while (c.moveToNext()) {
				ids.add(c.getString(0));
			}
		} finally {
			c.close();
		}
		return ids;
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	private static String where(Uri uri, int match, String selection) {
		if (match != RAW_CONTACTS_ID && match != DATA_ID && match != GROUPS_ID) {
			return selection;
		}
		String clause = "_id=" + ContentUris.parseId(uri);
		return (selection == null || selection.length() == 0) ? clause : clause + " AND (" + selection + ")";
	}
}
