/*
 * Handset-specific group DAO that only changes which account new groups are created under.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class MOTO_XT800_GroupDaoV2 extends SysContactGroupDao {

	public MOTO_XT800_GroupDaoV2(Context context) {
		super(context);
	}
	
	/**
	 * Writes just the fixed account name and type into val, overwriting same-named keys; no sync
	 * or visibility columns are added.
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		
		String accountName = "local-contacts";
		String accountType = "com.local.contacts";
		
		val.put(Groups.ACCOUNT_NAME, accountName);
		val.put(Groups.ACCOUNT_TYPE, accountType);
	}

}
