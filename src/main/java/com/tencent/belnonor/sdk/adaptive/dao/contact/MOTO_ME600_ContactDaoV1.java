/*
 * Adapts version-1 People queries to the MOTO ME600, where SIM entries carry the marker
 * "SOURCE_SIM_CONTACTS". The count query excludes that marker in _sync_account, and the ID path
 * drops it in source_name while building the list. addColomn puts "blur" into both columns of the
 * shared values, which differs from the marker.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * MOTO_ME600 联系人数据操作类
 */
public class MOTO_ME600_ContactDaoV1 extends SYSContactDaoV1 {

	public MOTO_ME600_ContactDaoV1(Context context) {
		super(context);
	}

	@Override
	protected Cursor getAllEntityIdDefault() {
		Cursor cursor = null;
		try {
			// There is no selection here, so all rows come back with source_name and
			// getAllEntityIdDefault_2 can drop the SIM rows. A null or empty result falls back to
			// the parent query.
			cursor = contentResolver.query(People.CONTENT_URI, new String[] { People._ID, "source_name" },
					null, null, ODERBYID);
		} catch (Throwable th) {
			Plog.e("MOTO_ME600_ContactDaoV1", "getAllEntityId Throwable " + th.getMessage());
		}
		if (cursor != null && cursor.moveToFirst()) {
			return cursor;
		} else {
			if (cursor != null)
				cursor.close();
			return super.getAllEntityIdDefault();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getAllEntityIdDefault_2(ArrayList allEntityId, Cursor cursor) {
		// Column 1 is source_name in the projection built above; rows whose value equals the SIM
		// marker add no ID.
		while (cursor.moveToNext()) {
			String name = cursor.getString(1);
			if (!"SOURCE_SIM_CONTACTS".equals(name)) {
				allEntityId.add(cursor.getString(cursor.getColumnIndex(People._ID)));
			}
		}
	}
	
	
	
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
				cursor = contentResolver.query(People.CONTENT_URI, new String[]{People._ID},
						"_sync_account"+"<>?", new String[]{"SOURCE_SIM_CONTACTS"},
						null);
			} catch (Throwable th) {
				Plog.e("MOTO_ME600_ContactDaoV1", "queryNumber Throwable "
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
	protected void addColomn() {
		values.put("_sync_account", "blur");
		values.put("source_name", "blur");

	}
}
