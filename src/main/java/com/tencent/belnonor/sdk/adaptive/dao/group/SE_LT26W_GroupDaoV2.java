/*
 * Handset-specific group DAO that assigns new groups to a fixed local account and translates three
 * built-in English group titles into Chinese, with other titles passing through.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class SE_LT26W_GroupDaoV2 extends SysContactGroupDao {

	public SE_LT26W_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Sets only the account name and type in val, without sync flags, replacing any same-named
	 * keys.
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		String accountName = "Phone contacts";
		String accountType = "com.sonyericsson.localcontacts";

		val.put(Groups.ACCOUNT_NAME, accountName);
		val.put(Groups.ACCOUNT_TYPE, accountType);
	}
	
	/**
	 * "Colleagues" yields 同事; null or unmatched titles are returned unchanged.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("Colleagues".equals(title)){
			targetGroupName = "同事";
		}else if("Friends".equals(title)){
			targetGroupName = "好友";
		}else if("Family".equals(title)){
			targetGroupName = "家人";
		}
		return targetGroupName;
	}

}
