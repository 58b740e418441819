/*
 * Replaces the parent's number query with one that selects only non-deleted raw contacts flagged
 * dirty; the other inherited behaviour is kept.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * SE MT11i ContactDAOV2
 */
public class SE_MT11i_ContactDaoV2 extends SE_base_ContactDaoV2
{

	public SE_MT11i_ContactDaoV2(Context context)
	{
		super(context);
	}

	protected Cursor queryNumberDefault()
	{
		Cursor c = null;
		try {
			// getFileterString is not appended here, so only the deleted and dirty columns filter
			// the rows. With no dirty rows, or on a query failure, the parent's cursor is
			// returned.
			String sim_str = RawContacts.DELETED + " = 0 AND " + RawContacts.DIRTY + " = 1";
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, sim_str, null, null);
		} catch (Throwable e) {
			Plog.e("SE_MT11i_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
		}
		if (c == null || !c.moveToFirst()) {
			if(c != null){
				c.close();
			}
			return super.queryNumberDefault();
		}
		return c;
	}
	
}
