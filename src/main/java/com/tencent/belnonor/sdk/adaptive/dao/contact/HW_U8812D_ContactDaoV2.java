/*
 * Confines ID listing and number queries to non-deleted raw contacts with no account name, plus
 * the clause from getFileterString. No selection arguments are passed because the condition uses
 * "is null". When such a query gives a null or empty cursor, each method falls back to the
 * inherited version.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_U8812D_ContactDaoV2 extends SYSContactDaoV2 {


	public HW_U8812D_ContactDaoV2(Context context) {
		super(context);
	}

	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String sortStr = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID }, "(deleted = 0 AND account_name is null)" + sortStr,
					null, null);
		} catch (Throwable e) {
			Plog.e("HW_U8812D_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// A non-empty cursor goes back open on its first row and the caller must close it; an
		// empty one is closed before the fallback.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return super.queryNumberDefault();
		}
		return cursor;
	}

	protected void getAllEntityIdDefault(ArrayList<String> ald) {
		Cursor cursor = null;

		try {
			String sortStr = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID }, "(deleted = 0 AND account_name is null )"
					+ sortStr, null, null);

			if (cursor == null || !cursor.moveToFirst()) {
				super.getAllEntityIdDefault(ald);
			} else {
				while (!cursor.isAfterLast()) {
					ald.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			// Errors are logged and swallowed, and any IDs added before the failure stay in ald.
			Plog.e("HW_U8812D_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

}
