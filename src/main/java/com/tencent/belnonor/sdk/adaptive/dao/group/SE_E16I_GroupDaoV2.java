/*
 * Handset-specific group DAO whose one override places new groups in a fixed phone account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class SE_E16I_GroupDaoV2 extends SysContactGroupDao {

	public SE_E16I_GroupDaoV2(Context context) {
		super(context);
	}

	/**
	 * Account name and type carry the same string here; only these two keys are put into val.
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		String accountName = "vnd.sec.contact.phone";
		String accountType = "vnd.sec.contact.phone";

		val.put(Groups.ACCOUNT_NAME, accountName);
		val.put(Groups.ACCOUNT_TYPE, accountType);
	}

}
