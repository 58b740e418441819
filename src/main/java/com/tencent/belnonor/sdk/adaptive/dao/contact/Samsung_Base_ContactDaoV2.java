/*
 * Keeps only non-deleted raw contacts of the account named "vnd.sec.contact.phone" in both
 * inherited reads. It uses the parent's reads whenever the filtered query comes back null or
 * empty. Several model classes extend it without changes.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * SAMSUNG Base ContactDAOV2: only contacts of the "vnd.sec.contact.phone" account are synced.
 * 
 */
public class Samsung_Base_ContactDaoV2 extends SYSContactDaoV2
{
	
	public Samsung_Base_ContactDaoV2(Context context)
	{
		super(context);
	}

	/**
	 * A query exception is logged and leaves c null, which routes to the parent's cursor.
	 * Otherwise the caller receives a cursor already on its first row and must close it.
	 */
	protected Cursor queryNumberDefault() {
		Cursor c = null;
		try {
			String sim_str = "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME
					+ " = ? )" ;
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID }, sim_str + f_str, new String[] { "vnd.sec.contact.phone" }, null);
		} catch (Throwable e) {
			Plog.e("Samsung_Base_ContactDaoV2", "queryNumber Throwable " + e.getMessage());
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
			String sim_str = "(" + RawContacts.DELETED + " = 0 AND " + RawContacts.ACCOUNT_NAME
					+ " = ? )" ;
			String f_str = getFileterString();
			c = contentResolver.query(RawContacts.CONTENT_URI, new String[] { RawContacts._ID }, sim_str + f_str,
					new String[] { "vnd.sec.contact.phone" }, null);
			// An empty result hands the whole list to the parent, and the finally block closes
			// this cursor after super returns.
			if (c == null || !c.moveToFirst()) {
				super.getAllEntityIdDefault(listId);
				return;
			}
			while (!c.isAfterLast()) {
				String id = c.getString(0);
				listId.add(id);
				c.moveToNext();
			}
		} catch (Throwable e) {
			Plog.e("Samsung_Base_ContactDaoV2", "getAllEntityId Throwable " + e.getMessage());
		} finally {
			if (null!=c) {
				c.close();
			}
		}
	}

	
	
}
