/*
 * Group DAO that overrides the second group-reading hook. It returns only live groups whose
 * account name is "Phone", with id, title and account columns.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HW_C8812_GroupDaoV2 extends SysContactGroupDao{

	public HW_C8812_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor readAllGroupDefault2(){
		// Both conditions must hold: deleted is 0 and account_name equals "Phone" exactly. Adding
		// ACCOUNT_NAME and ACCOUNT_TYPE to the projection lets the caller read the account
		// columns. The caller must close the cursor, which may be null.
		Cursor cur = contentResolver.query(Groups.CONTENT_URI, new String[] {
				Groups._ID, Groups.TITLE, Groups.ACCOUNT_NAME, Groups.ACCOUNT_TYPE }, "deleted=? AND account_name=?",
				new String[] { "0","Phone" }, null);
		return cur;
	}
	
}
