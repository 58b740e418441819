/*
 * Adapts version-1 People queries to the MOTO A1680. Both the count and ID queries skip
 * category_id "1" and fall back to SYSContactDaoV1 when they fail or find no rows.
 * getAllEntityIdDefault_2 then turns an ID cursor into the list of entity IDs.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.Contacts.People;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV1;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
* @Description MOTO A1680 联系人数据操作接口类
*/

public class MOTO_A1680_ContactDaoV1 extends SYSContactDaoV1 {

	/** 
	 * @param context
	 * 项目上下文
	 */

	public MOTO_A1680_ContactDaoV1(Context context) {
		super(context);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void getAllEntityIdDefault_2(ArrayList allEntityId, Cursor cursor) {
		// Rewinds to the first row before reading, so every row is taken whatever position the
		// cursor arrives in. An empty cursor leaves the list unchanged. IDs are found by the _ID
		// column name, not by index.
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				allEntityId.add(cursor.getString(cursor.getColumnIndex(People._ID)));
				cursor.moveToNext();
			}

		}
	}
	
	@Override
	protected Cursor queryNumberDefault() {
		Cursor cursor = null;
		try {
				cursor = contentResolver.query(People.CONTENT_URI, new String[]{People._ID},
						"category_id<>?", new String[]{"1"},
						null);
			} catch (Throwable th) {
				Plog.e("MOTO_A1680_ContactDaoV1", "queryNumber Throwable "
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
				cursor = contentResolver.query(People.CONTENT_URI, new String[]{People._ID,"_sync_account"},
						"category_id<>?", new String[]{"1"},
						ODERBYID);
			} catch (Throwable th) {
				Plog.e("MOTO_A1680_ContactDaoV1", "getAllEntityId Throwable "
						+ th.getMessage());
			}
			// Null and empty results are treated alike: an empty cursor is closed and the parent
			// query is used instead.
			if (cursor != null && cursor.moveToFirst()) {
				return cursor;
			} else {
				if (cursor!=null)
					cursor.close();
				return super.getAllEntityIdDefault();
			}
	}
	
}
