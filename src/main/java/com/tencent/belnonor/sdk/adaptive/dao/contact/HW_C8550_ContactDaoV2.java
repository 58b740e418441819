/*
 * Lists the IDs of all non-deleted raw contacts except those whose account name is "uim" in any
 * letter case. It falls back to the inherited listing when the query returns a null or empty
 * cursor.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class HW_C8550_ContactDaoV2 extends SYSContactDaoV2 {


	public HW_C8550_ContactDaoV2(Context context) {
		super(context);
	}

	protected void getAllEntityIdDefault(ArrayList<String> ald) {
		Cursor cursor = null;

		try {
			String sortStr = getFileterString();
			// Column indexes follow this projection: 0 is _ID and 2 is the account name.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID, ContactsContract.RawContacts.ACCOUNT_TYPE,
					ContactsContract.RawContacts.ACCOUNT_NAME }, "(deleted=?)" + sortStr, new String[] { String.valueOf(0) }, null);

			if (cursor == null || !cursor.moveToFirst()) {
				super.getAllEntityIdDefault(ald);
			} else {
				while (!cursor.isAfterLast()) {
					String name = cursor.getString(2);
					// A null account name is kept; for example, the names "Phone", null and "UIM"
					// keep the first two rows and drop the third.
					if (name == null || !name.toLowerCase().equals("uim")) {
						ald.add(cursor.getString(0));
					}
					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			Plog.e("HW_C8550_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
	}

}
