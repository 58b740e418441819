/*
 * Handset-specific group DAO that overrides only the new-group hook, so every other behaviour
 * comes from the shared superclass.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

/**
 * MOTO_ME722 适配类RomBased Groups Manager 
 */
public class MOTO_ME722_GroupDaoV2 extends SysContactGroupDao {

	public MOTO_ME722_GroupDaoV2(Context context) {
		super(context);
	}

	/**
	 * Fills the caller's val with a fixed account name and type, SHOULD_SYNC and DIRTY of 1, and a
	 * SYNC3 marker, replacing any same-named keys.
	 */
	@Override
	protected void addGroupDrfault(ContentValues val) {
		String accountName = "Contacts";
		String accountType = "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT";

		val.put(Groups.ACCOUNT_NAME, accountName);
		val.put(Groups.ACCOUNT_TYPE, accountType);
		val.put(Groups.SHOULD_SYNC, 1);
		val.put(Groups.DIRTY, 1);
		val.put(Groups.SYNC3, "blur");
	}

}
