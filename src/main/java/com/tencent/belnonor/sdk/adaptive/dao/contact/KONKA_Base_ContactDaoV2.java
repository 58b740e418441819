/*
 * Shared adaptation for several models that keeps only non-deleted raw contacts whose
 * indicate_phone_or_sim_contact column is -1. The filter applies to both ID listing and number
 * queries, along with the clause from getFileterString. Either method uses the inherited version
 * when its query gives a null or empty cursor.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class KONKA_Base_ContactDaoV2 extends SYSContactDaoV2 {


	public KONKA_Base_ContactDaoV2(Context context) {
		super(context);
	}

	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String sortStr = getFileterString();
			// Here -1 is written directly into the selection, while the listing query below binds
			// it as the argument "-1".
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },
					"(deleted = 0 AND indicate_phone_or_sim_contact = -1)" + sortStr, null, null);
		} catch (Throwable e) {
			Plog.e("KONKA_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// A non-empty cursor is returned open on its first row for the caller to close.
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
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID },
					"(deleted = 0 AND indicate_phone_or_sim_contact = ? )" + sortStr, new String[] { "-1" }, null);

			if (cursor == null || !cursor.moveToFirst()) {
				super.getAllEntityIdDefault(ald);
			} else {
				while (!cursor.isAfterLast()) {
					ald.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			Plog.e("KONKA_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

}
