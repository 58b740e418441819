/*
 * Keeps SIM contacts, marked by a nonzero is_sim_contact, out of both ID listing and number
 * queries on non-deleted raw contacts, with the clause from getFileterString appended. Group
 * refresh becomes a plain reload of all groups, and AddOneByOneDefault goes straight to
 * addOneByOne. Each query method falls back to the inherited version when its cursor is null or
 * empty.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;
import java.util.List;

public class KTouch_W606_ContactDaoV2 extends SYSContactDaoV2 {

	public KTouch_W606_ContactDaoV2(Context context) {
		super(context);
	}

    protected void refreshGroupMap() {
        groupDao.readAllGroups();
    }

	protected boolean AddOneByOneDefault(List oneRecord, List list, int[] needBackPhoto) {
		// The result of addOneByOne is returned as is, given the same record lists and photo flag
		// array.
		return addOneByOne(oneRecord, list, needBackPhoto);
	}

	protected void getAllEntityIdDefault(ArrayList<String> ald) {
		Cursor cursor = null;

		try {
			String sortStr = getFileterString();
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { ContactsContract.RawContacts._ID, "is_sim_contact" }, "(deleted=?)"
					+ sortStr, new String[] { String.valueOf(0) }, null);

			if (cursor == null || !cursor.moveToFirst()) {
				super.getAllEntityIdDefault(ald);
			} else {
				while (!cursor.isAfterLast()) {
					// Column 1 is is_sim_contact, so rows (3, 0) and (4, 1) add only "3".
					int flag = cursor.getInt(1);
					/** 跳过SIM卡联系人 **/
					if (flag == 0) {
						ald.add(cursor.getString(0));
					}

					cursor.moveToNext();
				}
			}
		} catch (Throwable e) {
			Plog.e("KTouch_W606_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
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
			Plog.e("KTouch_W606_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}

		// A non-empty cursor is handed back open on its first row for the caller to close; an
		// empty one is closed before the fallback.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null) {
				cursor.close();
			}
			return super.queryNumberDefault();
		}
		return cursor;
	}

}
