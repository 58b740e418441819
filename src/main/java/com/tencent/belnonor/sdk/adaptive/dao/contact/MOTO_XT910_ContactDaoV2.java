/*
 * Adapts contact reads to one device model. Both read methods select non-deleted raw contacts of
 * the account "local-contacts" whose dirty flag is 1. queryNumberDefault hands back such a cursor,
 * and getAllEntityIdDefault appends their _ID values to the list. Each falls back to the
 * superclass version when nothing matches. Inserts keep the superclass behaviour.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

public class MOTO_XT910_ContactDaoV2 extends SYSContactDaoV2 {

    public MOTO_XT910_ContactDaoV2(Context context) {
        super(context);
    }

	@Override
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			// Selection is "((dirty = 1 AND deleted = 0) AND account_name = ? )" plus the filter
			// text. A non-deleted row whose dirty flag is 0 is therefore excluded.
			StringBuilder sb = new StringBuilder();
			sb.append("((");
			sb.append(RawContacts.DIRTY);
			sb.append(" = 1 AND ");
			sb.append(RawContacts.DELETED);
			sb.append(" = 0)");
			sb.append(" AND ");
			sb.append(RawContacts.ACCOUNT_NAME);
			sb.append(" = ? )");
			String fileterStr = getFileterString();
			sb.append(fileterStr);
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, sb.toString(),
					new String[] { "local-contacts" }, null);
		} catch (Throwable e) {
			Plog.e("MOTO_XT910_SYSContactDaoV2", "queryNumber Throwable "
					+ e.getMessage());
		}
		// A matching cursor is returned positioned on its first row for the caller to close. An
		// empty one is closed, and a failed query leaves c null. Both cases use the superclass
		// query.
		if (c != null && c.moveToFirst()) {
			return c;
		}
		if (c != null) {
			c.close();
		}
		return super.queryNumberDefault();
	}

	@Override
	protected void getAllEntityIdDefault(ArrayList list) {
		Cursor cs = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("((");
			sb.append(RawContacts.DIRTY);
			sb.append(" = 1 AND ");
			sb.append(RawContacts.DELETED);
			sb.append(" = 0)");
			sb.append(" AND ");
			sb.append(RawContacts.ACCOUNT_NAME);
			sb.append(" = ? )");
			String fileterStr = getFileterString();
			sb.append(fileterStr);
			cs = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					sb.toString(),
					new String[] { "local-contacts" }, null);
			// Column 0 is the only projected column, _ID. A null or empty cursor defers to the
			// superclass, and a Throwable is logged without reaching the caller.
			if (cs != null && cs.moveToFirst()) {
				while (!cs.isAfterLast()) {
					list.add(cs.getString(0));
					cs.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(list);
			}
		} catch (Throwable e) {
			Plog.e("MOTO_XT910_SYSContactDaoV2",
					"getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
	}
}
