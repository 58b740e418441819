/*
 * Adapts version-1 (People table) contact queries to the MOTO A1260 by skipping rows whose
 * category_id equals "1". Each override tries this query first. If the query throws or finds no
 * rows, any cursor is closed and the SYSContactDaoV1 result is returned instead.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

public class MOTO_A1260_ContactDaoV1 extends SYSContactDaoV1{

	public MOTO_A1260_ContactDaoV1(Context context) {
		super(context);
	}
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
				cursor = contentResolver.query(People.CONTENT_URI, new String[]{People._ID},
						"category_id<>?", new String[]{"1"},
						null);
			} catch (Throwable th) {
				Plog.e("MOTO_A1260_ContactDaoV1", "queryNumber Throwable "
						+ th.getMessage());
			}
			if (cursor != null && cursor.moveToFirst()) {
				return cursor;
			} else {
				if (cursor!=null)
					cursor.close();
				return super.queryNumberDefault();
			}
	}
	

	
	@Override
	protected Cursor getAllEntityIdDefault() {
		Cursor cursor = null;
		try {
				// Also projects _sync_account and orders by the inherited ODERBYID. The cursor
				// comes back open on its first row for the caller to read.
				cursor = contentResolver.query(People.CONTENT_URI, new String[]{People._ID,"_sync_account"},
						"category_id<>?", new String[]{"1"},
						ODERBYID);
			} catch (Throwable th) {
				Plog.e("MOTO_A1260_ContactDaoV1", "getAllEntityId Throwable "
						+ th.getMessage());
			}
			if (cursor != null && cursor.moveToFirst()) {
				return cursor;
			} else {
				if (cursor!=null)
					cursor.close();
				return super.getAllEntityIdDefault();
			}
	}
	
}
