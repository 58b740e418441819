/*
 * Forces the fixed local phone account onto both updated and inserted raw contacts, so records
 * written by sync stay in that account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.BaseColumns;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactRecord;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

/**
 * SE base
 */
public class SE_base_ContactDaoV2 extends SYSContactDaoV2
{

	public SE_base_ContactDaoV2(Context context)
	{
		super(context);

	}

	/**
	 * Builds one update for the raw contact whose _ID equals entity.getId(), which is concatenated
	 * into the selection. starred becomes "1" only when newRecord.starred is exactly 1 (a value of
	 * 2 gives "0"), and the ringtone is copied as is.
	 */
	protected ContentProviderOperation updateDefault(IEntity entity, ArrayList<Long> group, ContactRecord newRecord) {
		ContentProviderOperation.Builder bu = ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI).withSelection(
				BaseColumns._ID + "=" + entity.getId(), null).withValue(RawContacts.STARRED,
				newRecord.starred == 1 ? "1" : "0").withValue(RawContacts.ACCOUNT_NAME, "Phone contacts")
				.withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts").withValue(
						RawContacts.CUSTOM_RINGTONE, newRecord.ringtone);
		return bu.build();
	}

	/**
	 * Adds the same account name and type to the insert builder and returns it.
	 */
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		ContentProviderOperation.Builder bu = builder.withValue(RawContacts.ACCOUNT_NAME, "Phone contacts")
				.withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
		return bu;
	}
	
}
