/*
 * Adapts contact reads to one device model by filtering raw contacts on the
 * indicate_phone_or_sim_contact column instead of an account. Both methods keep non-deleted rows
 * where that column equals -1. getAllEntityIdDefault collects their _ID values and reloads groups,
 * and queryNumberDefault returns a cursor on those rows. Each falls back to the superclass when
 * nothing matches.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * W632 联系人适配
 */
public class PHILIPS_W632_ContactDaoV2 extends SYSContactDaoV2 {

    public PHILIPS_W632_ContactDaoV2(Context context) {
        super(context);
    }

	@Override
	protected void getAllEntityIdDefault(ArrayList list) {
		Cursor cs = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			sb.append(RawContacts.DELETED);
			// The -1 test is written into the SQL itself, so the query passes null selection
			// arguments. The filter text follows the closing parenthesis.
			sb.append(" = 0 AND indicate_phone_or_sim_contact = -1)");
			String fileterStr = getFileterString();
			sb.append(fileterStr);
			cs = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, sb.toString(), null,
					null);

			if (cs != null && cs.moveToFirst()) {
				while (!cs.isAfterLast()) {
					list.add(cs.getString(0));
					cs.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(list);
			}
			// Group loading runs after both branches, but it is skipped if the query or the
			// superclass call throws.
			groupDao.readAllGroups();
		} catch (Throwable e) {
			Plog.e("PHILIPS_W632_ContactDaoV2",
					"getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null != cs) {
				cs.close();
			}
		}
	};
	@Override
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("(");
			sb.append(RawContacts.DELETED);
			sb.append(" = 0 AND indicate_phone_or_sim_contact = -1)");
			String fileterStr = getFileterString();
			sb.append(fileterStr);
			c = contentResolver.query(RawContacts.CONTENT_URI,
			        new String[] { RawContacts._ID }, sb.toString(), null, null);
		} catch (Throwable e) {
			Plog.e("PHILIPS_W632_ContactDaoV2", "queryNumber Throwable "
					+ e.getMessage());
		}
		// A non-empty cursor is returned positioned on its first row for the caller to close. An
		// empty one is closed first, so the fallback does not leave it open.
		if (c != null && c.moveToFirst()) {
			return c;
		}

		if (c != null) {
			c.close();
		}
		return super.queryNumberDefault();
	}
}
