/*
 * Handset-specific group DAO that puts new groups in a fixed phone account and renames built-in
 * groups whose titles carry a "System Group: " prefix.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class Samsung_I779_GroupDaoV2 extends SysContactGroupDao {

	public Samsung_I779_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Name and type are the same string; only these two keys are written to val.
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		String accountName = "vnd.sec.contact.phone";
		String accountType = "vnd.sec.contact.phone";

		val.put(Groups.ACCOUNT_NAME, accountName);
		val.put(Groups.ACCOUNT_TYPE, accountType);
	}
	
	/**
	 * Matching needs the full prefixed title, so a bare "Friends" is left unchanged while "System
	 * Group: Friends" becomes 朋友.
	 */
	@Override
	protected String getDefaultGroupNames(String title) {
		String targetGroupName = title;
		if("System Group: Friends".equals(title)){
			targetGroupName = "朋友";
		}else if("System Group: Family".equals(title)){
			targetGroupName = "家人";
		}else if("System Group: Coworkers".equals(title)){
			targetGroupName = "工作";
		}
		return targetGroupName;
	}

}
