/*
 * Counts only undeleted raw contacts with is_sim = 0, and tags the rows it writes with one fixed
 * account name and type. An update of an existing raw contact is built as a single provider
 * operation. Inserts get the same two account values through the builder hook, so updated and new
 * rows share one account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.ContentProviderOperation.Builder;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.interfaces.IEntity;
import com.tencent.belnonor.sdk.sync.contact.ContactRecord;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.util.ArrayList;

/**
 * 三星 SGH-T959
 * @description
 * 更新和插入联系人行时写入 account_name=vnd.sec.contact.phone，account_type=vnd.sec.contact.phone
 */

public class SumSung_GT_T959_ContactV2 extends SIM_Acount_Name_ContactDaoV2 {

	public SumSung_GT_T959_ContactV2(Context context) {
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
			Plog.e("SumSung_GT_T959_ContactV2",
					"queryNumber Throwable " + e.getMessage());
		}

		// A thrown or empty query falls back to the parent's count query. An empty cursor is
		// closed before that.
		if (cursor != null && cursor.moveToFirst())
			return cursor;
		
		if (cursor != null)
			cursor.close();
		return super.queryNumberDefault();
	}
	
	  // 更新联系人，默认的Raw表更新接口 
    @Override
    protected ContentProviderOperation updateDefault(IEntity entity, ArrayList<Long> groupIds, ContactRecord contactEntity) {
    	 // The row is chosen by concatenating the entity id into the selection. Starred becomes
    	 // "1" only when the record's starred is exactly 1, so a value such as 2 writes "0". The
    	 // account columns are overwritten and the custom ringtone is copied as given.
    	 return ContentProviderOperation
    	            .newUpdate(RawContacts.CONTENT_URI)
    	            .withSelection(RawContacts._ID + "=" + entity.getId(), null)
    	            .withValue(RawContacts.STARRED, contactEntity.starred == 1 ? "1" : "0")
    	            .withValue(RawContacts.ACCOUNT_NAME, "vnd.sec.contact.phone")
    	            .withValue(RawContacts.ACCOUNT_TYPE, "vnd.sec.contact.phone")
                    .withValue(RawContacts.CUSTOM_RINGTONE, contactEntity.customRingtone)
    	            .build();
    }
    
	@Override
	protected Builder insertBatchIdsDefault(Builder builder) {		
		// Returns the builder it was given with the two account columns added, so the caller can
		// keep chaining values and then build the insert.
		return builder.withValue(RawContacts.ACCOUNT_NAME,
				"vnd.sec.contact.phone")
						.withValue(RawContacts.ACCOUNT_TYPE,
								"vnd.sec.contact.phone");
	}
}
