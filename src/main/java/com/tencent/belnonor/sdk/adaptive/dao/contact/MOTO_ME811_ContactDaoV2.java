/*
 * Adapts version-2 contact access to the MOTO ME811. Builders from insertBatchIdsDefault get
 * account local-contacts with type com.local.contacts. Counting and ID listing see only undeleted
 * raw contacts with that account name, plus the getFileterString filter. Both reads fall back to
 * SYSContactDaoV2 when the query fails or is empty.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * MOTO ME811 联系人存储类
 */

public class MOTO_ME811_ContactDaoV2 extends SYSContactDaoV2 {

	/**
	 * @param context
	 * 项目上下文
	 */

	public MOTO_ME811_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Builder insertBatchIdsDefault(Builder builder) {

		return builder.withValue(RawContacts.ACCOUNT_NAME, "local-contacts").withValue(
				RawContacts.ACCOUNT_TYPE, "com.local.contacts");

	}

	@Override
	protected Cursor queryNumberDefault() {
		Cursor phoneCur = null;
		try {
			String fileterString = getFileterString();
			phoneCur = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"(deleted = 0 AND account_name = ?)" + fileterString,
					new String[] { "local-contacts" }, null);
		} catch (Throwable th) {
			Plog.e("MOTO_ME811_ContactDaoV2", "queryNumber Throwable " + th.getMessage());
		}
		// The returned cursor is open and on its first row; a null or empty result is closed and
		// replaced by the parent query.
		if (phoneCur != null && phoneCur.moveToFirst()) {
			return phoneCur;
		} else {
			if (phoneCur != null)
				phoneCur.close();
			return super.queryNumberDefault();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getAllEntityIdDefault(ArrayList allEntityId) {
		Cursor entityCur = null;
		try {
			String fileterString = getFileterString();
			entityCur = contentResolver.query(RawContacts.CONTENT_URI,
					new String[] { RawContacts._ID },
					"(deleted = 0 AND account_name = ?)" + fileterString,
					new String[] { "local-contacts" }, null);

			// IDs come from column 0 as strings. With no rows the parent fills the same list, and
			// any error from either path is logged while finally still closes the cursor.
			if (entityCur != null && entityCur.moveToFirst()) {
				while (!entityCur.isAfterLast()) {

					allEntityId.add(entityCur.getString(0));

					entityCur.moveToNext();
				}
			} else {
				super.getAllEntityIdDefault(allEntityId);
			}

		} catch (Throwable t) {
			Plog.e("MOTO_ME811_ContactDaoV2", "getAllEntityId Throwable " + t.getMessage());
		} finally {
			if (null != entityCur)
				entityCur.close();
		}
	}
}
