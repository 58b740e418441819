/*
 * Group DAO whose only override limits the default group query to live groups under the account
 * named "Phone", with id and title columns.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class HW_T9200_GroupDaoV2 extends SysContactGroupDao {

	public HW_T9200_GroupDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor readAllGroupDefault(){
		// The selection binds deleted to "0" and account_name to "Phone" in order. The cursor may
		// be null and must be closed by the caller.
		Cursor cur = contentResolver.query(Groups.CONTENT_URI, new String[] {
				Groups._ID, Groups.TITLE }, "deleted=? AND account_name=?",
				new String[] { "0","Phone" }, null);
		return cur;
	}
}
