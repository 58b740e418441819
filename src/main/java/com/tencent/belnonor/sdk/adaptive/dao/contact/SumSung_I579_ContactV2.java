/*
 * Counts only raw contacts that are not deleted and whose is_sim column is 0, plus the inherited
 * filter string. A thrown or empty query falls back to the parent's count.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.utils.log.Plog;

/**
 * 三星 SGH-I579 
 *
 */
public class SumSung_I579_ContactV2 extends SIM_Acount_Name_ContactDaoV2 {

	public SumSung_I579_ContactV2(Context context) {
		super(context);
	}
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
		    String filterString = getFileterString();
		    cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[] { "_id"},
		            "(" + RawContacts.DELETED + " = 0 AND is_sim = 0)" + filterString, null, null);
		} catch (Throwable e) {
			Plog.e("SumSung_I579_ContactV2",
					"queryNumber Throwable " + e.getMessage());
		}

		// The returned cursor is already on its first row and stays open for the caller to close.
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		
		if (cursor != null)
			cursor.close();
		return super.queryNumberDefault();
	}

}
