/*
 * Places inserted raw contacts in the fixed local phone account and recognises three fixed group
 * titles as default groups.
 */
package com.tencent.belnonor.sdk.adaptive.dao.contact;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.provider.ContactsContract.RawContacts;

import com.tencent.belnonor.sdk.sync.contact.SYSContactDaoV2;

/**
 * SE ContactDAOV2
 * SonyEricsson LT26i
 */
public class SE_LT26i_ContactDaoV2 extends SYSContactDaoV2
{

	public SE_LT26i_ContactDaoV2(Context context)
	{
		super(context);
	}

	/**
	 * Sets account name and type on the insert builder passed in and returns that builder.
	 */
	protected ContentProviderOperation.Builder insertBatchIdsDefault(ContentProviderOperation.Builder builder) {
		ContentProviderOperation.Builder bu = builder.withValue(RawContacts.ACCOUNT_NAME,"Phone contacts")
        .withValue(RawContacts.ACCOUNT_TYPE, "com.sonyericsson.localcontacts");
		return bu;
	}
	
	/**
	 * Only ever sets hasDefaultGroup to true, for an exact match with one of three escaped
	 * literals. A non-matching or null title changes nothing.
	 */
	protected void isHasDefaultGroup(String group_title) {
		//查询默认组的时候，Sony 分组数据较特殊
		if(("\u5bb6\u4eba".equals(group_title)||"\u540c\u4e8b".equals(group_title)||"\u597d\u53cb".equals(group_title))){
	    	hasDefaultGroup = true;
	    }
	}

}
