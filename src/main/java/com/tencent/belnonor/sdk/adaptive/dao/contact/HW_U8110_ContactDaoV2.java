/*
 * Changes how contact events are written, and makes group refresh a plain reload of all groups
 * through groupDao.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;

import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

public class HW_U8110_ContactDaoV2 extends SYSContactDaoV2 {

	public HW_U8110_ContactDaoV2(Context context) {
		super(context);
	}

	protected void refreshGroupMap() {
		groupDao.readAllGroups();
	}

	protected ContentProviderOperation.Builder eventToBuilder(ContactEvent e, ContentProviderOperation.Builder builder) {
		// Value 2 of the event is treated as a dash-separated date and the dashes are removed, so
		// "1990-05-12" is stored as "19900512" with data2 set to 3.
		String[] dateglo = e.getValue(2).split("-");
		String date = "";
		for (String aDate : dateglo) {
			date += aDate;
		}

		return builder.withValue("mimetype", "vnd.android.huawei.cursor.item/google_extension").withValue("data2", 3).withValue("data1", date);
	}
}
