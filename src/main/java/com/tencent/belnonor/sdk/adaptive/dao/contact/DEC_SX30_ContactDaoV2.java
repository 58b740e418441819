/*
 * Queries contacts using only non-deleted raw contacts with is_sim_contact 0, plus the extra
 * filter from getFileterString. It falls back to the SYSContactDaoV2 query on no rows, a null
 * cursor or an exception.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class DEC_SX30_ContactDaoV2 extends SYSContactDaoV2 {
	public DEC_SX30_ContactDaoV2(Context appContext) {
		super(appContext);
	}

	/**
	 * 查询所有联系人方法
	 * @return Cursor
	 */
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
			String fileterString = getFileterString();
			// Both placeholders are bound to "0" through the selection arguments, in the order
			// deleted, then is_sim_contact.
			cursor = contentResolver.query(ContactsContract.RawContacts.CONTENT_URI,new String[] { ContactsContract.RawContacts._ID },"(deleted=? AND is_sim_contact=?)" + fileterString,new String[] { String.valueOf(0), String.valueOf(0) },null);
		} catch (Throwable e) {
			Plog.e("DEC_SX30_ContactDaoV2","queryNumber Throwable " + e.getMessage());
		}

		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if(cursor != null){
				cursor.close();
			}
			return super.queryNumberDefault();
		}
	}
}
