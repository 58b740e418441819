/*
 * Narrows the inherited contact reads to raw contacts that are not deleted and whose is_sim column
 * is 0. Each read falls back to the parent query when the narrowed query returns null or no rows,
 * and the number query also falls back when it throws.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * SAMSUNG GT-S5670: SIM contacts are marked by the is_sim column.
 */
public class SAMSUNG_S5670_ContactDaoV2 extends SYSContactDaoV2
{

	public SAMSUNG_S5670_ContactDaoV2(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns an open cursor of raw contact IDs, already moved to its first row, which the caller
	 * must close. A thrown query leaves c null, and a null or empty cursor is closed before the
	 * parent's cursor is returned instead.
	 */
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			String sim_str = "(" + RawContacts.DELETED + " = 0 AND is_sim = 0 )";
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] {RawContacts._ID}, sim_str + f_str, null,
					null);
		} catch (Throwable e) {
			Plog.e("SAMSUNG_S5670_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		if (c == null || !c.moveToFirst()) {
			if(c != null){
				c.close();
			}
			return super.queryNumberDefault();
		}
		return c;
	}
	
	
	protected void getAllEntityIdDefault(ArrayList listId) {
		Cursor c = null;
		try {
			String sim_str = "(" + RawContacts.DELETED + "=?)";
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID, "is_sim" }, sim_str + f_str, new String[] { String
							.valueOf(0) }, null);
			if (c == null || !c.moveToFirst()) {
				super.getAllEntityIdDefault(listId);
				return;
			}
			while (!c.isAfterLast()) {
				// The query does not filter on is_sim, so SIM rows are dropped here: any non-zero
				// is_sim skips the row, and 0 adds its ID as a string.
				boolean isSim = (c.getInt(1) != 0);
				if (!isSim) {
					String id = c.getString(0);
					listId.add(id);
				}
				c.moveToNext();
			}
		} catch (Throwable e) {
			Plog.e("SAMSUNG_S5670_ContactDaoV2", "getAllEntityIdDefault Throwable " + e.getMessage());
		} finally {
			if (null != c) {
				c.close();
			}
		}
	}
	
}
