/*
 * Handset-specific group DAO that narrows the second group-listing hook to non-deleted groups of a
 * single local account.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class MOTO_XT910_GroupDaoV2 extends SysContactGroupDao{

	public MOTO_XT910_GroupDaoV2(Context context) {
		super(context);
	}
	
	@Override
	protected Cursor readAllGroupDefault2() {
		Uri uri = ContactsContract.Groups.CONTENT_URI;
		// The selection expands to deleted=? AND account_name=? with "0" and "local-contacts"
		// bound in that order; account columns are projected too, and the caller must close the
		// cursor.
		Cursor cursor = contentResolver.query(uri, new String[] { Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE }, Groups.DELETED
				+ "=? AND " + ContactsContract.Groups.ACCOUNT_NAME + "=?", new String[] { "0", "local-contacts" }, null);
		
		return cursor;
	}

}
