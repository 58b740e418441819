/*
 * Keeps SIM contacts, marked by a nonzero is_sim_contact column, out of both ID listing and number
 * queries on non-deleted raw contacts. Listing filters rows in Java after the query, while the
 * number query filters in the selection itself. Each method falls back to the inherited version
 * when its cursor is null or empty.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_T8100_ContactDaoV2 extends SYSContactDaoV2 {


	public HW_T8100_ContactDaoV2(Context context) {
		super(context);
	}

	protected void getAllEntityIdDefault(ArrayList<String> ald) {
		Cursor cursor = null;

		try {
			String sortStr = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID, "is_sim_contact" },
					"(deleted=?)" + sortStr, new String[] { String.valueOf(0) }, null);

			if (cursor == null || !cursor.moveToFirst()) {
				super.getAllEntityIdDefault(ald);
			} else {
				while (!cursor.isAfterLast()) {
					// Column 1 is is_sim_contact, so rows (5, 0) and (6, 1) add only "5".
					if (cursor.getInt(1) == 0) {
						ald.add(cursor.getString(0));
					}
					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			Plog.e("HW_T8100_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String sortStr = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID }, "(deleted=? AND is_sim_contact=?)"
					+ sortStr, new String[] { String.valueOf(0), String.valueOf(0) }, null);
		} catch (Throwable e) {
			Plog.e("HW_T8100", "queryNumber Throwable " + e.getMessage());
		}

		// A phonebook holding only SIM contacts gives an empty cursor here, which is closed and
		// replaced by the inherited query.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return super.queryNumberDefault();
		}
		return cursor;
	}

}
