/*
 * Parent for several group DAOs. It overrides only the default group query: it reads group id and
 * title and skips rows marked deleted, which every subclass inherits unless it overrides that hook
 * again.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.Groups;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class Base_GrouptDaoV2 extends SysContactGroupDao {

	public Base_GrouptDaoV2(Context context) {
		super(context);
	}

	@Override
	protected Cursor readAllGroupDefault() {
		// Selection deleted=? with argument "0" keeps only live groups, and only _ID and TITLE are
		// projected. The caller owns the returned cursor and must close it. ContentResolver.query
		// may return null.
		Cursor cur = contentResolver.query(Groups.CONTENT_URI,
				new String[] { Groups._ID, Groups.TITLE }, "deleted=?",
				new String[] { "0" }, null);
		return cur;
	}
}
