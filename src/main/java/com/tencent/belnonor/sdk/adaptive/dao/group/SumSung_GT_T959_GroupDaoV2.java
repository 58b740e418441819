/*
 * Handset-specific group DAO whose sole override assigns new groups to a fixed phone account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

/**
 * 三星 GT-T959群组管理
 * 
 *
 */
public class SumSung_GT_T959_GroupDaoV2 extends SysContactGroupDao {

	public SumSung_GT_T959_GroupDaoV2(Context context) {
		super(context);
	}

	
	/**
	 * Name and type share one string; only these two keys are set in val, overwriting any earlier
	 * entries under them.
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		String accountName = "vnd.sec.contact.phone";
		String accountType = "vnd.sec.contact.phone";
		
		val.put(Groups.ACCOUNT_NAME, accountName);
		val.put(Groups.ACCOUNT_TYPE, accountType);
	}
}
