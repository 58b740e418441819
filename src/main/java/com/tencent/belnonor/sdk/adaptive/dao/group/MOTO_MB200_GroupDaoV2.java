/*
 * Group DAO with two overrides. It reads only groups not marked deleted, returning id and title,
 * and it stamps new group rows with an account name, an account type, and should_sync and dirty
 * both set to 0.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class MOTO_MB200_GroupDaoV2 extends SysContactGroupDao {

	public MOTO_MB200_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor readAllGroupDefault() {
		// Only rows whose deleted column is 0 come back, with _ID and TITLE projected. The caller
		// must close the cursor, which ContentResolver may return as null.
		Cursor cur = contentResolver.query(Groups.CONTENT_URI,
				new String[] { Groups._ID, Groups.TITLE }, "deleted=?",
				new String[] { "0" }, null);
		return cur;
	}
	
	@Override
	protected void addGroupDrfault(ContentValues cv) {
        // The four puts replace any values already in cv for these keys. dirty is set only by this
        // class in this package.
        cv.put("account_name", "Contacts");
        cv.put("account_type", "com.motorola.blur.contacts.UNCONNECTED_ACCOUNT");
        cv.put("should_sync", 0);
        cv.put("dirty", 0);
	}

}
