/*
 * Adapts version-2 contact access to the MI ONEPlus provider by limiting raw contacts to undeleted
 * rows whose account_name is "default", plus the filter from getFileterString. Both overrides run
 * that same query first. They fall back to the SYSContactDaoV2 versions when the query throws or
 * returns no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 小米ONEPlus联系人 接口实现
 */

public class MI_ONEPlus_ContactDaoV2 extends SYSContactDaoV2 {
	public MI_ONEPlus_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String filterString = getFileterString();
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"(deleted = 0 AND account_name = ? )" + filterString,
					new String[] { "default" }, null);
		} catch (Throwable t) {
			Plog.e("MI ONEPlus", "queryNumber Throwable " + t.getMessage());
		}
		// A thrown error leaves cursor null, so it also reaches the fallback; an open but empty
		// cursor is closed before delegating. A non-empty cursor is returned on its first row and
		// is not closed here.
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null)
				cursor.close();
			return super.queryNumberDefault();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getAllEntityIdDefault(ArrayList allEntityId) {
		Cursor cursor = null;
		try {
			String filterString = getFileterString();
			cursor = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"(deleted = 0 AND account_name = ? )" + filterString,
					new String[] { "default" }, null);
			// IDs are read as strings from column 0. With no rows, the inherited method fills the
			// same list instead, and errors from either path are only logged.
			if (cursor != null && cursor.moveToFirst()) {
				while (!cursor.isAfterLast()) {
					allEntityId.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(allEntityId);
			}
		} catch (Throwable th) {
			Plog.e("MI_ONEPlus_ContactDaoV2", "getAllEntityId Throwable " + th.getMessage());
		} finally {
			if (null != cursor)
				cursor.close();
		}
	}
}
