/*
 * Adapts contact reads to one device model. Both read methods select non-deleted raw contacts that
 * have no account or belong to neither of two excluded accounts. queryNumberDefault returns a
 * cursor on those rows, and getAllEntityIdDefault collects their _ID values as strings. Each
 * method falls back to the superclass version when its query finds no rows.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT806_ContactV2 extends SYSContactDaoV2 {

	public MOTO_XT806_ContactV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			String fileterStr = getFileterString();
			// The explicit is-null test keeps rows that have no account. The two <> tests alone
			// would drop them, because NULL compared with any string is not true.
			StringBuilder where = new StringBuilder();
			where.append("(" + RawContacts.DELETED + " = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts')))");
			where.append(fileterStr);
			c = contentResolver.query(RawContacts.CONTENT_URI,new String[] {
					RawContacts._ID}, where.toString(), null, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT806_ContactV2", "queryNumber Throwable "
					+ e.getMessage());
		}
		// A matching cursor is returned on its first row for the caller to close. An empty one is
		// closed before the fallback.
		if (c != null && c.moveToFirst()) {
			return c;
		}

		if (c != null) {
			c.close();
		}
		return super.queryNumberDefault();
	};

	@Override
	protected void getAllEntityIdDefault(ArrayList list) {
		Cursor cs = null;
		try {
			String fileterStr = getFileterString();
			StringBuilder where = new StringBuilder();
			where.append("(" + RawContacts.DELETED + " = 0 AND (account_name is null or (account_name <> 'g-contacts' AND account_name <> 'c-contacts')))");
			where.append(fileterStr);
			cs = contentResolver.query(RawContacts.CONTENT_URI,new String[] {
					RawContacts._ID}, where.toString(), null, null);
			// IDs are read from column 0, the only projected column. If anything throws, the
			// Throwable is logged and the list keeps whatever was added before the failure.
			if (cs != null && cs.moveToFirst()) {
				while (!cs.isAfterLast()) {
					list.add(cs.getString(0));
					cs.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(list);
			}
			// Group loading runs after either branch, but it is skipped if the query or the
			// superclass call throws.
			groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.i("MOTO_XT806_ContactV2", "getAllEntityId Throwable "
					+ e.getMessage());
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
	}
}
