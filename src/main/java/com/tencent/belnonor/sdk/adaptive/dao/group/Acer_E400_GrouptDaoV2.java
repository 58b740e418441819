/*
 * Group DAO whose one override sets the account name, account type and a zero should_sync flag on
 * the values used for a new group row. All other behaviour comes from the parent.
 */
package com.tencent.belnonor.sdk.adaptive.dao.group;

import android.content.ContentValues;
import android.content.Context;

import com.tencent.belnonor.sdk.sync.contact.SysContactGroupDao;

public class Acer_E400_GrouptDaoV2 extends SysContactGroupDao {

	public Acer_E400_GrouptDaoV2(Context context) {
		super(context);
	}

	@Override
	protected void addGroupDrfault(ContentValues cv) {
		// The parent supplies cv; put replaces any value already held under the same key.
		cv.put("account_name", "Phone");
        cv.put("account_type", "com.android.acersync");
        cv.put("should_sync", 0);
	}
}
