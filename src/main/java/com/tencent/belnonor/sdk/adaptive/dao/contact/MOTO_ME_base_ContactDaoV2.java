/*
 * Shared MOTO ME behaviour for version-2 contacts. Events are written as epoch-millisecond start
 * dates, new raw contacts get the UNCONNECTED_ACCOUNT values, and the default group is the one
 * named AllBlurContacts. isHasDefaultGroup recognises both AllBlurContacts and 简明地址簿, so
 * subclasses that return the latter from getDefaultGroupId still match.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.object.ContactEvent;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * MOTO_ME_base联系人 接口实现
 */

public class MOTO_ME_base_ContactDaoV2 extends SYSContactDaoV2 {
	private static final String TAG = "MOTO_ME_base_ContactDaoV2";

	public MOTO_ME_base_ContactDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Builder eventToBuilder(ContactEvent contactEvent, Builder builder) {
		String value2 = contactEvent.getValue(2);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		long pht2long = 0;
		try {
			date = sdf.parse(value2);
			pht2long = date.getTime();
		} catch (ParseException e) {
			Plog.e(TAG, "eventToBuilder():" + e.toString());
		}
		// Adding the raw offset moves parsed local midnight to UTC midnight, daylight saving
		// aside. For example, "1970-01-02" in UTC+8 gives 57600000 + 28800000 = 86400000. On a
		// parse failure only the offset is stored.
		long offset = TimeZone.getDefault().getRawOffset();
		pht2long = pht2long + offset;

		String pht2String = pht2long + "";

		String mimeType = Event.CONTENT_ITEM_TYPE;

		builder.withValue(ContactsContract.Data.MIMETYPE, mimeType);
		builder.withValue(Organization.TYPE, 3);
		builder.withValue(Event.START_DATE, pht2String);

		return builder;
	}

	@Override
	protected Builder insertBatchIdsDefault(Builder builder) {
		Builder localBuilder = builder.withValue(RawContacts.ACCOUNT_NAME, "Contacts")
				.withValue(RawContacts.ACCOUNT_TYPE, "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT")
				.withValue(RawContacts.SYNC1, 0).withValue(RawContacts.SYNC3, "blur");

		return localBuilder;
	}

	@Override
	protected void hasDrfaultGroupDefault(ArrayList operationsFromCategory, int groupId, int defaultGroupId) {
		// Always hands the category operations to handleOperationsFromCategory together with both
		// group IDs.
		handleOperationsFromCategory(operationsFromCategory, groupId, defaultGroupId);
	}

	@Override
	protected void isHasDefaultGroup(String groupName) {
		// Only sets hasDefaultGroup to true, never back to false, so one matching name keeps it
		// set here.
		if ("AllBlurContacts".equals(groupName) || "简明地址簿".equals(groupName)) {
			hasDefaultGroup = true;
		}
	}

	@Override
	protected int getDefaultGroupId() {
		return groupDao.getGroupIdByGroupName("AllBlurContacts");
	}

}
