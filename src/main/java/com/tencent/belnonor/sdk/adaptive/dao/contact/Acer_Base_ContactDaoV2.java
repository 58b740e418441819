/*
 * Changes how SYSContactDaoV2 writes raw contacts so that they are stored under account name
 * "Phone" and account type "com.android.acersync". Each of the three overrides returns an
 * operation or builder with those two account columns added. Inserts and updates also copy the
 * record's ringtone and starred state.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactRecord;
import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

import java.util.ArrayList;

public class Acer_Base_ContactDaoV2 extends SYSContactDaoV2 {
	public Acer_Base_ContactDaoV2(Context appContext) {
		super(appContext);
	}

	/**
	 * 添加联系人添加默认值方法
	 * @param entity 联系人对象IEntity
	 * @param info ContactRecord
	 * @return ContentProviderOperation
	 */
	@Override
	protected ContentProviderOperation addDefault(IEntity entity, ContactRecord info){
		// New rows are also flagged dirty. Any starred value other than exactly 1, such as 0 or 2,
		// is written as "0".
		return ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.acersync")
				.withValue(ContactsContract.RawContacts.CUSTOM_RINGTONE, info.customRingtone)
				.withValue("dirty","1")
				.withValue(ContactsContract.RawContacts.STARRED, info.starred == 1?"1":"0")
				.build();
	}

	/**
	 * 更新联系人更新底层联系人数据库方法
	 * @param entity 联系人对象IEntity
	 * @param contentProviderOperationArray ContentProviderOperation集合
	 * @param info ContactRecord
	 * @return ContentProviderOperation
	 */
	@Override
	protected ContentProviderOperation updateDefault(IEntity entity,
			ArrayList contentProviderOperationArray, ContactRecord info) {
		// The row is matched by raw contact _ID = entity.getId(). The passed operation list is not
		// used, and unlike the insert path the dirty flag is not set.
		return ContentProviderOperation.newUpdate(ContactsContract.RawContacts.CONTENT_URI).
				withSelection(ContactsContract.RawContacts._ID + "=" +  entity.getId(), null).
				withValue(ContactsContract.RawContacts.STARRED, info.starred == 1?"1":"0").
				withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone").
				withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.acersync").
				withValue(ContactsContract.RawContacts.CUSTOM_RINGTONE, info.customRingtone).
				build();
	}

	/**
	 * 创建联系人返回特定的数据的方法
	 * @param builder 生成ContentProviderOperation的构造器
	 * @return ContentProviderOperation.Builder
	 */
	@Override
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder){
		// Only the two account columns are added. Values the caller already put on the builder are
		// kept.
		return builder.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, "Phone")
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, "com.android.acersync");
	}
}
